/*
 * Home screen that starts the Facebook Audience Network, StartApp and AdMob SDKs, shows a native
 * ad, and leads to ListScreen, the privacy page or the store. Ad ids and the privacy link come
 * from the "App_Data" preferences, several under Page2 keys that ListScreen also reads. btn_start
 * advances the static AdsManager counters and then either opens ListScreen at once or first
 * requests a Facebook interstitial. The callbacks fall through to AdMob and StartApp, and they end
 * at ListScreen whether an ad closed or every step failed.
 */
package com.telrilix.statusdownloaderapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class MainActivity extends AppCompatActivity implements MyAdsListner {

    private final String TAG = MainActivity.class.getSimpleName();

    private static final String SIMPLE_TEMPLATE_ID = "10104090";
    private static final String AD_MANAGER_AD_UNIT_ID = "/6499/example/native";
    /**
     * Static and overwritten by each onCreate; it is read only when the Facebook native ad fails.
     */
    private static String AdmobNativeAds;
    String fbIntersitial2;
    String fbNative;

    TextView txtAd;
    private TextView videoStatus;
    String privacyLink;
    String admobInterstialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Audience Network is initialized before refreshAd below requests a Facebook ad.
        AudienceNetworkAds.initialize(this);

        txtAd = findViewById(R.id.txt_ad);
        videoStatus = findViewById(R.id.tv_video_status);

        SharedPreferences sharedPreferences = getSharedPreferences("App_Data", Context.MODE_PRIVATE);
        fbNative = sharedPreferences.getString("Page2NativeFB", "");
        AdmobNativeAds = sharedPreferences.getString("HomePageNativeAdmob", "");

        admobInterstialAd = sharedPreferences.getString("Page2InterstitialAdmob", "");
        fbIntersitial2 = sharedPreferences.getString("Page2InterstitialFB", "");
        privacyLink = sharedPreferences.getString("privacyPolicy", "");
        //StartApp App Id
        String startAppId=sharedPreferences.getString("startApp","");
        // Init failures are swallowed, so refreshAd and the AdMob setup still run; disableSplash
        // turns off StartApp's splash ad.
        try {
            StartAppSDK.init(this, startAppId, true);
            StartAppAd.disableSplash();
        } catch (Exception ignored) {

        }

        refreshAd(true);
        //        Admob Init sdk
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }


    /**
     * The boolean parameter shadows the fbNative field, so this.fbNative is needed to pass the ad
     * id string instead of the flag.
     */
    private void refreshAd(boolean fbNative) {
        //        Page2 native
        AdsManager.getInstance().loadNativeAd(this, this.fbNative, this);
    }

    @Override
    protected void onDestroy() {
        // Only a native ad is loaded on this screen, so only it is destroyed.
        AdsManager.getInstance().destroyNativeAd();
        super.onDestroy();
    }

    public void btn_start(View view) {
        // Show an interstitial only on every interstitialCounter-th click
        if (AdsManager.interstitialCounter <= 0) {
            // Raising the counter to 1 keeps the modulo below from dividing by zero and makes
            // every click request an interstitial.
            AdsManager.interstitialCounter = 1;
        }
        // With interstitialCounter 3 and intersCounterlocal starting at 0, clicks 1 and 4 request
        // an ad (0%3 and 3%3 are 0), while clicks 2 and 3 open ListScreen at once. The counters
        // are shared with RecyclerViewList taps.
        if (AdsManager.intersCounterlocal % AdsManager.interstitialCounter ==0) {
            AdsManager.intersCounterlocal += 1;
            AdsManager.getInstance().showFBInterstitial(this, fbIntersitial2, this);
        } else {
            AdsManager.intersCounterlocal += 1;
            startActivity(new Intent(MainActivity.this, ListScreen.class));
        }
    }

    //Rate
    private void rateApp() {
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getApplicationContext().getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    public void btn_rate(View view) {
        rateApp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * More apps also opens this app's store page through rateApp.
     */
    public void moreApps(View view) {
        rateApp();
    }


    /**
     * Opens MyWebView on the saved privacy link; an absent preference passes an empty string.
     */
    public void btnPeivacy(View view) {

        Intent intent=new Intent(this,MyWebView.class);
        intent.putExtra("privacyLink",privacyLink);
        startActivity(intent);
    }

    //Call back
    @Override
    public void onFBNativeAddError() {
        AdsManager.getInstance().LoadAdmobNativeAd(this, AdmobNativeAds, this);
    }

    @Override
    public void onInterstitialClosed() {
        // Whether the interstitial closes or the chain fails through StartApp, the user lands on
        // ListScreen.
        startActivity(new Intent(MainActivity.this, ListScreen.class));
    }

    @Override
    public void onFBInterstitialError() {
        AdsManager.getInstance().loadAdmobInterstitial(this, admobInterstialAd, this);
    }

    @Override
    public void onAdmobInterstitialError() {
        // StartApp is given an empty id here; the id read in onCreate is used only for
        // StartAppSDK.init.
        AdsManager.getInstance().showStartAppInterstitial(this,"",this);
    }

    @Override
    public void onStartAppError() {
        startActivity(new Intent(MainActivity.this, ListScreen.class));
    }
}
