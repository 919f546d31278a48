/*
 * Runs the camera scanner while the activity is in the foreground and passes each decoded code to
 * handleResult. handleResult appends the code, with a timestamp, to the history JSON and opens a
 * dialog to open, copy or share it. The history is shared with QRHistoryAct through HISTORY_KEY in
 * Application's preferences. onCreate also finds the ad containers and starts loading a native ad,
 * whose listener is given this activity.
 */
package com.alnolix.webscannersatussaver.qrscan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnolix.webscannersatussaver.Application;
import com.alnolix.webscannersatussaver.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.AdConfig;
import app.qrscan.ui.CopyLinkDialogListener;
import app.qrscan.ui.FacebookAdListener;
import app.qrscan.ui.HistoryEntry;
import app.qrscan.ui.OpenLinkDialogListener;
import app.qrscan.ui.ScanCancelListener;
import app.qrscan.ui.ShareLinkDialogListener;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * QR scanner: each decoded code is kept in the history (a JSON list in the app preferences, read
 * by QRHistoryAct) and shown in a dialog to open, copy or share it.
 */
public class QRScanAct extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    /**
     * QRHistoryAct reads the same key, so changing it cuts both screens off from codes already
     * kept.
     */
    public static final String HISTORY_KEY = "qr_history";

    public ZXingScannerView scannerView;
    public int screenHeight;

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adLayout;
    public LinearLayout logoLayout;
    public ScrollView adsScrollView;
    public FrameLayout tempBigLayout;
    public FrameLayout frame;
    public UnifiedNativeAd unifiedNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_qr_scan);
        getSupportActionBar().hide();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Height in pixels of the default display, measured once when the activity is created.
        screenHeight = displayMetrics.heightPixels;

        scannerView = findViewById(R.id.scannerView);
        findViewById(R.id.historyButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(QRScanAct.this, QRHistoryAct.class));
            }
        });

        adsScrollView = findViewById(R.id.ads);
        frame = findViewById(R.id.frame);
        logoLayout = findViewById(R.id.logo);
        tempBigLayout = findViewById(R.id.lytTempBig);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        // The unit id comes from AdConfig, which the splash's remote config may have replaced. The
        // ad loads asynchronously, and FacebookAdListener is told the outcome.
        nativeAd = new NativeAd(this, AdConfig.fbNativeAdUnit);
        nativeAd.setAdListener(new FacebookAdListener(this));
        nativeAd.loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts, and on every resume, so scans made after
        // returning from another screen still arrive here.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the activity leaves the foreground; onResume starts it
        // again.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        HistoryEntry entry = new HistoryEntry();
        entry.text = result.getText();
        // The date is formatted in the device's locale as day, short month name and year, then
        // hours and minutes on a 24-hour clock; it is display text only.
        entry.date = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(new Date());
        Gson gson = new Gson();
        // The whole list is read, extended and written back on every scan. With "[]" stored, the
        // first scan writes a one-entry list and the second makes it two entries, oldest first.
        List<HistoryEntry> history = gson.fromJson(Application.preferences.getString(HISTORY_KEY, "[]"), new TypeToken<List<HistoryEntry>>() {
        }.getType());
        history.add(entry);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new list, so QRHistoryAct sees it at once.
        Application.editor.putString(HISTORY_KEY, gson.toJson(history)).apply();

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.qr_result_dialog);
        ((TextView) dialog.findViewById(R.id.resultTextView)).setText(result.getText());
        // All three buttons and the cancel listener are given the same result and dialog, so each
        // can act on the code and close the dialog.
        dialog.findViewById(R.id.openButton).setOnClickListener(new OpenLinkDialogListener(this, result, dialog));
        dialog.findViewById(R.id.copyButton).setOnClickListener(new CopyLinkDialogListener(this, result, dialog));
        dialog.findViewById(R.id.shareButton).setOnClickListener(new ShareLinkDialogListener(this, result, dialog));
        dialog.setOnCancelListener(new ScanCancelListener(this));
        dialog.show();
    }
}
