/*
 * Drives the QR scanner and history screens with a registered back camera. scanner() opens
 * QRScanAct and waits for its camera thread to open the camera. scan() draws a real QR code into a
 * preview frame, feeds it through the shadow camera's preview callback and returns the result
 * dialog, whose buttons are checked for the intents, clipboard and toasts they produce. Every scan
 * is also saved, so a freshly built QRHistoryAct lists earlier scans in order and its row icons
 * repeat open, copy and share. A new frame is read only after the previous dialog was closed by a
 * button or cancelled, which resumes the preview, so scans within a test follow that order.
 */
package com.alnolix.webscannersatussaver.qrscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnolix.webscannersatussaver.HomeTest;
import com.alnolix.webscannersatussaver.MainActOne;
import com.alnolix.webscannersatussaver.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;

@RunWith(RobolectricTestRunner.class)
public class QrTest {
    /**
     * Has a scheme, so it is opened unchanged.
     */
    private static final String URL = "https://example.com/page";

    @Before
    public void backCamera() {
        // Registers a back-facing camera with id 0, so the scanner has a camera to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the scanner; once its camera is up, its preview shows as when a device's surface is ready. */
    private static QRScanAct scanner() throws Exception {
        QRScanAct act = Robolectric.buildActivity(QRScanAct.class).setup().get();
        // The camera opens on another thread, so this polls up to 200 times with 20 ms sleeps
        // (about 4 s), idling the main looper each time, until the wrapper holds a camera.
        for (int i = 0; i < 200 && camera(act) == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // Finds the CameraPreview in the scanner's view tree and starts its preview directly.
        preview(act.scannerView).showCameraPreview();
        return act;
    }

    /**
     * Depth-first search of the view tree; gives the first CameraPreview found, or null.
     */
    private static CameraPreview preview(View view) {
        if (view instanceof CameraPreview) return (CameraPreview) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CameraPreview found = preview(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The camera the scanner opened on its camera thread (null until it is up). */
    private static Camera camera(QRScanAct act) throws Exception {
        // Reads the library's private mCameraWrapper by reflection; a null wrapper means the
        // camera is not open yet.
        Field field = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        field.setAccessible(true);
        CameraWrapper wrapper = (CameraWrapper) field.get(act.scannerView);
        return wrapper == null ? null : wrapper.mCamera;
    }

    /** The camera delivers a preview frame (NV21) with a QR code of text inside the viewfinder. */
    private static Dialog scan(QRScanAct act, String text) throws Exception {
        Camera camera = camera(act);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The viewfinder rectangle in preview-frame coordinates; the code is drawn as a square in
        // its top-left corner, with side equal to the rectangle's shorter edge.
        Rect box = act.scannerView.getFramingRectInPreview(size.width, size.height);
        int side = Math.min(box.width(), box.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luminance plane followed by half as many chroma bytes; for a
        // 640x480 preview that is 460800 bytes, of which the first 307200 are luminance.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int cx = x - box.left, cy = y - box.top;
                boolean dark = cx >= 0 && cx < side && cy >= 0 && cy < side && code.get(cx, cy);
                // Only the luminance plane is written (0 dark, 255 light); pixels outside the
                // square stay light, and the chroma bytes are left at zero.
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // The previous latest dialog is kept so an old one cannot pass the check; a new, showing
        // dialog is required.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(camera).invokePreviewCallback(frame);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog for " + text, dialog != null && dialog != before && dialog.isShowing());
        return dialog;
    }

    private static QRHistoryAct history() {
        QRHistoryAct act = Robolectric.buildActivity(QRHistoryAct.class).setup().get();
        idle();
        return act;
    }

    private static View row(QRHistoryAct act, int position) {
        RecyclerView list = act.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Text of the first item of the primary clip.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void scannedCodeShowsDialogAndHistoryRow() throws Exception {
        MainActOne home = Robolectric.buildActivity(MainActOne.class).setup().get();
        home.findViewById(R.id.qr_scan).performClick();
        assertEquals(QRScanAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        QRScanAct act = scanner();
        // Audience Network has no ad here: the screen falls back to AdMob (no fill) and shows its logo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, act.logoLayout.getVisibility());
        assertEquals(View.GONE, act.nativeAdLayout.getVisibility());
        HomeTest.assertLogoClearOfLoadingText(act);

        Dialog dialog = scan(act, URL);
        assertEquals(URL, ((TextView) dialog.findViewById(R.id.resultTextView)).getText().toString());

        act.findViewById(R.id.historyButton).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(QRHistoryAct.class.getName(), open.getComponent().getClassName());
        QRHistoryAct list = Robolectric.buildActivity(QRHistoryAct.class, open).setup().get();
        idle();
        View row = row(list, 0);
        // History rows number entries from 1, with ". " before the scanned text.
        assertEquals("1. " + URL, ((TextView) row.findViewById(R.id.contextTextView)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.dateTextView)).getText().toString().isEmpty());
    }

    @Test
    public void openTakesUrlAsIsAndOtherTextAsSearch() throws Exception {
        QRScanAct act = scanner();
        Dialog dialog = scan(act, URL);
        dialog.findViewById(R.id.openButton).performClick();
        // The scanned URL becomes the view intent's data unchanged, and the button closes the
        // dialog.
        assertEquals(URL, shadowOf(act).getNextStartedActivity().getData().toString());
        assertFalse(dialog.isShowing());

        // The button resumed the preview, so the next frame is read again.
        dialog = scan(act, "hello world");
        dialog.findViewById(R.id.openButton).performClick();
        Intent search = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // Plain text becomes a search URL with the text appended as is; the space is not encoded.
        assertEquals("http://www.google.com/#q=hello world", search.getData().toString());
        // An address without its scheme opens as http.
        dialog = scan(act, "example.com");
        dialog.findViewById(R.id.openButton).performClick();
        assertEquals("http://example.com", shadowOf(act).getNextStartedActivity().getData().toString());

        // History rows follow scan order 0, 1, 2, and their search icons open the same URLs the
        // dialog did.
        QRHistoryAct list = history();
        row(list, 0).findViewById(R.id.searchImageView).performClick();
        assertEquals(URL, shadowOf(list).getNextStartedActivity().getData().toString());
        row(list, 1).findViewById(R.id.searchImageView).performClick();
        assertEquals("http://www.google.com/#q=hello world", shadowOf(list).getNextStartedActivity().getData().toString());
        row(list, 2).findViewById(R.id.searchImageView).performClick();
        assertEquals("http://example.com", shadowOf(list).getNextStartedActivity().getData().toString());
    }

    @Test
    public void copyPutsTextOnClipboardAndSaysSo() throws Exception {
        QRScanAct act = scanner();
        // Colons and semicolons are copied verbatim.
        Dialog dialog = scan(act, "WIFI:S:home;;");
        dialog.findViewById(R.id.copyButton).performClick();
        assertEquals("WIFI:S:home;;", clipboard());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // A cancelled result is still saved; it becomes history row 1 below.
        scan(act, "second").cancel();
        idle();
        // Cancelling resumed the preview too.
        scan(act, "third");

        QRHistoryAct list = history();
        // Clears earlier toasts so the toast checked next comes from the history row's copy icon,
        // not from the dialog.
        ShadowToast.reset();
        row(list, 1).findViewById(R.id.copyImageView).performClick();
        assertEquals("second", clipboard());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensChooserWithText() throws Exception {
        QRScanAct act = scanner();
        Dialog dialog = scan(act, "some code");
        dialog.findViewById(R.id.shareButton).performClick();
        assertShared(shadowOf(act).getNextStartedActivity(), "some code");
        assertFalse(dialog.isShowing());

        QRHistoryAct list = history();
        row(list, 0).findViewById(R.id.shareImageView).performClick();
        assertShared(shadowOf(list).getNextStartedActivity(), "some code");
    }

    private static void assertShared(Intent chooser, String text) {
        // The chooser wraps a text/plain send intent; only the end of its text is checked, since
        // the shared code follows a blank line after other text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + text));
    }

    @Test
    public void pullToRefreshReloadsHistory() throws Exception {
        QRScanAct act = scanner();
        scan(act, "first").cancel();
        idle();
        QRHistoryAct list = history();
        // Only the first scan is listed when the screen opens.
        assertEquals(1, list.adapter.getItemCount());

        scan(act, "second");
        // The second scan is saved, but the open list is not reloaded until a refresh.
        assertEquals(1, list.adapter.getItemCount());

        // Pull the list down by hand.
        View swipe = list.swipeRefreshLayout;
        long t = SystemClock.uptimeMillis();
        // Down at y=20, then moves every 40 px up to 440, and up there: a 420 px drag, which the
        // next assert shows is enough to start refreshing on release.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 440; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 440, 0));
        assertTrue(list.swipeRefreshLayout.isRefreshing());
        // The spinner's animation ends (calling the refresh listener) as frames are drawn; frame
        // time stands still here, so the animation is cut to 0 ms before its frames are drawn.
        for (int i = 0; i < list.swipeRefreshLayout.getChildCount(); i++) {
            Animation spinner = list.swipeRefreshLayout.getChildAt(i).getAnimation();
            if (spinner != null) spinner.setDuration(0);
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(swipe.getWidth(), swipe.getHeight(), Bitmap.Config.ARGB_8888));
        // Drawn twice and then idled, so the zero-length animation reaches its end and any
        // callback it posts runs.
        swipe.draw(canvas);
        swipe.draw(canvas);
        idle();

        // The refresh reloaded both scans, stopped the spinner and numbered the new row 2.
        assertEquals(2, list.adapter.getItemCount());
        assertFalse(list.swipeRefreshLayout.isRefreshing());
        assertEquals("2. second", ((TextView) row(list, 1).findViewById(R.id.contextTextView)).getText().toString());
    }
}
