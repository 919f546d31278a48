/*
 * Keeps one app-open ad loaded and shows it when the app comes back to the foreground. The
 * constructor registers the manager for activity lifecycle callbacks and starts the first load.
 * onActivityStarted and onActivityStopped count started activities, and a change from zero to one
 * calls showAdIfAvailable. The shared AdConfig.adShowing flag blocks a show while any full-screen
 * ad is up.
 */
package com.alnolix.webscannersatussaver;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.AdConfig;

/**
 * Loads an app-open ad and shows it each time the app comes to the foreground, unless another ad
 * is showing.
 */
public class AppOpenManager implements android.app.Application.ActivityLifecycleCallbacks {
    public static AppOpenManager instance;
    public final Application application;
    public AppOpenAd appOpenAd;
    public Activity currentActivity;
    /**
     * Started minus stopped activities. Zero means none of the app's activities is started.
     */
    public int startedActivities;

    public AppOpenManager(Application application) {
        instance = this;
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        // Loaded against the application context rather than an activity. Only a successful load
        // sets appOpenAd.
        AppOpenAd.load(application, AdConfig.openAppAdUnit, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    public void showAdIfAvailable() {
        // A show needs all three conditions: no full-screen ad on screen, a loaded ad, and a known
        // activity to show it on. Otherwise the call does nothing.
        if (AdConfig.adShowing || appOpenAd == null || currentActivity == null) {
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The shown ad is dropped, the shared flag is released and the next ad is fetched
                // right away, so a later foreground return has one ready.
                appOpenAd = null;
                AdConfig.adShowing = false;
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AdConfig.adShowing = true;
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // Post-increment compares the old count, so only the change from 0 to 1 shows an ad.
        // Moving from activity A to B starts B before A stops, so the count goes 1, 2, 1 and no ad
        // appears. Leaving the app and coming back goes 1, 0, 1 and shows one.
        if (startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the current one, so
        // showAdIfAvailable is not handed a destroyed screen.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
