// Stand-in for the FB Audience Network ad SDK, which no registry serves: no ad server behind it.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
