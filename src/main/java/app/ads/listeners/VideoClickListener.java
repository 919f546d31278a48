/*
 * Opens WPVideoPlayer for the tapped video cell and stores the adapter's whole file list as JSON
 * in shared preferences under "MyObject". The intent carries only the position and two flag
 * values, so the list itself travels through the preferences file.
 */
package app.ads.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.alnolix.webscannersatussaver.WP.WPVideoPlayer;

import java.io.File;
import java.util.ArrayList;

public class VideoClickListener implements View.OnClickListener {
    public final VideoFragment.VideoAdapter adapter;
    public final int position;

    public VideoClickListener(VideoFragment.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Serialize the list to JSON
        Gson gson = new Gson();
        // Same list object the adapter shows, not a copy.
        ArrayList<File> myObjectList = adapter.files;
        // Serializes the adapter's current list, which is the static MediaFileScanner.statusVideos
        // passed in by VideoFragment.
        String json2 = gson.toJson(myObjectList);

        // Start the intent
        Intent intent = new Intent(adapter.context, WPVideoPlayer.class);
        // Index of the tapped cell, captured when the cell was bound.
        intent.putExtra("video_position", position);
        intent.putExtra("boolean_var", 1);
        intent.putExtra("activity_var", 3);
        // Starting the activity is queued; the JSON below is written before this click handler
        // returns.
        adapter.context.startActivity(intent);

        // Save JSON in SharedPreferences
        SharedPreferences preferences = adapter.context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
        // Preferences file "yourPrefsKey", private to the app.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("MyObject", json2);
        // commit writes synchronously and returns only when the value is stored, unlike apply.
        editor.commit();
    }
}
