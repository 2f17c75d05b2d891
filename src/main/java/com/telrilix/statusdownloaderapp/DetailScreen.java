/*
 * Shows one list entry's detail text, passed in the "details" intent extra, under the app name
 * saved in the "App_Data" preferences, with a Page3 native and banner ad. onCreate fills the text
 * and reads the Page3 ad ids before refreshAd starts the ads, and onDestroy releases them through
 * AdsManager. The popup menu leads to rating or sharing the app. The ad callbacks step from a
 * failed Facebook ad to AdMob and then StartApp, and a closed interstitial or a StartApp failure
 * does nothing on this screen.
 */
package com.telrilix.statusdownloaderapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

public class DetailScreen extends AppCompatActivity implements MyAdsListner {
    private final String TAG = ListScreen.class.getSimpleName();
    TextView txtAppTitle;
    TextView txtDetail;
    String desc;
    String appname;
    String fbBannerAd3;

    private InterstitialAd interstitialAdGoogle;
    String admobInterstialAd;

    private static String AdmobNativeAds;

    String fbNative3;
    private FrameLayout adContainerView;
    TextView txtAd;
    private TextView videoStatus;


    @Override
    protected void onStart() {
        super.onStart();
        // The title is read in onStart, so a changed appName shows each time the screen becomes
        // visible again.
        txtAppTitle = findViewById(R.id.txt_appTitle);
        SharedPreferences sharedPreferences = getSharedPreferences("App_Data", Context.MODE_PRIVATE);
        appname = sharedPreferences.getString("appName", "");
        txtAppTitle.setText(appname);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_screen);
        Intent intent = getIntent();
        // A missing extra gives null, which the TextView shows as empty text.
        String details = intent.getStringExtra("details");
        txtDetail = findViewById(R.id.txt_details);
        txtDetail.setText(details);

        txtAd = findViewById(R.id.txt_ad);
        videoStatus = findViewById(R.id.tv_video_status);
        // Absent keys read as empty strings; if anything here throws, the exception is swallowed
        // and the remaining fields stay null.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("App_Data", Context.MODE_PRIVATE);
            sharedPreferences.getString("Page3BannerAdmob", "");
            sharedPreferences.getString("Page3InterstitialFB", "");
            AdmobNativeAds = sharedPreferences.getString("Page3NativeAdmob", "");
            admobInterstialAd = sharedPreferences.getString("Page3InterstitialAdmob", "");

            fbNative3 = sharedPreferences.getString("Page3NativeFB", "");
            fbBannerAd3 = sharedPreferences.getString("Page3BannerFB", "");

            adContainerView = findViewById(R.id.ad_view_container);
        } catch (Exception ignored) {

        }
        // Runs after adContainerView and the ad ids are set; fbNative3 and fbBannerAd3 are handed
        // to AdsManager as read, even when empty.
        refreshAd(true, true);
    }

    public void showPopUp(View view) {
        //Creating the instance of PopupMenu
        PopupMenu popupmenu = new PopupMenu(DetailScreen.this, view);
        popupmenu.getMenuInflater().inflate(R.menu.popup_menu, popupmenu.getMenu());

        popupmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share_app:
                        shareApp();
                        break;
                    case R.id.rate_app:
                        rateApp();
                        break;
                }
                return true;
            }
        });
        popupmenu.show();//showing popup menu

    }

    //Rate
    private void rateApp() {
        // Tries the store app's market scheme first; if no activity handles it, startActivity
        // throws ActivityNotFoundException and the same page opens through the web address
        // instead.
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    /**
     * Appends "?id=" and the package name, so url "x" with package "a.b" gives "x?id=a.b". On
     * Lollipop and later NEW_DOCUMENT with MULTIPLE_TASK opens the page as its own document task;
     * older releases get CLEAR_WHEN_TASK_RESET instead.
     */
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

    //Share
    public void shareApp() {
        // Shares a fixed store link as plain text through ACTION_SEND.
        String PROJECT_SHARE_URL = "https://play.google.com/store/apps/details?id=com.eb.myGuideApp2";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, PROJECT_SHARE_URL);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    private void refreshAd(boolean fbNative, boolean bannerFB) {
//        Page 3 fb native/banner
        AdsManager.getInstance().loadNativeAd(this, fbNative3, this);
        AdsManager.getInstance().showBannerAd(this, fbBannerAd3);
        videoStatus.setText("");

    }

    @Override
    protected void onDestroy() {
        // Both ads are destroyed before super.onDestroy, while the activity that loaded them still
        // exists.
        AdsManager.getInstance().destroyNativeAd();
        AdsManager.getInstance().destroyBannerAd();
        super.onDestroy();
    }

    public void btnBack(View view) {
        finish();
    }

    //Ads Callback Methods
    @Override
    public void onFBNativeAddError() {
        // A failed Facebook native ad falls back to the Page3 AdMob native unit, with this screen
        // again as listener.
        AdsManager.getInstance().LoadAdmobNativeAd(this, AdmobNativeAds, this);
    }

    @Override
    public void onInterstitialClosed() {

    }

    @Override
    public void onFBInterstitialError() {
        // Second step of the interstitial fallback: a failed Facebook interstitial moves on to the
        // Page3 AdMob unit.
        AdsManager.getInstance().loadAdmobInterstitial(this, admobInterstialAd, this);
    }

    @Override
    public void onAdmobInterstitialError() {
        // Last step: a failed AdMob interstitial moves on to StartApp, which is passed an empty id
        // here.
        AdsManager.getInstance().showStartAppInterstitial(this,"",this);
    }

    @Override
    public void onStartAppError() {

    }
}
