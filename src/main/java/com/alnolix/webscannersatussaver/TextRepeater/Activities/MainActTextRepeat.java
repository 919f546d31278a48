/*
 * Builds a repeated text from two inputs, saves the source text and opens ShareTextAct with the
 * result. onClick checks both fields, joins count copies with newlines, stores the text through
 * RepeatedTextDbHelper and reloads the recent list, whose rows map by position to recentTexts.
 * When a network is up, onCreate also starts an Audience Network native ad whose listener receives
 * this activity. The database helper stays open until onDestroy closes it.
 */
package com.alnolix.webscannersatussaver.TextRepeater.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnolix.webscannersatussaver.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import app.AdConfig;
import app.ads.sharetext.TextRepeatFacebookAdListener;
import app.sharetext.db.RepeatedTextDbHelper;
import app.sharetext.model.RepeatedText;

/**
 * Repeats a text a given number of times, one repetition a line, and hands the result to
 * ShareTextAct. Each text is kept as a recent one; a tap on a recent text puts it back in the field.
 */
public class MainActTextRepeat extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Key for the result extra. ShareTextAct reads the text back with this same key.
     */
    public static final String EXTRA_REPEATED_TEXT = "repeated_text";
    public EditText textInput;
    public EditText countInput;
    public Button repeatButton;
    public ListView recentList;
    /**
     * Replaced on every showRecentTexts call. Its order matches the adapter's list, so a tapped
     * position picks the right entry.
     */
    public List<RepeatedText> recentTexts = new ArrayList<>();
    public RepeatedTextDbHelper dbHelper;

    public LinearLayout logoLayout;
    public LinearLayout imageLayout;
    public NativeAd nativeAd;
    public UnifiedNativeAd unifiedNativeAd;
    public NativeAdLayout nativeAdContainer;
    public FrameLayout frameContainer;
    public ScrollView adsScroll;
    public FrameLayout bigAdFrame;
    /**
     * Full display height in pixels, taken from the window's display metrics.
     */
    public int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_text_repeat);
        getSupportActionBar().hide();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        textInput = findViewById(R.id.repeat_text);
        countInput = findViewById(R.id.repeat_count);
        repeatButton = findViewById(R.id.repeat_button);
        recentList = findViewById(R.id.recent_list);
        repeatButton.setOnClickListener(this);
        recentList.setOnItemClickListener(this);
        // The helper is opened before showRecentTexts, which reads from it.
        dbHelper = new RepeatedTextDbHelper(this);
        showRecentTexts();

        //----------Ads-----------------//
        logoLayout = findViewById(R.id.logo);
        adsScroll = findViewById(R.id.ads);
        bigAdFrame = findViewById(R.id.lytTempBig);
        frameContainer = findViewById(R.id.frame);
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Ads are requested only when a network is connected or connecting. Otherwise
        // nativeAdContainer and nativeAd stay null, and bigAdFrame keeps the visibility set in the
        // layout.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            bigAdFrame.setVisibility(View.VISIBLE);
            nativeAdContainer = findViewById(R.id.native_ad_container);
            nativeAd = new NativeAd(this, AdConfig.fbNativeAdUnit);
            // The listener is attached before loadAd, so the first callback reaches it.
            nativeAd.setAdListener(new TextRepeatFacebookAdListener(this));
            nativeAd.loadAd();
        }
    }

    @Override
    public void onClick(View v) {
        String text = textInput.getText().toString();
        String count = countInput.getText().toString();
        // Both fields are required. An empty one shows a toast and stops before anything is saved.
        if (text.isEmpty() || count.isEmpty()) {
            Toast.makeText(this, R.string.text_repeat_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The count is used as parsed, so a value of 0 or below leaves the builder empty because
        // the loop never runs.
        int times = Integer.parseInt(count);
        StringBuilder repeated = new StringBuilder();
        for (int i = 0; i < times; i++) {
            // A newline goes only between copies, so "hi" with count 3 gives "hi\nhi\nhi" with no
            // trailing newline.
            if (i > 0) {
                repeated.append('\n');
            }
            repeated.append(text);
        }
        // The source text is saved, not the repeated result. The list is reloaded so the text
        // appears before ShareTextAct opens.
        dbHelper.addText(text);
        showRecentTexts();
        startActivity(new Intent(this, ShareTextAct.class).putExtra(EXTRA_REPEATED_TEXT, repeated.toString()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the text field is filled; the count field keeps its value.
        textInput.setText(recentTexts.get(position).text);
    }

    /** Lists the kept texts, newest first. */
    public void showRecentTexts() {
        recentTexts = dbHelper.getRecentTexts();
        List<String> texts = new ArrayList<>();
        for (RepeatedText recent : recentTexts) {
            texts.add(recent.text);
        }
        // A new ArrayAdapter is set on every refresh, showing each text in the recent_text view of
        // item_recent_text.
        recentList.setAdapter(new ArrayAdapter<>(this, R.layout.item_recent_text, R.id.recent_text, texts));
    }

    @Override
    protected void onDestroy() {
        // The helper is closed before super.onDestroy, which ends this screen's use of the
        // database.
        dbHelper.close();
        super.onDestroy();
    }
}
