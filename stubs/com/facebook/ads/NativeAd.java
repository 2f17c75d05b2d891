// Stand-in for the FB Audience Network ad SDK, which no registry serves: no ad server behind it.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends PlacementAd<NativeAdListener> {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    /**
     * The real headline comes from the served ad, not from the id.
     */
    public String getAdHeadline() {
        return "Test ad: " + placementId;
    }
}
