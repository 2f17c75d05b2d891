// Stand-in for the StartApp ad SDK, which no registry serves: no ad server behind it.
package com.startapp.sdk.adsbase;

public class Ad {
}
