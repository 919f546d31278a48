/*
 * Tests the deleted-message feature end to end: notifications go straight into a created
 * NotiService, which stores them in the app database, and MainDeleteAct, MsgDetailsAct and
 * HelpDeleteAct are then built over that data. setUp clears the static database and DAO singletons
 * so each test starts from the current Application. Once the switch is off, posts are not kept, so
 * tests call switchOn before posting. rowCount reads the messages table directly, so what is
 * stored is checked apart from what the list shows. After each activity is built, the main looper
 * is idled so queued work such as list loading has run.
 */
package com.alnolix.webscannersatussaver.delet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alnolix.webscannersatussaver.MainActOne;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.delet.activities.HelpDeleteAct;
import com.alnolix.webscannersatussaver.delet.activities.MainDeleteAct;
import com.alnolix.webscannersatussaver.delet.activities.MsgDetailsAct;
import com.alnolix.webscannersatussaver.delet.db.AppDB;
import com.alnolix.webscannersatussaver.delet.services.NotiService;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.BaseApp;
import app.messages.dao.MessageDaoImpl;

@RunWith(RobolectricTestRunner.class)
public class DeletedMessagesTest {
    /**
     * Fixed post time; later posts are offsets from it, e.g. T0 + 60_000 is one minute later.
     */
    private static final long T0 = 1_700_000_000_000L;
    private Application app;
    private NotiService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The database is a process-wide singleton; each test has a fresh Application.
        AppDB.instance = null;
        // Both singletons are nulled so that getDao below builds a DAO for this test's Application
        // instead of reusing one from an earlier test.
        BaseApp.dao = null;
        BaseApp.getDao(app);
        // The service is only created, not bound; tests call onNotificationPosted on it directly
        // rather than going through the system.
        service = Robolectric.buildService(NotiService.class).create().get();
    }

    /**
     * Runs tasks already queued on the main looper, such as work posted during activity setup or
     * by a dialog button.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void post(String pkg, String title, String text, long time) {
        Notification.Builder b = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon);
        if (title != null) b.setContentTitle(title);
        if (text != null) b.setContentText(text);
        // The package serves as both package and op package, with id 1, no tag and the given time
        // as post time; a null title or text leaves that extra unset, which the filtering test
        // relies on.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, b.build(),
                Process.myUserHandle(), null, time));
    }

    /**
     * setup() runs create, start and resume; the idle afterwards lets queued loading finish so the
     * list matches the table.
     */
    private MainDeleteAct openScreen() {
        MainDeleteAct a = Robolectric.buildActivity(MainDeleteAct.class).setup().get();
        idle();
        return a;
    }

    private void grantListenerAccess() {
        // The entry has the form package/service class; the switch test shows that clicking the
        // switch opens the listener settings until this entry exists.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotiService.class.getName());
    }

    /** The screen's switch turned on, as the user does before messages are kept. */
    private void switchOn() {
        grantListenerAccess();
        // The screen is thrown away after the click; the stored service_enabled preference is what
        // lasts.
        openScreen().serviceSwitch.performClick();
    }

    private static View row(MainDeleteAct a, int position) {
        RecyclerView rv = a.findViewById(R.id.recycler_View);
        // Measuring and laying out at a fixed 1080x1920 makes the list bind its visible rows, so a
        // view holder exists for the position asked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int rowCount() {
        // Counts rows in SQL, independent of the adapter; the cursor is closed before returning.
        Cursor c = ((MessageDaoImpl) BaseApp.getDao(app)).database.query("SELECT COUNT(*) FROM messages", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void postedWhatsAppMessageShowsInListAndDetails() {
        switchOn();
        post("com.whatsapp", "Alice", "See you at noon", T0);

        MainActOne home = Robolectric.buildActivity(MainActOne.class).setup().get();
        idle();
        home.findViewById(R.id.delete_sms).performClick();
        // Robolectric records the start instead of launching it, so the captured intent is used to
        // build the next screen.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MainDeleteAct.class.getName(), open.getComponent().getClassName());
        MainDeleteAct a = Robolectric.buildActivity(MainDeleteAct.class, open).setup().get();
        idle();

        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());
        View r = row(a, 0);
        assertEquals("Alice", text(r, R.id.tv_sender));
        assertEquals("See you at noon", text(r, R.id.tv_message));
        String date = text(r, R.id.tv_date);
        // Only the yyyy-MM-dd HH:mm:ss shape is checked, because the wall-clock value depends on
        // the default time zone.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        r.performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(MsgDetailsAct.class.getName(), details.getComponent().getClassName());
        MsgDetailsAct d = Robolectric.buildActivity(MsgDetailsAct.class, details).setup().get();
        idle();
        assertEquals("Alice", ((CollapsingToolbarLayout) d.findViewById(R.id.layout)).getTitle().toString());
        assertEquals("Alice", ((TextView) d.findViewById(R.id.sender_name)).getText().toString());
        // The details screen shows the same date string as the list row.
        assertEquals(date, ((TextView) d.findViewById(R.id.message_date)).getText().toString());
        assertEquals("See you at noon", ((TextView) d.findViewById(R.id.deleted_message)).getText().toString());

        a.findViewById(R.id.help).performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpDeleteAct.class.getName(), help.getComponent().getClassName());
        HelpDeleteAct h = Robolectric.buildActivity(HelpDeleteAct.class, help).setup().get();
        idle();
        h.findViewById(R.id.ic_back).performClick();
        assertTrue(h.isFinishing());
    }

    @Test
    public void onlyWhatsAppMessagesWithTitleAndTextAreKeptInTimeOrderAndCut() {
        switchOn();
        // Exactly 50 characters: a 51-character text shows as its first 50 plus "...", while this
        // one shows whole, which pins the cut at 50.
        String fifty = "12345678901234567890123456789012345678901234567890";
        post("com.whatsapp", "Late", fifty, T0 + 60_000);
        post("com.whatsapp", "Early", fifty + "1", T0);
        // Another package, a missing text and a missing title are all dropped, leaving the two
        // com.whatsapp rows.
        post("org.telegram.messenger", "Other", "from another app", T0);
        post("com.whatsapp", "NoText", null, T0);
        post("com.whatsapp", null, "no title", T0);
        assertEquals(2, rowCount());

        MainDeleteAct a = openScreen();
        assertEquals(2, a.messageAdapter.getItemCount());
        // Early was posted second but carries the earlier time, so rows are ordered by post time,
        // oldest first.
        assertEquals("Early", text(row(a, 0), R.id.tv_sender));
        assertEquals(fifty + "...", text(row(a, 0), R.id.tv_message));
        assertEquals("Late", text(row(a, 1), R.id.tv_sender));
        assertEquals(fifty, text(row(a, 1), R.id.tv_message));
    }

    @Test
    public void clearAsksThenEmptiesTheTable() {
        MainDeleteAct empty = openScreen();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
        empty.findViewById(R.id.clear).performClick();
        // With an empty table, clear shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        switchOn();
        post("com.whatsapp", "Bob", "hi", T0);
        MainDeleteAct a = openScreen();
        a.findViewById(R.id.clear).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle();
        assertEquals(app.getString(R.string.delete_all_messages),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling keeps the stored row.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, rowCount());

        a.findViewById(R.id.clear).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Advances the main looper clock by 500 ms, so work the positive button posts, even with a
        // short delay, runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Delete message clear..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rowCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recycler_View).getVisibility());
    }

    @Test
    public void switchNeedsListenerAccessThenStartsAndStopsSaving() {
        MainDeleteAct a = openScreen();
        // Forgets services started while opening the screen, so later checks see only what the
        // switch does.
        shadowOf(app).clearStartedServices();
        Switch sw = a.findViewById(R.id.tv_switch);

        // Without listener access the click only opens the listener settings: the switch stays
        // off, no service starts and no preference is written.
        sw.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(sw.isChecked());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(a.preferences.contains("service_enabled"));

        grantListenerAccess();
        sw.performClick();
        assertEquals(NotiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(a.preferences.getBoolean("service_enabled", false));
        assertEquals(app.getString(R.string.service_running), sw.getText().toString());
        assertEquals(app.getString(R.string.deleon), ShadowToast.getTextOfLatestToast());
        post("com.whatsapp", "Bob", "kept", T0);
        assertEquals(1, rowCount());
        // A screen opened with the preference true starts the service again and shows the switch
        // checked.
        Switch reopened = openScreen().serviceSwitch;
        assertEquals(NotiService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(reopened.isChecked());
        assertEquals(app.getString(R.string.service_running), reopened.getText().toString());

        sw.performClick();
        assertEquals(NotiService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // A default of true proves false was actually stored.
        assertFalse(a.preferences.getBoolean("service_enabled", true));
        assertEquals(app.getString(R.string.service_not_running), sw.getText().toString());
        assertEquals(app.getString(R.string.deleof), ShadowToast.getTextOfLatestToast());
        // With saving off the post is dropped, so the count stays at 1.
        post("com.whatsapp", "Bob", "not kept", T0);
        assertEquals(1, rowCount());
        assertFalse(openScreen().serviceSwitch.isChecked());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
