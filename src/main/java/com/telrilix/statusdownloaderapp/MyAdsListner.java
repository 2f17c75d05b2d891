/*
 * Callbacks for ad failures on each network and for a closed interstitial.
 */
package com.telrilix.statusdownloaderapp;

public interface MyAdsListner {
    void onFBNativeAddError();

    void onInterstitialClosed();

    void onFBInterstitialError();

    void onAdmobInterstitialError();

    void onStartAppError();
}
