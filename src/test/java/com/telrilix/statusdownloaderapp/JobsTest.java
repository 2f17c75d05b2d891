/*
 * Robolectric tests that launch the app's screens and tap their buttons by visible text. The ad
 * SDK classes on the classpath fail on an empty id and otherwise report an ad as loaded and, for
 * interstitials, at once closed. Each test stores the ad ids, app name or links it needs in the
 * App_Data preferences, after setUp has wiped them and the shared static counters. A started
 * screen does not run until follow builds it from the intent the last click recorded, and openList
 * also waits with idleUntil for the rows. Interstitial failures are counted as log lines under the
 * AdsManager tag.
 */
package com.telrilix.statusdownloaderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The jobs of the app, each run as a user taps through it from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * The preferences the screens read their ad ids, app name and privacy link from, under keys
     * such as Page2NativeFB or appName.
     */
    private SharedPreferences appData;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        appData = context.getSharedPreferences("App_Data", Context.MODE_PRIVATE);
        // commit writes at once, so the screen built next sees an empty store. Every ad id then
        // reads as empty, which makes each ad load fail.
        appData.edit().clear().commit();
        // Static fields outlive a test, so both are reset. A counter of 0 is taken as 1 by the
        // screens, so every counted click runs the ad chain.
        AdsManager.interstitialCounter = 0;
        AdsManager.intersCounterlocal = 0;
        // Logs are cleared so that a test counts only its own failure lines.
        ShadowLog.clear();
    }

    @Test
    public void homeScreenOpensFromTheLauncherWithEmptySettings() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest's launcher entry is MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertNotNull(home.findViewById(R.id.tv_video_status));
        // With no ids, the FB native fails and the fallback Admob loader gets an empty id. That
        // loader has no failure listener, so nothing is added and the container stays empty.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void homeNativeFallsBackFromFbToAdmob() {
        appData.edit().putString("HomePageNativeAdmob", "admob-home").commit();
        // Only the Admob id is set: the FB load with an empty id fails, the fallback loads Admob,
        // and its headline reads "Test ad: admob-home".
        assertEquals("Test ad: admob-home", nativeAdText(launchHome()));

        appData.edit().putString("Page2NativeFB", "fb-home").commit();
        // Once the FB id is set, FB loads first and Admob is never asked.
        assertEquals("Test ad: fb-home", nativeAdText(launchHome()));
    }

    @Test
    public void startShowsTheFbInterstitialAndOpensTheListWhenItCloses() {
        appData.edit().putString("Page2InterstitialFB", "fb-inter").commit();
        MainActivity home = launchHome();
        // Cleared after launch, so only the click's own log lines are counted.
        ShadowLog.clear();
        click(home, "Start");

        // No line means FB loaded and closed without any network failing. The list then opens from
        // onInterstitialClosed.
        assertTrue(ShadowLog.getLogsForTag("AdsManager").isEmpty());
        assertEquals(ListScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With every id empty, a click that runs the chain sees the FB and the Admob interstitial fail
     * (StartApp fails without a log), and every click ends on the list.
     */
    @Test
    public void startRunsTheChainOnEveryCounterthClickThenOpensTheList() {
        // With 3, clicks 1, 4 and 7 run the chain, since the count before each of them (0, 3, 6)
        // is a multiple of 3. Clicks 2, 3, 5 and 6 skip the ads.
        AdsManager.interstitialCounter = 3;
        MainActivity home = launchHome();
        for (int clickNumber = 1; clickNumber <= 7; clickNumber++) {
            ShadowLog.clear();
            click(home, "Start");
            int failedInterstitials = ShadowLog.getLogsForTag("AdsManager").size();
            // A chain run logs two lines: the FB failure and the Admob failure. For example, click
            // 4 gives 4 % 3 == 1, so 2 lines are expected.
            assertEquals("click " + clickNumber, clickNumber % 3 == 1 ? 2 : 0, failedInterstitials);
            // Each click opens the list, whether or not ads were tried, and getNextStartedActivity
            // takes the intent off the queue so the next pass sees only its own.
            assertEquals(ListScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rateAndMoreAppsOpenTheStorePage() {
        MainActivity home = launchHome();
        click(home, "Rate");
        assertEquals("market://details?id=com.telrilix.statusdownloaderapp",
                shadowOf(home).getNextStartedActivity().getDataString());

        // Where no store app takes market:// links, the https page opens instead.
        String storePage = "https://play.google.com/store/apps/details?id=com.telrilix.statusdownloaderapp";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), browser);
        shadowOf(home.getApplication()).checkActivities(true);
        click(home, "More apps");
        assertEquals(storePage, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyPolicyLoadsTheStoredLink() {
        appData.edit().putString("privacyPolicy", "https://example.com/privacy").commit();
        MyWebView webView = follow(launchHome(), "Privacy policy", MyWebView.class);

        // The screen's webView field must have loaded exactly the stored link.
        assertEquals("https://example.com/privacy", shadowOf(webView.webView).getLastLoadedUrl());
    }

    @Test
    public void listLoadsFromTheUrl() throws Exception {
        // The list request must reach this host and port for the first row to read "Served". The
        // JSON's name field becomes the row's button title.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/list.json", exchange -> {
            byte[] body = "[{\"name\": \"Served\", \"detail\": \"From the server\"}]".getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the client reads exactly the body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            appData.edit().putString("appName", "My App").commit();
            ListScreen list = openList();
            assertEquals("My App", list.txtAppTitle.getText().toString());
            assertEquals("Served", rowButton(list, 0).getText().toString());
            assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void listFallsBackToTheBundledDataWhenTheRequestFails() {
        // No server is listening here, so the request fails and the three bundled rows show, the
        // first titled "Saving a status".
        ListScreen list = openList();
        assertEquals("Saving a status", rowButton(list, 0).getText().toString());
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void rowOpensDetailStraightAwayWhenTheCounterLetsItThrough() {
        ListScreen list = openList();
        // Set after openList, because the Start click that opened the list has already counted.
        // One click counted is not a multiple of 2, so this row click shows no ad and logs
        // nothing.
        AdsManager.interstitialCounter = 2;
        AdsManager.intersCounterlocal = 1;
        ShadowLog.clear();
        rowButton(list, 1).performClick();

        assertTrue(ShadowLog.getLogsForTag("AdsManager").isEmpty());
        DetailScreen detail = follow(list, DetailScreen.class);
        assertEquals("Saved statuses are kept in the app's own folder.", detail.txtDetail.getText().toString());
    }

    @Test
    public void rowRunsTheChainThenOpensDetailWithItsText() {
        appData.edit().putString("appName", "My App").commit();
        ListScreen list = openList();
        ShadowLog.clear();
        // setUp left the counter at 0, taken as 1, so this click runs the chain. FB and Admob each
        // log a failure, StartApp fails without a line, and the detail screen still opens.
        rowButton(list, 2).performClick();

        assertEquals(2, ShadowLog.getLogsForTag("AdsManager").size());
        DetailScreen detail = follow(list, DetailScreen.class);
        assertEquals("Use the menu's Share app to send this app to a friend.", detail.txtDetail.getText().toString());
        // The stored app name shows on the detail screen too, not only on the list.
        assertEquals("My App", detail.txtAppTitle.getText().toString());
    }

    @Test
    public void menuSharesAndRatesTheAppOnBothScreens() {
        ListScreen list = openList();
        rowButton(list, 0).performClick();
        DetailScreen detail = follow(list, DetailScreen.class);
        // Both screens must offer the same menu and give the same results.
        for (Activity screen : new Activity[]{list, detail}) {
            click(screen, "Menu");
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            // Fires the popup's item listener directly with the Share item, as a tap on it would.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.share_app));
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            // Only the store link's prefix is checked; the package id after it is not.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));

            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.rate_app));
            assertEquals("market://details?id=com.telrilix.statusdownloaderapp",
                    shadowOf(screen).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void backClosesListAndDetail() {
        ListScreen list = openList();
        rowButton(list, 0).performClick();
        DetailScreen detail = follow(list, DetailScreen.class);
        click(detail, "Back");
        // Back must finish the screen. isFinishing becomes true as soon as finish is called.
        assertTrue(detail.isFinishing());
        click(list, "Back");
        assertTrue(list.isFinishing());
    }

    @Test
    public void pagesShowTheirNativeAndBannerAndTakeThemDownOnLeaving() {
        // List ids use the Page2 prefix and detail ids the Page3 prefix. The list has no FB native
        // id, so its native comes from the Admob fallback.
        appData.edit().putString("Page2NativeAdmob", "admob-list").putString("Page2BannerFB", "fb-banner-list")
                .putString("Page3NativeFB", "fb-detail").putString("Page3BannerFB", "fb-banner-detail").commit();
        ListScreen list = openList();
        assertEquals("Test ad: admob-list", nativeAdText(list));
        assertEquals("Test banner: fb-banner-list", bannerText(list));

        rowButton(list, 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The controller is kept so the test can take the detail screen through to destroyed.
        ActivityController<DetailScreen> controller = Robolectric.buildActivity(DetailScreen.class, next).setup();
        DetailScreen detail = controller.get();
        assertEquals("Test ad: fb-detail", nativeAdText(detail));
        assertEquals("Test banner: fb-banner-detail", bannerText(detail));

        // Destroying the screen must leave both containers empty. The screen does this through
        // AdsManager's destroy methods, which remove the views.
        controller.pause().stop().destroy();
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.ad_view_container)).getChildCount());
    }

    private MainActivity launchHome() {
        // Built without the launcher intent, which the screen does not need.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens the list from the home screen's Start button and waits until its rows are set.
     */
    private ListScreen openList() {
        ListScreen list = follow(launchHome(), "Start", ListScreen.class);
        // The rows arrive only after the list request, so the adapter is set some time after the
        // screen is created.
        idleUntil(() -> list.recyclerView.getAdapter() != null);
        return list;
    }

    private static void click(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Matching is by contained text, ignoring case, and the first match in the view tree is
        // clicked. If nothing matches, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    private static <T extends Activity> T follow(Activity from, String buttonText, Class<T> screen) {
        click(from, buttonText);
        return follow(from, screen);
    }

    /**
     * Starts the screen that the last click asked for, with the intent it was asked with.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the intent off the queue, and gives null if nothing was started, so the check
        // after it throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The recorded intent is passed on, so the extras the click put on it, such as the row's
        // detail, reach the new screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static TextView rowButton(ListScreen list, int position) {
        // A RecyclerView creates view holders only during layout. Without measuring and laying
        // out, findViewHolderForAdapterPosition gives null. An 800-pixel-high area holds all three
        // bundled rows.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.recyclerView.findViewHolderForAdapterPosition(position);
        return ((RecyclerViewList.ViewHolder) holder).btnTitle;
    }

    private static String nativeAdText(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.native_ad_container);
        // The cast holds for the native views shown here, which are plain TextViews.
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    private static String bannerText(Activity screen) {
        ViewGroup container = screen.findViewById(R.id.ad_view_container);
        // The banner view is a TextView, so its text is read directly.
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    private static void idleUntil(BooleanSupplier done) {
        // Up to 500 tries of about 20 ms, roughly ten seconds in all. Each try runs whatever has
        // been posted to the main looper, and the sleep gives the request thread time to finish.
        for (int tries = 0; tries < 500 && !done.getAsBoolean(); tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test if the condition never became true.
        assertTrue(done.getAsBoolean());
    }
}
