/*
 * Shows the entries of a JSON array as a list of buttons and opens DetailScreen with the chosen
 * entry's detail, sometimes after an interstitial. onCreate reads the Page2 ad ids from the
 * "App_Data" preferences and starts the ads. get_json then fetches the array over Volley from the
 * address in a string resource, and falls back to the bundled raw resource on a network error.
 * Both paths fill listModels and attach a RecyclerViewList, which stores the tapped entry's detail
 * in desc before an ad is requested. The ad callbacks try Facebook, AdMob and StartApp in turn,
 * and both onInterstitialClosed and onStartAppError open DetailScreen with desc.
 */
package com.telrilix.statusdownloaderapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListScreen extends AppCompatActivity implements MyAdsListner {
    private final String TAG = ListScreen.class.getSimpleName();
    /**
     * Static: each ListScreen onCreate overwrites it, so every instance sees the id read last.
     */
    private static String AdmobNativeAds;
    String fbInterStialAds2;
    RecyclerView recyclerView;
    List<ListModel> listModels;
    LinearLayoutManager layoutManager;
    TextView txtAppTitle;
    /**
     * Detail of the last tapped entry, written by RecyclerViewList and read when DetailScreen is
     * launched; null until the first tap.
     */
    String desc;
    String appname;
    public static List<String> mTitle;
    public static List<String> mDetail;
    private RecyclerViewList mAdapter;
    /**
     * Created by get_json; it stays null if that call never runs, which onDestroy checks for.
     */
    private RequestQueue requestQueue;

    String fbNative2;
    String fbBannerAd2;
    String admobInterstialAd;
    String startAppId;

    private FrameLayout adContainerView;
    TextView txtAd;
    private TextView videoStatus;

    @Override
    protected void onStart() {
        super.onStart();
        txtAppTitle = findViewById(R.id.txt_appTitle);
        SharedPreferences sharedPreferences = getSharedPreferences("App_Data", Context.MODE_PRIVATE);
        appname = sharedPreferences.getString("appName", "");
        txtAppTitle.setText(appname);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.hasFixedSize();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        listModels = new ArrayList<>();

        txtAd = findViewById(R.id.txt_ad);
        videoStatus = findViewById(R.id.tv_video_status);

        // Absent keys read as empty strings. Any exception thrown here, including one from
        // refreshAd or get_json, is swallowed, so the list may simply stay empty.
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("App_Data", Context.MODE_PRIVATE);
            sharedPreferences.getString("Page2BannerAdmob", "");
            fbInterStialAds2 = sharedPreferences.getString("Page2InterstitialFB", "");
            AdmobNativeAds = sharedPreferences.getString("Page2NativeAdmob", "");
            admobInterstialAd = sharedPreferences.getString("Page2InterstitialAdmob", "");

            fbNative2 = sharedPreferences.getString("Page2NativeFB", "");
            fbBannerAd2 = sharedPreferences.getString("Page2BannerFB", "");
            startAppId = sharedPreferences.getString("startApp", "");
            adContainerView = findViewById(R.id.ad_view_container);

            refreshAd(true);

            // The AdMob interstitial id is passed in so the adapter built in the response handler
            // can hand it on.
            get_json(admobInterstialAd);
        } catch (Exception ignored) {

        }
    }

    /**
     * Only queues one request; its response or error arrives later on the main thread, so the
     * adapter is attached after onCreate has returned.
     */
    public void get_json(String admobInterstialAd) {


        // The address comes from a string resource rather than a preference, so it is fixed when
        // the app is built.
        String CONTENT_JSON = getApplicationContext().getResources().getString(R.string.contantjson);

        JsonArrayRequest request = new JsonArrayRequest(CONTENT_JSON,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // Each element needs "name" and "detail" keys. A missing key makes
                            // getString throw JSONException, which jumps to the catch and leaves
                            // the adapter unset, while entries parsed before it stay in
                            // listModels.
                            for (int j = 0; j < response.length(); j++) {
                                ListModel listModel = new ListModel();
                                JSONObject jsonObject = response.getJSONObject(j);
                                String title = jsonObject.getString("name");
                                listModel.setTitle(title);
                                String detail = jsonObject.getString("detail");
                                listModel.setDesc(detail);
                                listModels.add(listModel);


                            }
                            // Uses the admobInterstialAd parameter captured from get_json, which
                            // shadows the field of the same name; onCreate passes the field, so
                            // both hold the same value.
                            mAdapter = new RecyclerViewList(ListScreen.this, listModels, fbInterStialAds2, admobInterstialAd);
                            recyclerView.setAdapter(mAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("responsed", e.toString());
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Fall back to the bundled raw resource when the request fails

                        Log.e("responsed", error.toString());

                        // On any Volley error the same parsing runs on the bundled R.raw.data text
                        // instead.
                        String json = loadJSONFromAsset();
                        try {

                            JSONArray jsonArray = new JSONArray(json);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                ListModel listModel = new ListModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                String title = jsonObject.getString("name");
                                listModel.setTitle(title);
                                String detail = jsonObject.getString("detail");
                                listModel.setDesc(detail);
                                listModels.add(listModel);


                            }
                            mAdapter = new RecyclerViewList(ListScreen.this, listModels, fbInterStialAds2, admobInterstialAd);
                            recyclerView.setAdapter(mAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("responsed", e.toString());
                        }


                    }

                }

        );
        // A new queue is created on each call and kept in requestQueue so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Reads the whole raw resource into a buffer sized by available(), decodes it as UTF-8, and
     * returns null on IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getResources().openRawResource(R.raw.data);

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Starts three ads: the Page2 Facebook native and banner through AdsManager with this screen
     * as listener, and an AdMob native loaded directly by an AdLoader on the AdmobNativeAds unit.
     * The AdLoader gets default video options and an empty failure handler, so an AdMob failure
     * here starts no fallback.
     */
    private void refreshAd(boolean nativeondemand) {
        //        Page2 native

        AdsManager.getInstance().loadNativeAd(this, fbNative2, this);
        AdsManager.getInstance().showBannerAd(this, fbBannerAd2);

        AdLoader.Builder builder = new AdLoader.Builder(this, AdmobNativeAds);

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        // Set an AdListener for the AdLoader.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

        }).build();
        // Load the native ad.

        adLoader.loadAd(new PublisherAdRequest.Builder().build());
        videoStatus.setText("");

    }

    @Override
    protected void onDestroy() {
        // Destroys the ads and, if a Volley queue was created, stops it so no queued work is
        // dispatched after the activity is gone.
        AdsManager.getInstance().destroyNativeAd();
        AdsManager.getInstance().destroyBannerAd();
        if (requestQueue != null) {
            requestQueue.stop();
        }


        super.onDestroy();
    }

    public void showPopUp(View view) {
        //Creating the instance of PopupMenu
        PopupMenu popupmenu = new PopupMenu(ListScreen.this, view);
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
        popupmenu.show();
    }

    //Rate
    private void rateApp() {
        // Tries the market scheme first and uses the web address if no activity handles it.
        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        // Store address plus "?id=" and this app's package name, with the task flags chosen by API
        // level.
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
        // Shares a fixed store link as plain text.
        String PROJECT_SHARE_URL = "https://play.google.com/store/apps/details?id=com.eb.myGuideApp2";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, PROJECT_SHARE_URL);
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    public void btnBack(View view) {
        finish();
    }

    //Ads CallBack
    @Override
    public void onFBNativeAddError() {
        // A failed Facebook native ad falls back to the Page2 AdMob native unit through
        // AdsManager.
        AdsManager.getInstance().LoadAdmobNativeAd(this, AdmobNativeAds, this);
    }

    @Override
    public void onInterstitialClosed() {
        // RecyclerViewList also calls this directly when no ad is due. The banner is destroyed
        // before DetailScreen starts, and desc must already hold the tapped entry's detail; if
        // desc is null, DetailScreen shows no text.
        AdsManager.getInstance().destroyBannerAd();
        Intent intent = new Intent(this, DetailScreen.class);
        intent.putExtra("details", desc);
        startActivity(intent);
    }

    @Override
    public void onFBInterstitialError() {
        // A failed Facebook interstitial tries the Page2 AdMob interstitial next.
        AdsManager.getInstance().loadAdmobInterstitial(this, admobInterstialAd, this);
    }

    @Override
    public void onAdmobInterstitialError() {
        // A failed AdMob interstitial tries StartApp with the startApp id read in onCreate.
        AdsManager.getInstance().showStartAppInterstitial(this,startAppId,this);
    }

    @Override
    public void onStartAppError() {
        // When StartApp also fails, the user still reaches DetailScreen with the same desc.
        Intent intent = new Intent(this, DetailScreen.class);
        intent.putExtra("details", desc);
        startActivity(intent);
    }
}
