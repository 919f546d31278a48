/*
 * Splash screen: shows a fullscreen layout with a logo sliding in, and after 2500 ms posts a
 * runnable built from this activity. While it waits, it reads the first-run flag and builds the
 * download folder path. When online it also fetches Firebase Remote Config, initializes ads and
 * requests the more-apps list through Retrofit. MainActOne later reads that list from the static
 * moreApps field. onPause cancels the pending runnable and onResume posts it again, with
 * resumePending carrying the state between the two.
 */
package com.alnolix.webscannersatussaver;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alnolix.webscannersatussaver.Data.MoreAPIClient;
import com.alnolix.webscannersatussaver.Data.MoreAPIInterface;
import com.alnolix.webscannersatussaver.Data.MoreAppList;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.AdsInitializer;
import app.LaunchMainRunnable;
import app.NoOpAnimatorUpdateListener;
import app.MoreAppListCallback;
import app.RemoteConfigListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class FirstScren extends AppCompatActivity {
    public LinearLayout logoLayout;
    public ValueAnimator logoAnimator;
    public Animation slideInAnimation;
    public FirebaseRemoteConfig remoteConfig;
    public boolean remoteFlag;
    public MoreAPIInterface apiService;
    /**
     * Static, so other screens read it without an instance; it stays null until onCreate runs
     * here, and MainActOne treats null the same as an empty list.
     */
    public static List<MoreAppList.DATum> moreApps;
    public static String downloadPath;
    /**
     * Static flag set by onPause when it removes the pending runnable, and cleared by onResume
     * once the runnable is posted again.
     */
    public static boolean resumePending = false;
    public static String appName;
    public static boolean firstRun;
    public Handler splashHandler;
    public Runnable splashRunnable;

    /**
     * Returns true only when an active network exists, is available and is connected; any
     * exception from the lookup is logged and yields false, so callers skip their online-only
     * work.
     */
    public boolean isNetworkAvailable() {
        boolean la = false;
        try {
            ConnectivityManager am_la = (ConnectivityManager)
                    getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInf = am_la.getActiveNetworkInfo();

            if (netInf != null && netInf.isAvailable() && netInf.isConnected())
                la = true;

        } catch (Exception ex) {
            Log.e("Connectivity Exception", ex.getMessage());
        }
        return la;

    }

    /**
     * Left empty so the back key does nothing while the splash waits.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws;
        // together with the fullscreen flag it hides the title and status bar for the splash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);


        splashHandler = new Handler();
        splashRunnable = new LaunchMainRunnable(this);
        // The 2500 ms delay sets the splash length; handler and runnable are kept in fields so
        // onPause can remove exactly this callback.
        splashHandler.postDelayed(splashRunnable, 2500);


        logoLayout = (LinearLayout) findViewById(R.id.logo);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_bottom);

        SharedPreferences prefs;
        prefs = getApplicationContext().getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        // Defaults to true when the key was never written, so a fresh install reads as a first
        // run.
        firstRun = prefs.getBoolean("firstrun", true);
        appName = getResources().getString(R.string.app_name);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("/");
        sb2.append(Environment.DIRECTORY_DOWNLOADS);
        sb2.append("/");
        sb2.append(getString(R.string.app_name));
        // With DIRECTORY_DOWNLOADS being "Download" and an app name of MyApp, this gives
        // "/Download/MyApp", a relative path rather than an absolute file system one.
        downloadPath = sb2.toString();
        Retrofit retrofit = MoreAPIClient.getClient();
        apiService = retrofit.create(MoreAPIInterface.class);
        // The list starts out empty on each onCreate, replacing any list left from an earlier run.
        moreApps = new ArrayList<>();
        logoLayout.setVisibility(View.VISIBLE);
        logoLayout.setAnimation(slideInAnimation);

        // Runs from 1 to 100 over 3000 ms, and each value goes to NoOpAnimatorUpdateListener.
        logoAnimator = ValueAnimator.ofInt(1, 100);
        logoAnimator.setDuration(3000);

        logoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        logoAnimator.addUpdateListener(new NoOpAnimatorUpdateListener(this));

        logoAnimator.start();

        // Remote Config is set up and fetched only when a network is available.
        if (isNetworkAvailable()) {

            remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();

            // A minimum fetch interval of 0 makes every fetch go to the backend instead of reusing
            // values cached within the default interval.
            builder.setMinimumFetchIntervalInSeconds(0L);

            FirebaseRemoteConfigSettings configSettings = builder.build();

            remoteConfig.setConfigSettingsAsync(configSettings);

            // Only fetch is called here; the completion is handed to RemoteConfigListener,
            // registered against this activity so it follows the activity's lifecycle.
            remoteConfig.fetch().addOnCompleteListener(this, new RemoteConfigListener(this));

        }


        AdsInitializer.initialize(this);

        if (isNetworkAvailable()) {

            boolean admobStatus;

            // AdmobAdsShow defaults to true when the preference was never set.
            admobStatus = Application.preferences.getBoolean("AdmobAdsShow", true);

            if (admobStatus) {

                AdsInitializer.initialize(this);
            }
            // The call is asynchronous; its response goes to MoreAppListCallback, possibly after
            // the splash runnable has already run.
            apiService.doGetAppList("example studio").enqueue(new MoreAppListCallback(this));

        }

    }

    @Override
    public void onPause() {

        super.onPause();
        Log.e("llll.......", "onPause:.........pau_res :::  " + resumePending);
        // After onCreate both fields are always set, so every pause removes the callback and marks
        // resumePending, whether or not the runnable has already run.
        if (splashHandler != null && splashRunnable != null) {
            resumePending = true;
            splashHandler.removeCallbacks(splashRunnable);

        }

    }

    @Override
    public void onResume() {

        Log.e("llll.......", "onResume:............ pau_res " + resumePending);

        super.onResume();
        if (resumePending) {
            if (splashHandler != null && splashRunnable != null) {
                // The callback gets a fresh 2000 ms, not the time left: pausing 1 s into the 2500
                // ms wait gives 1 s plus 2000 ms, so 3 s pass in total before it runs.
                splashHandler.postDelayed(splashRunnable, 2000);
                resumePending = false;
            }
        }
    }
}
