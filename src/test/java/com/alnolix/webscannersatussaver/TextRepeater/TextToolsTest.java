/*
 * Covers the text tools reached from the home screen: the web view screen's setup and error toast,
 * the repeater and its stored recent texts, the share screen's copy and share actions, the refusal
 * of empty input and the share screen's ad fallback. fromHome follows the real button-to-activity
 * route. Tests that are not about that route build their screen directly. Recent texts live in the
 * repeated_text_recent SQLite table, which outlives any one activity and which keptRows reads
 * directly.
 */
package com.alnolix.webscannersatussaver.TextRepeater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolix.webscannersatussaver.MainActOne;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.TextRepeater.Activities.MainActTextRepeat;
import com.alnolix.webscannersatussaver.TextRepeater.Activities.ShareTextAct;
import com.alnolix.webscannersatussaver.WPWebViewAct;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.sharetext.db.RepeatedTextDbHelper;

@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tool button on the home screen and opens the screen it starts. */
    private static <T extends Activity> T fromHome(int buttonId, Class<T> screen) {
        MainActOne home = Robolectric.buildActivity(MainActOne.class).setup().get();
        idle();
        home.findViewById(buttonId).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        return a;
    }

    /**
     * Fills both fields and taps repeat; returns the intent the tap started and removes it from
     * the queue, or returns null when the input was refused.
     */
    private static Intent repeat(MainActTextRepeat a, String text, String count) {
        ((EditText) a.findViewById(R.id.repeat_text)).setText(text);
        ((EditText) a.findViewById(R.id.repeat_count)).setText(count);
        a.findViewById(R.id.repeat_button).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static int keptRows() {
        // Cursor and helper are closed in reverse order of opening, even when the query throws.
        try (RepeatedTextDbHelper db = new RepeatedTextDbHelper(RuntimeEnvironment.getApplication());
             Cursor c = db.getReadableDatabase().rawQuery("SELECT rep_text FROM repeated_text_recent", null)) {
            return c.getCount();
        }
    }

    @Test
    public void whatsAppWebIsAskedForAsADesktopBrowserAndErrorsAreToasted() {
        WPWebViewAct a = fromHome(R.id.whats_dual, WPWebViewAct.class);
        WebView web = a.findViewById(R.id.wp_web_view);
        // The page loaded while the screen is set up is the site root.
        assertEquals("https://web.whatsapp.com/", shadowOf(web).getLastLoadedUrl());
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // The user agent claims a Windows desktop and carries no Mobile token.
        assertTrue(settings.getUserAgentString().contains("Windows NT"));
        assertFalse(settings.getUserAgentString().contains("Mobile"));

        // Calls the installed client's error callback directly with code -2, as if the load had
        // failed; the toast must carry the description.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://web.whatsapp.com/");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("net::ERR_NAME_NOT_RESOLVED"));
    }

    @Test
    public void repeatedTextOpensShareScreenAndIsKeptAsRecent() {
        MainActTextRepeat a = fromHome(R.id.text_repeat, MainActTextRepeat.class);
        // "hi" with count 3 is joined by newlines with no trailing newline, giving "hi\nhi\nhi".
        Intent started = repeat(a, "hi", "3");
        ShareTextAct share = Robolectric.buildActivity(ShareTextAct.class, started).setup().get();
        assertEquals("hi\nhi\nhi", ((TextView) share.findViewById(R.id.repeated_text)).getText().toString());

        // Kept: a fresh screen lists it, and a tap puts it back in the field.
        MainActTextRepeat again = Robolectric.buildActivity(MainActTextRepeat.class).setup().get();
        ListView recent = again.findViewById(R.id.recent_list);
        // One row holding "hi" shows the source text is kept once, not the repeated output.
        assertEquals(1, recent.getAdapter().getCount());
        assertEquals("hi", recent.getAdapter().getItem(0));
        shadowOf(recent).performItemClick(0);
        assertEquals("hi", ((EditText) again.findViewById(R.id.repeat_text)).getText().toString());
    }

    @Test
    public void shareScreenCopiesAndSharesThePlainText() {
        ShareTextAct a = Robolectric.buildActivity(ShareTextAct.class,
                new Intent().putExtra(MainActTextRepeat.EXTRA_REPEATED_TEXT, "a\na")).setup().get();
        a.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the text unchanged, newline included.
        assertEquals("a\na", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The share button wraps an ACTION_SEND intent in a chooser; the inner intent is under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("a\na", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyTextOrCountIsRefused() {
        MainActTextRepeat a = Robolectric.buildActivity(MainActTextRepeat.class).setup().get();
        // An empty text and then an empty count are both refused: no intent starts and the same
        // toast shows.
        assertNull(repeat(a, "", "3"));
        assertEquals("Please enter a text and a count", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts keeps the second assertion from passing on the first refusal's
        // toast.
        ShadowToast.reset();
        assertNull(repeat(a, "hi", ""));
        assertEquals("Please enter a text and a count", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt wrote a recent row. The count starts at zero because Robolectric
        // gives each test fresh app storage.
        assertEquals(0, keptRows());
    }

    @Test
    public void withoutAFacebookAdTheLogoShowsAndAdMobsNoFillLeavesItsFrameHidden() {
        ShareTextAct a = Robolectric.buildActivity(ShareTextAct.class,
                new Intent().putExtra(MainActTextRepeat.EXTRA_REPEATED_TEXT, "a")).setup().get();
        // The large ad frame is visible before any ad result arrives.
        assertEquals(View.VISIBLE, a.bigAdFrame.getVisibility());
        // Ten seconds of looper time let both ad loads report their failures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, a.logoLayout.getVisibility());
        assertEquals(View.GONE, a.nativeAdContainer.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fl_adplaceholder).getVisibility());
    }
}
