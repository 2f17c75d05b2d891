// Stand-in for the FB Audience Network ad SDK, which no registry serves: no ad server behind it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlacementAd<InterstitialAdListener> {
    /**
     * The context is ignored in this stub; the real ad uses it to show its screen.
     */
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /** Has no screen of its own to show: it reports the ad as shown, then as closed. */
    public void show() {
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
