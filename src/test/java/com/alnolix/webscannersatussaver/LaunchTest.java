/*
 * Robolectric tests for the FirstScren splash. A local HttpServer serves the more-apps list from a
 * stub file on the port of more_apps_base_url, and remote config is read from a temporary file
 * named by a system property. The splash's handoff to MainActOne is timed on the paused main
 * looper, while the more-apps list, which fills without that looper, is awaited in real time.
 */
package com.alnolix.webscannersatussaver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.alnolix.webscannersatussaver.Data.MoreAppList;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AdConfig;
import moreapps.MoreAppsServer;

/** The splash, its remote config and more-apps requests, and its handoff to MainActOne. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Gives each test its own folder for remote config files, deleted after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer moreAppsServer;

    @Before
    public void startMoreAppsServer() throws Exception {
        // Frames run only as the test moves the clock (idleFor), so the 3 s logo animation does not
        // move it on by itself.
        ShadowChoreographer.setPaused(true);
        // Only the port is taken from the configured base url, so the splash's requests reach this
        // server.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.more_apps_base_url)).getPort();
        moreAppsServer = MoreAppsServer.start(port, new File("stubs/moreapps/apps.tsv"));
    }

    @After
    public void stop() {
        // Clearing the property after the server stops lets later launches use the shipped config
        // again.
        moreAppsServer.stop(0);
        System.clearProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY);
    }

    private void assertHandedOverToHome(FirstScren splash) {
        // Passes only if the next started activity is MainActOne and the splash is finishing.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActOne.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private void waitForMoreApps(long millis) throws InterruptedException {
        // Polls every 50 ms until the list is non-empty or millis have passed, and returns without
        // failing either way. The list fills without the main looper, so the wait uses real time.
        for (long end = System.currentTimeMillis() + millis; FirstScren.moreApps.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
    }

    @Test
    public void splashOpensHomeAfterTwoAndAHalfSeconds() {
        FirstScren splash = Robolectric.buildActivity(FirstScren.class).setup().get();
        // At 2400 ms of looper time nothing has started yet; 100 ms later, at 2500 ms, the splash
        // hands over.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // The shipped remote config ran: ads on, built-in ad units kept.
        assertTrue(Application.preferences.getBoolean("AdmobAdsShow", false));
        assertEquals(0, AdConfig.onlineAdsId);

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertHandedOverToHome(splash);
    }

    @Test
    public void remoteConfigAppliesAdsFlagAndAdUnitsOnlyWhenSwitchedOn() throws Exception {
        String[] units = {"AppOpen_Ad", "google_inter", "google_native", "google_native_banner", "fb_native", "fb_native_banner"};
        // Every unit is set to built-in first, so each check can tell whether remote config
        // replaced it.
        AdConfig.openAppAdUnit = AdConfig.interstitialAdUnit = AdConfig.nativeAdUnit = "built-in";
        AdConfig.nativeBannerAdUnit = AdConfig.fbNativeAdUnit = AdConfig.fbNativeBannerAdUnit = "built-in";
        StringBuilder ids = new StringBuilder();
        for (String key : units) {
            // Each key becomes a line such as AppOpen_Ad=remote-AppOpen_Ad.
            ids.append(key).append("=remote-").append(key).append('\n');
        }

        // With ads off, online_Ads_id is still applied, but all six units stay built-in.
        launchWithRemoteConfig("AdmobAdsShow=0\nonline_Ads_id=2\n" + ids);
        assertFalse(Application.preferences.getBoolean("AdmobAdsShow", true));
        assertEquals(2, AdConfig.onlineAdsId);
        assertEquals(Arrays.asList("built-in", "built-in", "built-in", "built-in", "built-in", "built-in"), adUnits());

        // With ads on, all six units take the remote values.
        launchWithRemoteConfig("AdmobAdsShow=1\nonline_Ads_id=1\n" + ids);
        assertTrue(Application.preferences.getBoolean("AdmobAdsShow", false));
        List<String> expected = new ArrayList<>();
        for (String key : units) {
            expected.add("remote-" + key);
        }
        assertEquals(expected, adUnits());

        // Values that are not integers count as 0: ads off, built-in units kept, no crash.
        launchWithRemoteConfig("AdmobAdsShow=\nonline_Ads_id=one\n" + ids);
        assertFalse(Application.preferences.getBoolean("AdmobAdsShow", true));
        assertEquals(0, AdConfig.onlineAdsId);
    }

    private void launchWithRemoteConfig(String values) throws Exception {
        // Each launch writes a new file of key=value lines and points the property at it; 100 ms
        // of looper time then lets the splash apply it before the checks run.
        File server = tmp.newFile();
        Files.write(server.toPath(), values.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, server.getPath());
        Robolectric.buildActivity(FirstScren.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<String> adUnits() {
        return Arrays.asList(AdConfig.openAppAdUnit, AdConfig.interstitialAdUnit, AdConfig.nativeAdUnit,
                AdConfig.nativeBannerAdUnit, AdConfig.fbNativeAdUnit, AdConfig.fbNativeBannerAdUnit);
    }

    @Test
    public void moreAppsHoldTheNamedDevelopersAppsAndStayEmptyWhenTheServerIsDown() throws Exception {
        // The first launch fills the list from the stub server, in the order the server lists the
        // apps.
        Robolectric.buildActivity(FirstScren.class).setup();
        waitForMoreApps(5000);
        List<String> packages = new ArrayList<>();
        for (MoreAppList.DATum app : FirstScren.moreApps) {
            packages.add(app.getPackageName());
        }
        assertEquals(Arrays.asList("com.example.qrreader", "com.example.photoeditor",
                "com.example.voicerecorder", "com.example.flashlight"), packages);
        assertEquals("QR Code Reader", FirstScren.moreApps.get(0).getName());
        assertTrue(FirstScren.moreApps.get(0).getIcon().endsWith("/files/icons/red.png"));
        assertTrue(FirstScren.moreApps.get(0).getIconInter().endsWith("/files/icons/red_banner.png"));

        moreAppsServer.stop(0);
        // After the server stops, a new launch must leave the list empty even though the first
        // launch filled it, and the splash still hands over at 2500 ms.
        FirstScren splash = Robolectric.buildActivity(FirstScren.class).setup().get();
        // While the list stays empty, the wait lasts the full second, so a late fill would still
        // be caught.
        waitForMoreApps(1000);
        assertTrue(FirstScren.moreApps.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertHandedOverToHome(splash);
    }

    @Test
    public void pauseCancelsTheHandoffAndResumeRepostsItAfterTwoSeconds() {
        ActivityController<FirstScren> controller = Robolectric.buildActivity(FirstScren.class).setup();
        FirstScren splash = controller.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Paused at 2000 ms, 500 ms before the handoff; the next 5000 ms while paused start
        // nothing.
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(splash).getNextStartedActivity());

        controller.resume();
        // After resume, the delay starts over at two seconds: nothing has started at 1900 ms, and
        // the handoff comes at 2000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertHandedOverToHome(splash);
    }
}
