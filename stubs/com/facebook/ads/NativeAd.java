// Stand-in for the FB Audience Network ad SDK, which no registry serves: no ad server behind it.
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            listener.onError(this, new AdError("No fill: empty placement id"));
        } else {
            listener.onAdLoaded(this);
        }
    }

    public String getAdHeadline() {
        return "Test ad: " + placementId;
    }

    public void destroy() {
    }
}
