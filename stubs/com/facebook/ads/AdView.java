// Stand-in for the FB Audience Network ad SDK, which no registry serves: no ad server behind it.
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/** A banner: a plain text view that shows a word once its ad has loaded. */
public class AdView extends TextView implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    /**
     * In this stub loading only sets the text, and an empty id leaves the banner blank. The real
     * loadAd requests an ad over the network.
     */
    public void loadAd() {
        if (!TextUtils.isEmpty(placementId)) {
            setText("Test banner: " + placementId);
        }
    }

    public void destroy() {
    }
}
