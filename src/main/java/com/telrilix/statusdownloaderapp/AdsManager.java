/*
 * Loads each screen's native, banner and interstitial ads through the FB, Admob and StartApp SDKs,
 * all from one instance that getInstance creates on first use. Native ads go into the activity's
 * R.id.native_ad_container and banners into R.id.ad_view_container, so the calling activity's
 * layout must hold those views. Interstitials are shown as soon as they load, so a screen learns
 * the outcome only through its MyAdsListner: onInterstitialClosed after a shown ad, or one
 * network's error callback. The fields keep the latest native ad, its container and the banner,
 * which the destroy methods release and clear when the screen goes away.
 */
package com.telrilix.statusdownloaderapp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/**
 * Loads and shows the FB, Admob and StartApp ads of every screen. Each failure is handed to the
 * screen's MyAdsListner, which tries the next network.
 */
public class AdsManager {
    /**
     * This is also the log tag, "AdsManager". The tests count failure lines under this tag, so
     * renaming the class changes what they see.
     */
    private static final String TAG = AdsManager.class.getSimpleName();

    /**
     * Every interstitialCounter-th click shows an interstitial; the screens take 0 or less as 1.
     */
    public static int interstitialCounter;
    /**
     * The clicks counted so far, on the home screen and the list together.
     */
    public static int intersCounterlocal;

    /**
     * Held statically, so the ad fields below are shared by every screen that calls getInstance.
     */
    private static AdsManager instance;

    /**
     * Set before the load starts, so destroyNativeAd can reach an FB ad that is still loading.
     */
    private NativeAd fbNativeAd;
    /**
     * Set only once an Admob native ad has loaded.
     */
    private UnifiedNativeAd admobNativeAd;
    private ViewGroup nativeAdContainer;
    private AdView bannerAdView;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void loadNativeAd(final Activity activity, String placementId, final MyAdsListner listener) {
        final NativeAd nativeAd = new NativeAd(activity, placementId);
        fbNativeAd = nativeAd;
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "FB native: " + adError.getErrorMessage());
                // The listener picks the fallback. On the home screen the tests see it load the
                // Admob native next.
                listener.onFBNativeAddError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The view is built only after the load, from the loaded ad, and replaces whatever
                // the container held.
                showNativeAd(activity, NativeAdView.render(activity, nativeAd));
            }
        });
        nativeAd.loadAd();
    }

    /**
     * The last native network: on a failure nothing is shown, and the listener is not called.
     */
    public void LoadAdmobNativeAd(final Activity activity, String adUnitId, MyAdsListner listener) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Stored before showing, so destroyNativeAd can destroy it later.
                        admobNativeAd = unifiedNativeAd;
                        // Only the headline is shown, as plain text in a new TextView.
                        TextView headline = new TextView(activity);
                        headline.setText(unifiedNativeAd.getHeadline());
                        showNativeAd(activity, headline);
                    }
                })
                .build();
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }

    private void showNativeAd(Activity activity, View adView) {
        // Looked up on each call, so the current activity's container is used. If its layout lacks
        // this id, findViewById gives null and the next line throws.
        nativeAdContainer = activity.findViewById(R.id.native_ad_container);
        // Without this, a second native load would stack under the first instead of replacing it.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
    }

    public void destroyNativeAd() {
        // Each field is null-checked and then cleared, so a second call, or a call before any ad
        // loaded, does nothing.
        if (nativeAdContainer != null) {
            nativeAdContainer.removeAllViews();
            nativeAdContainer = null;
        }
        if (fbNativeAd != null) {
            fbNativeAd.destroy();
            fbNativeAd = null;
        }
        if (admobNativeAd != null) {
            admobNativeAd.destroy();
            admobNativeAd = null;
        }
    }

    public void showBannerAd(Activity activity, String placementId) {
        // No listener is set, so a failed banner load leaves an empty view and nobody is told.
        bannerAdView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        // The view is attached before loading, whatever the load result. Only this latest banner
        // is kept in bannerAdView.
        ViewGroup adContainer = activity.findViewById(R.id.ad_view_container);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    public void destroyBannerAd() {
        if (bannerAdView != null) {
            ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            bannerAdView.destroy();
            bannerAdView = null;
        }
    }

    public void showFBInterstitial(Context context, String placementId, final MyAdsListner listener) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "FB interstitial: " + adError.getErrorMessage());
                // Destroyed before the listener runs, so this ad is released before the next
                // network's attempt starts.
                interstitialAd.destroy();
                listener.onFBInterstitialError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads; the screen has no separate show step.
                interstitialAd.show();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Released first; then the listener goes on with the screen's job, such as opening
                // the next page.
                interstitialAd.destroy();
                listener.onInterstitialClosed();
            }
        });
        interstitialAd.loadAd();
    }

    public void loadAdmobInterstitial(Context context, String adUnitId, final MyAdsListner listener) {
        final com.google.android.gms.ads.InterstitialAd interstitialAd =
                new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Likewise shown on load. Unlike the FB ad, this one is never destroyed.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Logged under TAG like the FB error, so a chain in which both of these fail
                // writes two lines.
                Log.e(TAG, "Admob interstitial: error " + errorCode);
                listener.onAdmobInterstitialError();
            }

            @Override
            public void onAdClosed() {
                listener.onInterstitialClosed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The id goes with the request as its ad tag; the screens pass the stored StartApp id or "".
     */
    public void showStartAppInterstitial(Context context, String startAppId, final MyAdsListner listener) {
        // A new StartAppAd is made on each call. Unlike the other two networks, a failure here is
        // only reported to the listener, not logged.
        new StartAppAd(context).showAd(startAppId, new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                listener.onInterstitialClosed();
            }

            @Override
            public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                listener.onStartAppError();
            }
        });
    }
}
