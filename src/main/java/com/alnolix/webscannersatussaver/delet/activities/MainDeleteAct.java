/*
 * Lists saved messages from the Room "messages" table and lets the user start or stop NotiService,
 * keeping the choice in the "app_pref_data" preferences under "service_enabled". onCreate restores
 * the switch, restarts the service when the saved flag is on, then fills the list with
 * loadMessages, which picks between the empty view and a RecyclerView adapter. The clear button
 * asks for confirmation in a dialog whose positive button is a ClearMessagesClick built with this
 * activity. deleteAllMessages runs the DAO's clear statement in a transaction and posts a
 * ClearMessagesTask 410 ms later. When connected, a Facebook native banner ad is loaded, and each
 * creation logs a Firebase Analytics event.
 */
package com.alnolix.webscannersatussaver.delet.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.delet.services.NotiService;

import app.AdConfig;
import app.AdsInitializer;
import app.BaseApp;
import app.messages.host.MessageHost;
import app.messages.dao.MessageDaoImpl;
import app.delete.ads.ClearMessagesClick;
import app.delete.ads.ClearMessagesTask;
import app.delete.ads.DeleteBannerAdListener;
import app.delete.ads.DismissDialogListener;
import app.messages.model.DeletedMessage;
import app.messages.ui.MessageAdapter;
import app.tools.core.deleted.ui.MessageItemAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainDeleteAct extends AppCompatActivity implements MessageHost {

    public RecyclerView recyclerView;
    public SharedPreferences preferences;
    public Switch serviceSwitch;
    public ImageView backButton;
    public ImageView helpButton;
    public ImageView clearButton;
    public MessageAdapter messageAdapter;
    /**
     * Rows from the last loadMessages call, oldest time first; the clear button checks this list
     * before offering the dialog.
     */
    public List<DeletedMessage> messages;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * toSeconds truncates, so 250 ms converts to 0 whole seconds.
     */
    public static final int DELAY_SECONDS = (int) TimeUnit.MILLISECONDS.toSeconds(250L);

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout adsLayout;
    public LinearLayout adsTextLayout;
    public FrameLayout adViewContainer;
    public RelativeLayout adsSpaceLayout;
    public AdView adView;
    public UnifiedNativeAd unifiedNativeAd;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_dele);

        // Runs before any of the ad objects below are created.
        AdsInitializer.initialize(this);
        recyclerView = findViewById(R.id.recycler_View);
        recyclerView.setItemAnimator(new MessageItemAnimator());
        serviceSwitch = findViewById(R.id.tv_switch);
        // serviceToggleListener is an instance field, so its initializer has already run by the
        // time onCreate uses it here.
        serviceSwitch.setOnClickListener(serviceToggleListener);

        preferences = getSharedPreferences("app_pref_data", MODE_PRIVATE);
        // Defaults to false, so on a first launch the switch shows off and the service is not
        // started.
        serviceSwitch.setChecked(preferences.getBoolean("service_enabled", false));
        serviceSwitch.setText(getString(serviceSwitch.isChecked() ? R.string.service_running : R.string.service_not_running));

        // Started again only while the saved flag is on.
        if (serviceSwitch.isChecked()) {
            startService(new Intent(this, NotiService.class));
        }
        // Runs on the main thread, so the database must be built to allow main-thread queries, or
        // the assertNotMainThread check inside throws.
        loadMessages();
        backButton = findViewById(R.id.ic_back);
        helpButton = findViewById(R.id.help);
        clearButton = findViewById(R.id.clear);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainDeleteAct.this, HelpDeleteAct.class));
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty list makes the button do nothing, so the dialog only appears
                // when there is something to clear.
                if (messages != null && messages.size() != 0) {
                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(MainDeleteAct.this);
                    aBuilder.setTitle(getString(R.string.deletem));
                    String dialogMessage = getString(R.string.delete_all_messages);
                    aBuilder.setMessage(dialogMessage);

                    ClearMessagesClick positiveDialogClick = new ClearMessagesClick(MainDeleteAct.this);
                    aBuilder.setPositiveButton(R.string.delete, positiveDialogClick);

                    // A shared instance is reused for every dialog's cancel button rather than
                    // creating a new listener.
                    DismissDialogListener negativeDialogClick = DismissDialogListener.instance;
                    aBuilder.setNegativeButton(R.string.cancel, negativeDialogClick);

                    AlertDialog dialog = aBuilder.create();
                    dialog.show();
                }
            }
        });

        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        adsTextLayout = findViewById(R.id.ads_text);
        adViewContainer = findViewById(R.id.ad_view_container);
        // The AdView is built in code, given its unit id and attached to its container.
        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.nativeBannerAdUnit);
        adViewContainer.addView(adView);
        nativeBannerAd = new NativeBannerAd(this, AdConfig.fbNativeBannerAdUnit);

        adsSpaceLayout = findViewById(R.id.ads_space);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Requires a fully established connection; offline, the banner gets no listener and no
        // load is started.
        boolean connected = networkInfo != null && networkInfo.isConnected();
        if (connected) {
            nativeBannerAd.setAdListener(new DeleteBannerAdListener(this));
            nativeBannerAd.loadAd();
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle2 = new Bundle();
        firebaseAnalytics.logEvent("delete_activity", bundle2);
    }

    /**
     * Follows Room's pattern for a shared statement: acquire it, run it inside a transaction, then
     * end the transaction and release the statement on both the success and the failure path. On
     * success, ClearMessagesTask is posted to the RecyclerView 410 ms later, and it runs on the
     * main thread.
     */
    public void deleteAllMessages() {
        MessageDaoImpl messageDao = (MessageDaoImpl) BaseApp.getDao(this);

        messageDao.database.assertNotMainThread();

        // clearStatement hands out one reusable compiled statement, so every acquire must be
        // matched by a release.
        SupportSQLiteStatement statement = messageDao.clearStatement.acquire();

        messageDao.database.assertNotSuspendingTransaction();
        messageDao.database.beginTransaction();


        try {
            statement.executeUpdateDelete();
            // Marks the transaction successful so that endTransaction commits the delete; without
            // this mark it would roll back.
            messageDao.database.setTransactionSuccessful();

        } catch (Throwable e) {
            // On failure the transaction ends without the success mark, so the delete rolls back,
            // the statement is freed, and the original error is rethrown.
            messageDao.database.endTransaction();
            messageDao.clearStatement.release(statement);
            throw e;
        }
        messageDao.database.endTransaction();
        // free the shared statement again if it is the cached one
        messageDao.clearStatement.release(statement);
        recyclerView.postDelayed(new ClearMessagesTask(this), 410L);
    }

    /**
     * Reads every row synchronously into a fresh list and replaces the adapter instead of updating
     * it, then chooses which view to show. If a column is missing or the query fails, the finally
     * block still frees the cursor and the query, and the old list stays in place.
     */
    public final void loadMessages() {
        MessageDaoImpl messageDao = (MessageDaoImpl) BaseApp.getDao(this);

        // The query has no bound arguments, hence the count of 0. Rows come back in ascending
        // order of the time column.
        RoomSQLiteQuery sortedMessages = RoomSQLiteQuery.acquire("SELECT * FROM messages order by time", 0);

        messageDao.database.assertNotMainThread();
        // The false argument means the cursor is not copied into memory first, and the null means
        // there is no cancellation signal.
        Cursor query = DBUtil.query(messageDao.database, sortedMessages, false, null);
        try {
            // Each index lookup throws if the table lacks that column, before any row is read.
            int id = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int message = CursorUtil.getColumnIndexOrThrow(query, "message");
            int pkg = CursorUtil.getColumnIndexOrThrow(query, "pkg");
            int time = CursorUtil.getColumnIndexOrThrow(query, "time");
            int title = CursorUtil.getColumnIndexOrThrow(query, "title");

            // Pre-sized to the cursor's row count, so adding the rows never grows the list.
            ArrayList<DeletedMessage> deletedMessageList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                DeletedMessage deletedMessage = new DeletedMessage();


                deletedMessage.messageId = query.getInt(id);

                deletedMessage.message = query.getString(message);

                deletedMessage.pkg = query.getString(pkg);

                deletedMessage.time = query.getString(time);

                deletedMessage.title = query.getString(title);

                // add messages to the list
                deletedMessageList.add(deletedMessage);
            }
            // The field is assigned only after every row has been read, so a failure partway
            // through leaves the previous list in place.
            messages = deletedMessageList;

        } finally {
            // Closes the cursor and returns the query object to Room's pool whether or not reading
            // succeeded.
            query.close();
            sortedMessages.release();
        }

        // With an empty table the empty view slides in and the list is hidden.
        if (messages == null || messages.size() == 0) {
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            findViewById(R.id.empty_view).startAnimation(AnimationUtils.makeInAnimation(this, true));
            recyclerView.setVisibility(View.GONE);
        } else {

            // Each load builds a new adapter around the new list, so earlier adapter state is
            // dropped.
            messageAdapter = new MessageAdapter(this, messages);

            recyclerView.setAdapter(messageAdapter);
            findViewById(R.id.empty_view).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.empty_view).startAnimation(AnimationUtils.makeOutAnimation(this, true));
            recyclerView.startAnimation(AnimationUtils.makeInAnimation(this, true));

        }
    }

    /**
     * The Switch has already flipped its checked state when onClick runs, so isChecked gives the
     * state the user just picked. The service is only started or stopped once the app appears in
     * the system's list of enabled notification listeners.
     */
    public View.OnClickListener serviceToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean enabled;
            String packageName = getApplicationContext().getPackageName();
            // This secure setting is one string listing the enabled listener components; it may be
            // null when none are enabled.
            String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
            if (flat != null && flat.contains(packageName)) {
                enabled = true;
            } else {
                enabled = false;
            }

            // Without notification access, the listener settings screen opens and the switch is
            // forced back off; the saved flag is left as it was.
            if (!enabled) {
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                serviceSwitch.setChecked(false);
            } else {
                if (serviceSwitch.isChecked()) {
                    startService(new Intent(MainDeleteAct.this, NotiService.class));
                    // apply writes the flag in the background, and onCreate reads it back on the
                    // next launch to decide whether to restart the service.
                    preferences.edit().putBoolean("service_enabled", true).apply();
                    serviceSwitch.setText(getString(R.string.service_running));
                    Toast.makeText(MainDeleteAct.this, getString(R.string.deleon), Toast.LENGTH_SHORT).show();
                } else {
                    stopService(new Intent(MainDeleteAct.this, NotiService.class));
                    preferences.edit().putBoolean("service_enabled", false).apply();
                    serviceSwitch.setText(getString(R.string.service_not_running));
                    Toast.makeText(MainDeleteAct.this, getString(R.string.deleof), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
