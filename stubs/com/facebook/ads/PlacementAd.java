// Stand-in for the FB Audience Network ad SDK, which no registry serves: no ad server behind it.
package com.facebook.ads;

import android.text.TextUtils;

/** What the stand-in's native and interstitial ads share: a load that fails on an empty id. */
abstract class PlacementAd<L extends AdListener> implements Ad {
    final String placementId;
    L listener;

    PlacementAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /**
     * Calls back at once and fails only on an empty id. The real SDK loads over the network and
     * calls back later.
     */
    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            listener.onError(this, new AdError("No fill: empty placement id"));
        } else {
            listener.onAdLoaded(this);
        }
    }

    public void destroy() {
    }
}
