/*
 * Robolectric tests for MainActOne and MoreAppAct, plus helpers that the other test classes
 * import. Each test fills FirstScren.moreApps itself, because the screens read that static list,
 * then launches with start and reads the next started intent from the activity's shadow. Touches
 * are sent through the decor view, so whichever view would take a real finger takes them. The
 * store tests turn activity checking on, so a link that no installed app takes fails to start and
 * the screen's other link shows instead.
 */
package com.alnolix.webscannersatussaver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnolix.webscannersatussaver.Data.MoreAppList;
import com.alnolix.webscannersatussaver.TextRepeater.Activities.MainActTextRepeat;
import com.alnolix.webscannersatussaver.WP.WPMainActivity;
import com.alnolix.webscannersatussaver.delet.activities.MainDeleteAct;
import com.alnolix.webscannersatussaver.qrscan.QRScanAct;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home and more-apps screens, with the suggestion and store-page rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The web form of the store page, to be followed by a package name; HomeScreensTest uses it
     * too.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /** Fills FirstScren.moreApps the way the splash does: apps parsed from the server's JSON. */
    static void moreApps(int count) {
        List<MoreAppList.DATum> apps = new ArrayList<>();
        // App i is named "App i" with package com.example.appi, so moreApps(2) gives
        // com.example.app0 and com.example.app1.
        for (int i = 0; i < count; i++) {
            apps.add(new Gson().fromJson("{\"name\":\"App " + i + "\",\"packageName\":\"com.example.app" + i + "\"}", MoreAppList.DATum.class));
        }
        // Replaces the whole static list, so nothing an earlier test left behind remains.
        FirstScren.moreApps = apps;
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup takes the activity through create, start and resume; 100 ms of looper time then
        // lets work posted during launch run.
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Lets an installed app answer ACTION_VIEW on the uri. */
    static void handled(String uri) {
        // The resolve info names a made-up handler. Only its existence matters: it lets
        // startActivity find an activity for this exact uri.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    static String clickAndGetUri(Activity activity, View view) {
        view.performClick();
        // Throws if the click started nothing, because getNextStartedActivity returns null in that
        // case.
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    /** Taps the middle of the word that lies on the button's picture, as a finger would. */
    static void tapWord(Activity activity, int buttonId) {
        View button = activity.findViewById(buttonId);
        // The label must be the second child of the button's parent, and its text must equal the
        // button's content description; otherwise the test fails before any tap.
        TextView word = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
        assertEquals(button.getContentDescription(), word.getText().toString());
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // A label at (100, 200) that is 80 by 40 pixels is tapped at (140, 220).
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events go to the decor view, so the touch lands on whichever view is topmost at
        // that point; the assertion then shows that touching the word starts the button's screen.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Once the ad sources have answered, the logo and the loading text both show, neither over the other. */
    public static void assertLogoClearOfLoadingText(Activity activity) {
        ViewGroup logo = activity.findViewById(R.id.logo);
        View loading = ((ViewGroup) activity.findViewById(R.id.lytTempBig)).getChildAt(0);
        assertTrue(logo.isShown() && loading.isShown());
        for (int i = 0; i < logo.getChildCount(); i++) {
            // Rectangles are compared in window coordinates so that views in different parents can
            // be compared. Edges that merely touch don't count, since Rect.intersects needs a
            // shared area.
            assertFalse(Rect.intersects(inWindow(logo.getChildAt(i)), inWindow(loading)));
        }
    }

    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void homeButtonsStartTheirScreens() {
        moreApps(0);
        MainActOne home = start(MainActOne.class);
        // ids[i] must start screens[i], so the two arrays have to stay in the same order.
        int[] ids = {R.id.delete_sms, R.id.open_chat, R.id.qr_scan, R.id.save_status, R.id.whats_dual, R.id.text_repeat, R.id.setting};
        Class<?>[] screens = {MainDeleteAct.class, OpenWpAct.class, QRScanAct.class, WPMainActivity.class, WPWebViewAct.class, MainActTextRepeat.class, MenuAct.class};
        shadowOf(home).clearNextStartedActivities();
        for (int i = 0; i < ids.length; i++) {
            tapWord(home, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeShowsAtMostThreeSuggestionsAndRelOutWhenThereAreNone() {
        moreApps(5);
        MainActOne home = start(MainActOne.class);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Five apps are given, but only three are listed, and all three rows are laid out.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, list.getChildCount());
        // relOutLayout is hidden while suggestions exist; when there are none, it shows and the
        // list is gone.
        assertEquals(View.GONE, home.relOutLayout.getVisibility());

        // Button, title and row of each row open that app's store page.
        MainActOne.MoreAppAdapter.MoreAppViewHolder row = (MainActOne.MoreAppAdapter.MoreAppViewHolder) list.findViewHolderForAdapterPosition(0);
        String market = "market://details?id=" + FirstScren.moreApps.get(0).getPackageName();
        assertEquals(FirstScren.moreApps.get(0).getName(), row.title.getText().toString());
        shadowOf(home).clearNextStartedActivities();
        assertEquals(market, clickAndGetUri(home, row.installButton));
        assertEquals(market, clickAndGetUri(home, row.title));
        assertEquals(market, clickAndGetUri(home, row.container));

        moreApps(0);
        home = start(MainActOne.class);
        assertEquals(View.VISIBLE, home.relOutLayout.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void homeBackOfflineShowsTheExitDialogAndOnlineOpensTheExitScreen() {
        moreApps(0);
        MainActOne home = start(MainActOne.class);
        shadowOf(home).clearNextStartedActivities();
        home.onBackPressed();
        assertEquals(ExitScreenAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // Robolectric reports a connected network by default; a null active network makes the home
        // screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.onBackPressed();
        assertTrue(home.exitDialog.isShowing());
        home.exitDialog.findViewById(R.id.tv_no).performClick();
        assertTrue(!home.exitDialog.isShowing());
        // A second back press shows the dialog again before Yes is tested.
        home.onBackPressed();
        home.exitDialog.findViewById(R.id.tv_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreAppsListsEveryAppAndEachPartOpensTheStorePage() {
        moreApps(5);
        MoreAppAct screen = start(MoreAppAct.class);
        assertEquals(5, screen.recyclerView.getAdapter().getItemCount());
        MoreAppAct.ItemAdapter.ItemViewHolder row = (MoreAppAct.ItemAdapter.ItemViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(0);
        String pkg = FirstScren.moreApps.get(0).getPackageName();
        assertEquals(FirstScren.moreApps.get(0).getName(), row.titleText.getText().toString());
        shadowOf(screen).clearNextStartedActivities();
        assertEquals("market://details?id=" + pkg, clickAndGetUri(screen, row.installButton));
        assertEquals("market://details?id=" + pkg, clickAndGetUri(screen, row.titleText));
        assertEquals("market://details?id=" + pkg, clickAndGetUri(screen, row.itemLayout));

        moreApps(0);
        screen = start(MoreAppAct.class);
        assertEquals(View.VISIBLE, screen.outLayout.getVisibility());
        screen.findViewById(R.id.img_Back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storePageFallsBackToTheWebPageWhenNoAppTakesMarketLinks() {
        moreApps(1);
        MainActOne home = start(MainActOne.class);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handled(STORE + "com.example.app0");
        RecyclerView list = home.findViewById(R.id.recycler_view);
        shadowOf(home).clearNextStartedActivities();
        // With checking on, the market link finds no activity, so the click ends on the web page
        // registered above.
        assertEquals(STORE + "com.example.app0", clickAndGetUri(home, list.getChildAt(0)));

        MoreAppAct screen = start(MoreAppAct.class);
        assertEquals(STORE + "com.example.app0", clickAndGetUri(screen, screen.recyclerView.getChildAt(0)));

        String self = home.getPackageName();
        // Only the http form of the app's own page is registered, so rate opens that form.
        handled("http://play.google.com/store/apps/details?id=" + self);
        MenuAct menu = start(MenuAct.class);
        assertEquals("http://play.google.com/store/apps/details?id=" + self, clickAndGetUri(menu, menu.findViewById(R.id.ll_rate)));
        // Once a market handler is registered as well, rate prefers the market link.
        handled("market://details?id=" + self);
        assertEquals("market://details?id=" + self, clickAndGetUri(menu, menu.findViewById(R.id.ll_rate)));
    }
}
