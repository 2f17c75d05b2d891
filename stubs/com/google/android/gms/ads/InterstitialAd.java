// Stand-in for the Google Mobile Ads SDK, which no registry serves: no ad server behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Calls back at once and fails only on an empty id; the real ad loads over the network and
     * calls back later.
     */
    public void loadAd(AdRequest request) {
        if (TextUtils.isEmpty(adUnitId)) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        } else {
            adListener.onAdLoaded();
        }
    }

    /** Has no screen of its own to show: it reports the ad as opened, then as closed. */
    public void show() {
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
