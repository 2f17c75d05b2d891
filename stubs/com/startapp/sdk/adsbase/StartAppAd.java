// Stand-in for the StartApp ad SDK, which no registry serves: no ad server behind it.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.text.TextUtils;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /** Has no screen of its own to show: it reports the ad as displayed, then as hidden. */
    public void showAd(String adTag, AdDisplayListener listener) {
        // Fails only on an empty tag and calls back at once. The real call shows a full-screen ad
        // and reports later.
        if (TextUtils.isEmpty(adTag)) {
            listener.adNotDisplayed(this);
        } else {
            listener.adDisplayed(this);
            listener.adHidden(this);
        }
    }
}
