// Stand-in for the StartApp ad SDK, which no registry serves: no ad server behind it.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    /**
     * Does nothing in this stub; the real call initializes the SDK.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
