/*
 * Shows a help screen with the action bar hidden and a spacer sized to a fifth of the display
 * height. When a network connection is up or still being set up, it reveals a larger ad area and
 * starts loading a Facebook native ad whose callbacks go to a DeleteNativeAdListener built with
 * this activity. The back icon closes the screen, and each run of onCreate logs a "help_activity"
 * Firebase Analytics event.
 */
package com.alnolix.webscannersatussaver.delet.activities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnolix.webscannersatussaver.R;

import app.AdConfig;
import app.delete.ads.DeleteNativeAdListener;

public class HelpDeleteAct extends AppCompatActivity {
    public UnifiedNativeAd unifiedNativeAd;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Height of the default display in pixels, read once in onCreate and used only to size the
     * spacer.
     */
    public int screenHeight;

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout imageLayout;
    public LinearLayout logoLayout;
    public ScrollView adsScrollView;
    public FrameLayout tempBigLayout;
    public Space spaceView;
    public FrameLayout frameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dele_help);

        getSupportActionBar().hide();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;

        logoLayout = findViewById(R.id.logo);
        LinearLayout image = findViewById(R.id.image);
        TextView tvSpace = findViewById(R.id.tvSpace);
        adsScrollView = findViewById(R.id.ads);
        tempBigLayout = findViewById(R.id.lytTempBig);

        spaceView = findViewById(R.id.space);
        frameLayout = findViewById(R.id.frame);

        ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();


        // A fifth of the height, truncated by integer division: a 1920 px display gives a 384 px
        // spacer, a 2340 px one gives 468 px.
        layoutParams.height = this.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // The changed params are set back so the spacer is laid out again at the new size.
        spaceView.setLayoutParams(layoutParams);

        NetworkInfo info = null;
        // Any failure in the lookup is printed and leaves info null, which then counts as no
        // network, so no ad is requested.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also accepts a connection that is still being set up, which is looser than the check the
        // message list screen uses.
        boolean networkAvailable = info != null && info.isConnectedOrConnecting();
        if (networkAvailable) {
            // The large ad area is shown only when online; offline it keeps whatever visibility
            // the layout gives it.
            tempBigLayout.setVisibility(View.VISIBLE);
            // Looked up only in this branch, so nativeAdContainer stays null when the device is
            // offline.
            nativeAdContainer = findViewById(R.id.native_ad_container);
            nativeAd = new NativeAd(this, AdConfig.fbNativeAdUnit);
            // The listener is attached before loadAd so that the load's callbacks reach it.
            nativeAd.setAdListener(new DeleteNativeAdListener(this));
            nativeAd.loadAd();
        }

        ImageView icBack = findViewById(R.id.ic_back);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // The event carries an empty bundle and is logged again each time the activity is
        // recreated.
        firebaseAnalytics.logEvent("help_activity",bundle);
    }


}
