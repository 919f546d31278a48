/*
 * Drives the status saver end to end on Robolectric's file system. Status files are written under
 * WhatsApp/Media/.Statuses, the screen is opened from home, and successful saves must leave copies
 * under Download/<app name>. The video grid is reached through the static AdConfig.recyclerView
 * and the image grid through the second tab's fragment. Rows are found by binding every adapter
 * position afresh and matching the name label. Tests cover tab colours, filtering and ordering,
 * the photo viewer, the video player, and what every save path does once its source file is gone.
 */
package com.alnolix.webscannersatussaver.WP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alnolix.webscannersatussaver.FirstScren;
import com.alnolix.webscannersatussaver.MainActOne;
import com.alnolix.webscannersatussaver.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.AdConfig;
import app.ads.listeners.ImageStatusFragment;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    private File statuses;
    /**
     * Where copies are expected; setUp never creates it, so it may be missing when no save has
     * succeeded.
     */
    private File saved;

    @Before
    public void setUp() {
        // What the splash screen sets before the home screen opens.
        FirstScren.appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);
        // DIRECTORY_DOWNLOADS is "Download", so the path becomes "/Download/<app name>", the same
        // folder that saved points at.
        FirstScren.downloadPath = "/" + Environment.DIRECTORY_DOWNLOADS + "/" + FirstScren.appName;
        File root = Environment.getExternalStorageDirectory();
        // On a device the public Download folder lies under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        statuses = new File(root, "WhatsApp/Media/.Statuses");
        saved = new File(root, "Download/" + FirstScren.appName);
        // Only the statuses folder is created; the copies folder is left to the code under test or
        // to the test itself.
        statuses.mkdirs();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the file's own name as its content, so every file is non-empty and distinct. The
     * modified time, in milliseconds, decides grid order: newest first.
     */
    private File status(String name, long modified) throws IOException {
        File f = new File(statuses, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        f.setLastModified(modified);
        return f;
    }

    private WPMainActivity openStatusSaver() {
        MainActOne home = Robolectric.buildActivity(MainActOne.class).setup().get();
        idle();
        home.findViewById(R.id.save_status).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WPMainActivity.class.getName(), next.getComponent().getClassName());
        WPMainActivity a = Robolectric.buildActivity(WPMainActivity.class, next).setup().get();
        idle();
        return a;
    }

    /**
     * Same check-then-build step for any screen the given activity has just started, draining the
     * looper afterwards.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return a;
    }

    /** Binds every row of the grid afresh, as scrolling to it would. */
    private static List<View> rows(RecyclerView rv) {
        // Each position gets a new holder of its view type, bound from the adapter's current data.
        // Every call returns new views, so a view fetched earlier keeps its own state, and
        // clicking it runs the listener bound to it.
        RecyclerView.Adapter ad = rv.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View item : rows(rv)) {
            out.add(((TextView) item.findViewById(R.id.name)).getText().toString());
        }
        return out;
    }

    /**
     * Returns the child with the given id from the first row whose name label equals name; if no
     * row matches, the test fails with the name as its message.
     */
    private static View row(RecyclerView rv, String name, int id) {
        for (View item : rows(rv)) {
            if (((TextView) item.findViewById(R.id.name)).getText().toString().equals(name)) {
                return item.findViewById(id);
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Taps the positive button of the latest dialog, which must be an AppCompat AlertDialog, then
     * idles so the save's result toast has been shown.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Selection is shown only by the custom tab label's text colour, which is read here.
     */
    private static int colour(WPMainActivity a, int tab) {
        return ((TextView) a.tabLayout.getTabAt(tab).getCustomView().findViewById(R.id.custom_tab_name)).getCurrentTextColor();
    }

    @Test
    public void statusSaverShowsTabsAndSavesFromGrids() throws IOException {
        status("clip.mp4", 1000);
        status("pic.jpg", 2000);
        WPMainActivity a = openStatusSaver();
        assertEquals("Video", ((TextView) a.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.custom_tab_name)).getText());
        assertEquals("Image", ((TextView) a.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.custom_tab_name)).getText());
        // The selected first tab is white (0xFFFFFFFF) and the other black (0xFF000000).
        assertEquals(0xFFFFFFFF, colour(a, 0));
        assertEquals(0xFF000000, colour(a, 1));
        // Only the mp4 lands in the video grid; the jpg belongs to the image tab.
        assertEquals(Arrays.asList("clip.mp4"), names(AdConfig.recyclerView));

        // The save control is R.id.more in the video grid and R.id.save in the image grid.
        View save = row(AdConfig.recyclerView, "clip.mp4", R.id.more);
        save.performClick();
        // The tap only asks for confirmation; the copy is made once the positive button is
        // pressed.
        confirm();
        assertEquals("Download Successfully!!", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saved, "clip.mp4").exists());
        // After a successful save, the clicked control hides itself.
        assertEquals(View.GONE, save.getVisibility());

        // Tapping the tab's own view moves the pager to page 1 and swaps the two label colours.
        a.tabLayout.getTabAt(1).view.performClick();
        idle();
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(0xFF000000, colour(a, 0));
        assertEquals(0xFFFFFFFF, colour(a, 1));
        RecyclerView images = ((ImageStatusFragment) a.tabAdapter.getItem(1)).recyclerView;
        assertEquals(Arrays.asList("pic.jpg"), names(images));
        save = row(images, "pic.jpg", R.id.save);
        save.performClick();
        confirm();
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saved, "pic.jpg").exists());
        assertEquals(View.GONE, save.getVisibility());

        a.findViewById(R.id.img_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gridsFilterByExtensionNewestFirstAndHideSavedFiles() throws IOException {
        status("old.mp4", 1000);
        status("new.gif", 3000);
        status("mid.mp4", 2000);
        // The modified times are 1000, 3000, 2000 and 4000, so upper.MP4 is the newest of the
        // four.
        status("upper.MP4", 4000);
        // All of these share time 1000 and mix the case of their extensions; h.txt is no image at
        // all.
        for (String n : new String[]{"a.jpg", "b.JPG", "c.jpeg", "d.JPEG", "e.png", "f.PNG", "g.Jpg", "h.txt"}) {
            status(n, 1000);
        }
        saved.mkdirs();
        // An existing file of the same name in the copies folder marks that status as already
        // saved.
        new File(saved, "mid.mp4").createNewFile();
        new File(saved, "e.png").createNewFile();
        WPMainActivity a = openStatusSaver();
        // The gif counts as a video and the order follows time (3000, 2000, 1000), while upper.MP4
        // is left out despite being newest.
        assertEquals(Arrays.asList("new.gif", "mid.mp4", "old.mp4"), names(AdConfig.recyclerView));
        assertEquals(View.GONE, row(AdConfig.recyclerView, "mid.mp4", R.id.more).getVisibility());
        assertEquals(View.VISIBLE, row(AdConfig.recyclerView, "old.mp4", R.id.more).getVisibility());
        // performClick ignores visibility, so the hidden control's listener still runs and reports
        // the existing copy instead of copying.
        row(AdConfig.recyclerView, "mid.mp4", R.id.more).performClick();
        assertEquals("This File is Already Downloaded!!", ShadowToast.getTextOfLatestToast());

        RecyclerView images = ((ImageStatusFragment) a.tabAdapter.getItem(1)).recyclerView;
        // A set is compared because all these files share one modified time. Only lower- and
        // upper-case jpg, jpeg and png are listed, so g.Jpg and h.txt are left out.
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.JPG", "c.jpeg", "d.JPEG", "e.png", "f.PNG")), new HashSet<>(names(images)));
        assertEquals(View.GONE, row(images, "e.png", R.id.save).getVisibility());
        assertEquals(View.VISIBLE, row(images, "a.jpg", R.id.save).getVisibility());
        row(images, "e.png", R.id.save).performClick();
        assertEquals("Image Alrady Exits.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoViewerSavesAndShares() throws IOException {
        status("one.jpg", 1000);
        // two.png is newer than one.jpg, so it comes first in the image grid.
        File two = status("two.png", 2000);
        WPMainActivity main = openStatusSaver();
        RecyclerView images = ((ImageStatusFragment) main.tabAdapter.getItem(1)).recyclerView;
        row(images, "two.png", R.id.thumbnail).performClick();
        PhotoViewAct v = follow(main, PhotoViewAct.class);
        TextView title = v.findViewById(R.id.tv_title);
        // The viewer's title is the file name of the picture that was tapped.
        assertEquals("two.png", title.getText());

        v.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(v).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing streams a file Uri of the status file itself, not of a saved copy.
        assertEquals(Uri.fromFile(two), send.getParcelableExtra(Intent.EXTRA_STREAM));

        v.findViewById(R.id.iv_share_wp).performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        PackageInfo wp = new PackageInfo();
        wp.packageName = "com.whatsapp";
        shadowOf(v.getPackageManager()).installPackage(wp);
        v.findViewById(R.id.iv_share_wp).performClick();
        send = shadowOf(v).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/*", send.getType());

        v.findViewById(R.id.iv_down).performClick();
        assertEquals("Picture Saved Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saved, "two.png").exists());
        // The download button hides once the picture has a copy, yet clicking it again reports the
        // existing copy.
        assertEquals(View.GONE, v.findViewById(R.id.iv_down).getVisibility());
        v.findViewById(R.id.iv_down).performClick();
        assertEquals("Image Already Exits.", ShadowToast.getTextOfLatestToast());

        // With two pictures, 1 minus the current index picks the other page: 0 becomes 1 and 1
        // becomes 0.
        int other = 1 - v.pager.getCurrentItem();
        v.pager.setCurrentItem(other);
        idle();
        assertEquals(PhotoViewAct.pictureFiles.get(other).getName(), title.getText());
        // The title follows the page through the static pictureFiles list, and the download button
        // returns because the other picture has no copy.
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_down).getVisibility());
    }

    @Test
    public void savesThatFailSaySoAndLeaveNoCopy() throws IOException {
        File clip = status("clip.mp4", 2000);
        File pic = status("pic.jpg", 1000);
        WPMainActivity main = openStatusSaver();
        RecyclerView images = ((ImageStatusFragment) main.tabAdapter.getItem(1)).recyclerView;
        // A dialog closed with the back key lets the next tap ask again.
        for (RecyclerView grid : Arrays.asList(AdConfig.recyclerView, images)) {
            // Chooses each grid's file and its save control.
            View save = row(grid, grid == images ? "pic.jpg" : "clip.mp4", grid == images ? R.id.save : R.id.more);
            save.performClick();
            AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
            first.cancel();
            idle();
            save.performClick();
            assertNotSame(first, ShadowDialog.getLatestDialog());
            // The second dialog is also cancelled, so neither grid saves anything before the files
            // are deleted.
            ShadowDialog.getLatestDialog().cancel();
            idle();
        }
        // The statuses expire while the screens are open.
        row(images, "pic.jpg", R.id.thumbnail).performClick();
        // The viewer and the player are opened first, so both hold file lists made while the files
        // still existed.
        PhotoViewAct viewer = follow(main, PhotoViewAct.class);
        ActivityController<WPVideoPlayer> c = openPlayer(main, "clip.mp4");
        WPVideoPlayer p = c.get();
        // Both deletions must succeed; the assertion fails if either file could not be removed.
        assertTrue(clip.delete() && pic.delete());

        View save = row(AdConfig.recyclerView, "clip.mp4", R.id.more);
        save.performClick();
        confirm();
        assertEquals("Download Failed!!", ShadowToast.getTextOfLatestToast());
        // A failed save leaves the control visible, so the user can try again.
        assertEquals(View.VISIBLE, save.getVisibility());
        save = row(images, "pic.jpg", R.id.save);
        save.performClick();
        confirm();
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, save.getVisibility());
        viewer.findViewById(R.id.iv_down).performClick();
        assertEquals("Picture Not Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_down).getVisibility());
        // With no copy yet, the player's share button also asks to save first and fails the same
        // way as download.
        for (int button : new int[]{R.id.download_video, R.id.share_video}) {
            pageView(p, button).performClick();
            confirm();
            assertEquals("Video not saved...!", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, pageView(p, R.id.download_video).getVisibility());
        }
        String[] copies = saved.list();
        // list() returns null when the folder was never created, and either case means no copy was
        // left.
        assertEquals(0, copies == null ? 0 : copies.length);
    }

    /**
     * Taps the row's vvr view, builds the player from the intent it started, then advances one
     * second so the player setup posted to the looper runs.
     */
    private static ActivityController<WPVideoPlayer> openPlayer(WPMainActivity main, String name) {
        row(AdConfig.recyclerView, name, R.id.vvr).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<WPVideoPlayer> c = Robolectric.buildActivity(WPVideoPlayer.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return c;
    }

    private static View pageView(WPVideoPlayer p, int id) {
        // Looks the current page up through the layout manager, so only a page that is laid out
        // can be read.
        return p.layoutManager.findViewByPosition(p.currentPosition).findViewById(id);
    }

    @Test
    public void videoPlayerPlaysPageSavesAndMovesOnAtTheEnd() throws IOException {
        status("a.mp4", 3000);
        status("b.mp4", 2000);
        // Newest first puts a, b and c at indexes 0, 1 and 2, so b.mp4 is index 1.
        status("c.mp4", 1000);
        WPMainActivity main = openStatusSaver();
        // handupShown is static and outlives earlier tests. Resetting it makes this player the
        // first of the process.
        WPVideoPlayer.handupShown = 0;
        ActivityController<WPVideoPlayer> c = openPlayer(main, "b.mp4");
        WPVideoPlayer p = c.get();
        // The first player screen of the process shows the swipe hint, which goes once it has run.
        assertEquals(1, WPVideoPlayer.handupShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, p.handupImage.getVisibility());
        assertEquals(3, p.getIntent().getIntExtra("activity_var", 0));
        // The list goes to shared preferences as one string, and c.mp4 is in it although b.mp4 was
        // tapped, so the whole list is stored.
        assertTrue(main.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).getString("MyObject", "").contains("c.mp4"));
        assertEquals(3, p.videoFiles.size());
        assertEquals(1, p.currentPosition);
        SimpleExoPlayer first = p.exoPlayer;
        assertNotNull(first);
        PlayerView view = (PlayerView) pageView(p, R.id.video_playerview);
        // The current page's PlayerView is bound to the screen's player, and playback is on.
        assertEquals(first, view.getPlayer());
        assertTrue(first.getPlayWhenReady());

        // Tapping the page toggles playback; while paused, the R.id.video view shows.
        pageView(p, R.id.relayout).performClick();
        assertEquals(false, first.getPlayWhenReady());
        assertEquals(View.VISIBLE, pageView(p, R.id.video).getVisibility());
        pageView(p, R.id.relayout).performClick();
        assertTrue(first.getPlayWhenReady());

        pageView(p, R.id.download_video).performClick();
        confirm();
        assertEquals("Video save successfully...!", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(saved, "b.mp4").exists());
        assertEquals(View.GONE, pageView(p, R.id.download_video).getVisibility());
        pageView(p, R.id.share_video).performClick();
        Intent send = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing uses the status file's Uri, not the copy that was just saved.
        assertEquals(Uri.fromFile(new File(statuses, "b.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        pageView(p, R.id.wp_video).performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        // Pause and stop pause the same player, and restart and resume play it again without
        // making a new one.
        c.pause().stop();
        assertEquals(false, first.getPlayWhenReady());
        c.restart().resume();
        assertTrue(first.getPlayWhenReady());

        // the screen is the listener it installed on its player
        Player.EventListener listener = p;
        listener.onPlayerStateChanged(true, Player.STATE_ENDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds after the end of playback the screen has moved to index 2. It has a new
        // player, bound to that page's view.
        assertEquals(2, p.currentPosition);
        assertNotSame(first, p.exoPlayer);
        assertEquals(p.exoPlayer, ((PlayerView) pageView(p, R.id.video_playerview)).getPlayer());
        assertTrue(!p.isFinishing());
        listener.onPlayerStateChanged(true, Player.STATE_ENDED);
        // At the last index, another end of playback finishes the screen instead of moving on.
        assertTrue(p.isFinishing());
        c.pause().stop().destroy();
        // Destroying the screen drops its player reference.
        assertEquals(null, p.exoPlayer);
    }
}
