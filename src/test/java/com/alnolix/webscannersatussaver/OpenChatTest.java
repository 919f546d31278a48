/*
 * Drives the open-chat screen through Robolectric and checks five things: the chat link it builds,
 * the dialog for an empty number, the live validity indicator, a number handed back by the picker,
 * and the message field's clear button. Every helper that touches views drains the main looper
 * afterwards, because click handlers, text watchers and posted work only run when the looper
 * idles. send() depends on that order: the tap's started intent must already be queued when it is
 * read.
 */
package com.alnolix.webscannersatussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenChatTest {

    /**
     * Runs the tasks already due on the paused main looper without moving its clock, so work
     * delayed into the future stays pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates, starts and resumes the activity with the given launch intent, then idles so work
     * posted during setup has run before any assertion.
     */
    private static OpenWpAct open(Intent intent) {
        OpenWpAct a = Robolectric.buildActivity(OpenWpAct.class, intent).setup().get();
        idle();
        return a;
    }

    private static OpenWpAct open() {
        return open(null);
    }

    /**
     * Setting the text fires the field's text watchers, and the idle lets whatever they post
     * finish.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    /** The field's digits (the picker formats what it holds). */
    private static String digits(EditText field) {
        // Strips every non-digit, so a formatted value such as "98765 43210" compares as
        // "9876543210".
        return field.getText().toString().replaceAll("\\D", "");
    }

    /** Types the number and message, taps send; returns the started ACTION_VIEW Uri, or null. */
    private static Uri send(OpenWpAct a, int countryCode, String number, String message) {
        // Country, then number, then message, then the tap; each type() idles, so the click
        // handler sees the final field values.
        a.countryPicker.setCountryForPhoneCode(countryCode);
        type(a, R.id.et_phone, number);
        type(a, R.id.edt_textmsg, message);
        a.findViewById(R.id.cardsendMessage).performClick();
        idle();
        // getNextStartedActivity also removes the intent from the queue, so each send() sees only
        // what its own tap started; null means the tap started nothing.
        Intent started = shadowOf(a).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getData();
    }

    @Test
    public void homeOpenChatSendsNumberAndMessage() {
        MainActOne home = Robolectric.buildActivity(MainActOne.class).setup().get();
        idle();
        // The home button must start exactly OpenWpAct, and the screen is then launched with that
        // same intent so the real route is covered.
        home.findViewById(R.id.open_chat).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OpenWpAct.class.getName(), next.getComponent().getClassName());

        OpenWpAct a = open(next);
        // Audience Network answers with an error: the logo comes back and the AdMob fallback runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Once the ad error has been handled, the logo layout shows and the native ad container
        // stays gone.
        assertEquals(View.VISIBLE, a.logoLayout.getVisibility());
        assertEquals(View.GONE, a.nativeAdContainer.getVisibility());
        Uri uri = send(a, 91, "9876543210", "Hello there");
        // Country code 91 and the national number join as phone=919876543210, and the space in the
        // message is percent-encoded as %20.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=Hello%20there", uri.toString());
    }

    @Test
    public void messageTextIsEncodedOrLeftOut() {
        OpenWpAct a = open();
        // A message of only spaces drops the text parameter altogether rather than sending an
        // empty one.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210",
                send(a, 91, "9876543210", "   ").toString());
        // The surrounding spaces are trimmed, then space, '&' and '#' become %20, %26 and %23, so
        // the whole message stays one query parameter.
        Uri uri = send(a, 91, "9876543210", " Tea & cake #1 ");
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=Tea%20%26%20cake%20%231",
                uri.toString());
        // Decoding the query returns the trimmed text, so the encoding round-trips.
        assertEquals("Tea & cake #1", uri.getQueryParameter("text"));
        assertEquals("919876543210", uri.getQueryParameter("phone"));
    }

    @Test
    public void emptyNumberShowsDialogButInvalidNumberIsSent() {
        OpenWpAct a = open();
        // With no number nothing starts, so send() returns null, and the dialog carries the
        // entrenumero string instead.
        assertNull(send(a, 91, "", "hi"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.entrenumero), shadowOf(dialog).getMessage().toString());
        // Back cannot dismiss the dialog; only its OK button closes it, as the next steps show.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // "123" clears isPhoneValid but is still sent as phone=91123, so the validity flag does
        // not stop sending.
        Uri uri = send(a, 91, "123", "");
        assertFalse(a.isPhoneValid);
        assertEquals("https://api.whatsapp.com/send?phone=91123", uri.toString());
    }

    @Test
    public void validityChangeUpdatesIconLabelAndFlag() {
        OpenWpAct a = open();
        ImageView icon = a.findViewById(R.id.img_validity);
        TextView label = a.findViewById(R.id.tv_validity);
        a.countryPicker.setCountryForPhoneCode(91);
        type(a, R.id.et_phone, "9876543210");
        // Ten digits under code 91 set the flag, the "Valid Number" label in colorPrimary and the
        // turned-in icon together.
        assertTrue(a.isPhoneValid);
        assertEquals("Valid Number", label.getText().toString());
        assertEquals(a.getResources().getColor(R.color.colorPrimary), label.getCurrentTextColor());
        // getCreatedFromResId reports which drawable resource the icon was last set from.
        assertEquals(R.drawable.ic_assignment_turned_in, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Five digits flip all three at once to "Invalid Number", colorAccent and the late icon.
        type(a, R.id.et_phone, "98765");
        assertFalse(a.isPhoneValid);
        assertEquals("Invalid Number", label.getText().toString());
        assertEquals(a.getResources().getColor(R.color.colorAccent), label.getCurrentTextColor());
        assertEquals(R.drawable.ic_assignment_late, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickedNumberIsParsedIntoPickerAndField() {
        OpenWpAct a = open();
        EditText phone = a.findViewById(R.id.et_phone);
        // Starting from country 1 means the later switch to 91 can only come from parsing the
        // picked number.
        a.countryPicker.setCountryForPhoneCode(1);

        // With + and a country code: the national part goes into the field.
        a.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("selectNumber", "+919876543210"));
        // "+919876543210" splits into country 91 and national part 9876543210.
        assertEquals("9876543210", digits(phone));
        assertEquals(91, a.countryPicker.getSelectedCountryCodeAsInt());

        // Parsed, but not written with a leading '+': only the country changes.
        a.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("selectNumber", " +447911123456"));
        assertEquals("9876543210", digits(phone));
        assertEquals(44, a.countryPicker.getSelectedCountryCodeAsInt());

        // Not parseable: the raw text goes into the field, the country stays.
        a.onActivityResult(55, Activity.RESULT_OK, new Intent().putExtra("selectNumber", "12345"));
        assertEquals("12345", digits(phone));
        assertEquals(44, a.countryPicker.getSelectedCountryCodeAsInt());

        // Another request code is ignored.
        a.onActivityResult(54, Activity.RESULT_OK, new Intent().putExtra("selectNumber", "+919876543210"));
        // The field still holds "12345" from the previous result, so request code 54 changed
        // nothing.
        assertEquals("12345", digits(phone));
    }

    @Test
    public void clearButtonFollowsMessageAndClearsIt() {
        OpenWpAct a = open();
        View clear = a.findViewById(R.id.clearText);
        // The clear button starts hidden while the message field is empty.
        assertEquals(View.GONE, clear.getVisibility());
        type(a, R.id.edt_textmsg, "draft");
        assertEquals(View.VISIBLE, clear.getVisibility());
        // The assertions follow the click without idling, so emptying the field and hiding the
        // button both happen within the click.
        clear.performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.edt_textmsg)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }
}
