// Stand-in for the FB Audience Network ad SDK, which no registry serves: no ad server behind it.
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            listener.onError(this, new AdError("No fill: empty placement id"));
        } else {
            listener.onAdLoaded(this);
        }
    }

    /** Has no screen of its own to show: it reports the ad as shown, then as closed. */
    public boolean show() {
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }

    public void destroy() {
    }
}
