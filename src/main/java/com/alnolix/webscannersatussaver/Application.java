/*
 * Application subclass that, at process start, publishes itself, the app_preferences
 * SharedPreferences and one shared editor in static fields. It also opens a single ExoPlayer
 * SimpleCache for video in the app's cache folder.
 */
package com.alnolix.webscannersatussaver;

import android.content.SharedPreferences;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

import app.BaseApp;

/**
 * The app's Application: the shared preferences and the video cache every screen reads.
 */
public class Application extends BaseApp {
    public static Application instance;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static SimpleCache videoCache;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("app_preferences", MODE_PRIVATE);
        editor = preferences.edit();
        // SimpleCache allows one instance per folder, so it is created only while the static field
        // is still null.
        if (videoCache == null) {
            // The evictor's limit is 100 * 1024 * 1024 = 104857600 bytes. Past that size, the
            // least recently used cached data is removed.
            videoCache = new SimpleCache(new File(getCacheDir(), "video"),
                    new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024), new ExoDatabaseProvider(this));
        }
    }
}
