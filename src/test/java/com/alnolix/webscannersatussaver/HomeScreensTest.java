/*
 * Robolectric tests for the menu, the privacy policy, the rate dialog and the exit screen. Screens
 * are launched through HomeTest.start, and started intents are read back from each activity's
 * shadow. Rate dialogs are reached by showing MainActOne's exit dialog and pressing its rate
 * button. Looper time is advanced with idleFor so that ad timeouts and posted work run.
 */
package com.alnolix.webscannersatussaver;

import static android.os.Looper.getMainLooper;
import static com.alnolix.webscannersatussaver.HomeTest.STORE;
import static com.alnolix.webscannersatussaver.HomeTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import app.AppPrefs;
import app.RateDialog;

/** The menu, the privacy policy, the rate dialog and the exit screen, with the rate branches. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Test
    public void menuSharesRatesOpensPrivacyAndMoreAppsAndGoesBack() throws Exception {
        MenuAct menu = start(MenuAct.class);
        // Neither ad source has an ad here.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeTest.assertLogoClearOfLoadingText(menu);
        menu.findViewById(R.id.ll_share).performClick();
        // Share goes through a chooser, so the actual share intent is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + menu.getPackageName()));

        menu.findViewById(R.id.ll_rate).performClick();
        // With activity checking off, Robolectric records any started intent, so the market link,
        // which is tried first, is what appears here.
        assertEquals("market://details?id=" + menu.getPackageName(), shadowOf(menu).getNextStartedActivity().getDataString());
        menu.findViewById(R.id.privacy_policy).performClick();
        Intent policy = shadowOf(menu).getNextStartedActivity();
        assertEquals(PrivicyAct.class.getName(), policy.getComponent().getClassName());
        // Built from the very intent the menu started, so the screen gets the same extras it would
        // get at run time.
        PrivicyAct privacy = Robolectric.buildActivity(PrivicyAct.class, policy).setup().get();
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        try (InputStream in = privacy.getAssets().open("privacy_policy.html")) {
            // The \A delimiter makes the Scanner return the whole file as a single token.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("Privacy Policy"));
        }
        // The toolbar is the action bar: it carries the screen's title, and its up arrow leads back to the menu.
        Toolbar toolbar = privacy.findViewById(R.id.toolbar3);
        assertEquals(privacy.getTitle(), toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals(MenuAct.class.getName(), privacy.getSupportParentActivityIntent().getComponent().getClassName());
        menu.findViewById(R.id.moreApp).performClick();
        assertEquals(MoreAppAct.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.img_Back).performClick();
        assertTrue(menu.isFinishing());
    }

    /**
     * Each call shows the exit dialog again and opens a fresh RateDialog from it, taken as the
     * newest dialog Robolectric saw; callers always receive a dialog that is showing.
     */
    private static RateDialog rateFromExitDialog(MainActOne home) {
        home.exitDialog.show();
        home.exitDialog.findViewById(R.id.rate).performClick();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateDialogStarsSubmitBranchesAndLater() {
        HomeTest.moreApps(0);
        MainActOne home = start(MainActOne.class);
        // Drops the intents started while the home screen came up, so the next read is the store
        // page.
        shadowOf(home).clearNextStartedActivities();
        RateDialog dialog = rateFromExitDialog(home);
        dialog.findViewById(R.id.star_2).performClick();
        for (int i = 0; i < 5; i++) {
            ImageView star = dialog.stars[i];
            // With star_2 clicked, indices 0 and 1 show the full star and indices 2 to 4 show the
            // blurred one.
            assertEquals(i < 2 ? R.drawable.ic_star : R.drawable.ic_star_blur, shadowOf(star.getDrawable()).getCreatedFromResId());
        }
        // 1 to 3: store page, flags, "Thank You!".
        dialog.findViewById(R.id.tv_submit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(STORE + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals("Thank You!", ShadowToast.getTextOfLatestToast());
        // Submitting a rating records that the user rated and clears the first-run flag, in their
        // two separate preference files.
        assertTrue(home.getSharedPreferences("my_data", 0).getBoolean("rated", false));
        assertFalse(home.getSharedPreferences("PREFERENCE", 0).getBoolean("firstrun", true));
        assertTrue(AppPrefs.instance != null);

        // 4 and 5 (and the untouched default of 4): the good-rating branch.
        for (int star : new int[]{R.id.star_5, R.id.star_4, 0}) {
            dialog = rateFromExitDialog(home);
            // 0 stands for touching no star, which leaves the dialog's default rating in place.
            if (star != 0) {
                dialog.findViewById(star).performClick();
            }
            dialog.findViewById(R.id.tv_submit).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(STORE + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
            assertEquals("Thank You for Good Rating!", ShadowToast.getTextOfLatestToast());
        }

        dialog = rateFromExitDialog(home);
        dialog.findViewById(R.id.tv_later).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        // Built with true, this dialog's Later button finishes the activity it was given, whereas
        // Later in the exit dialog's rate dialog just above left home running.
        new RateDialog(home, true).findViewById(R.id.tv_later).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void exitScreenYesLeavesTheAppAndNoReturnsHome() {
        ExitScreenAct exit = start(ExitScreenAct.class);
        // Audience Network fails here, so the AdMob fallback runs and answers no fill (3).
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("............errorCode :: 3", ShadowLog.getLogsForTag("vvvv....").get(0).msg);
        // The loading layout stays visible when no ad arrives.
        assertEquals(View.VISIBLE, exit.loadingLayout.getVisibility());
        exit.findViewById(R.id.exit_no).performClick();
        assertTrue(exit.isFinishing());
        // No only finishes the exit screen and starts nothing, so the screen beneath it shows
        // again.
        assertNull(shadowOf(exit).getNextStartedActivity());

        exit = start(ExitScreenAct.class);
        exit.findViewById(R.id.exit_yes).performClick();
        assertTrue(exit.isFinishing());
    }
}
