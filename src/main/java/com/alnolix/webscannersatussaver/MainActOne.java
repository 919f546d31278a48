/*
 * Home screen with six image buttons that open separate feature screens, a settings icon, and up
 * to three suggested apps taken from the list FirstScren loaded. It also has a native banner ad
 * loaded when online, and an exit dialog shown on back presses while offline. On creation it asks
 * for storage and camera permission. onRequestPermissionsResult, showPermissionDialog and onResume
 * then share returnedFromSettings, deniedRetries and deniedCount to decide whether to request
 * again, send the user to the app's system settings page, or finish when the user refuses.
 */
package com.alnolix.webscannersatussaver;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnolix.webscannersatussaver.Data.MoreAppList;
import com.alnolix.webscannersatussaver.TextRepeater.Activities.MainActTextRepeat;
import com.alnolix.webscannersatussaver.WP.WPMainActivity;
import com.alnolix.webscannersatussaver.delet.activities.MainDeleteAct;
import com.alnolix.webscannersatussaver.qrscan.QRScanAct;

import app.AdConfig;
import app.AdsInitializer;
import app.DismissClickListener;
import app.ExitClickListener;
import app.NativeBannerAdListener;
import app.RateClickListener;
import app.ShowAppClickListener;
import app.ShowAppPressListener;
import app.ShowAppTapListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The activity is itself the click listener for the six feature buttons, and onClick dispatches on
 * the view id.
 */
public class MainActOne extends AppCompatActivity implements View.OnClickListener {
    public FrameLayout adContainer;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeBannerContainer;
    public RelativeLayout adsSpaceLayout;
    public UnifiedNativeAd nativeAd;
    /**
     * Set when the user leaves for the app-details settings page, so onResume knows to check the
     * permissions again.
     */
    public boolean returnedFromSettings = false;
    public FirebaseAnalytics analytics;
    public Dialog exitDialog;
    public AlertDialog permissionDialog;
    public RelativeLayout relOutLayout;
    public LinearLayout listLayout;
    public AdView adView;
    public RecyclerView moreAppsRecycler;
    public LinearLayout adsTextLayout;
    /**
     * Counts soft denials below Android 11; onRequestPermissionsResult requests again when it
     * reaches 2 and then drops it back to 1.
     */
    public int deniedRetries = 0;
    public ImageView qrScanButton;
    public ImageView saveStatusButton;
    public ImageView whatsDualButton;
    public ImageView openChatButton;
    public ImageView textRepeatButton;
    public ImageView deleteSmsButton;
    public LinearLayout bannerLayout;
    /**
     * Static, so the count survives this activity being recreated in the same process; from
     * Android 11, a value of at least 1 turns a hard denial into the settings dialog instead of a
     * new request.
     */
    public static int deniedCount;

    /**
     * True only with an active network that is both connected and available; no active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    public void showPermissionDialog(Context context, String title, String message, String positiveText, String negativeText) {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated calls from the permission loop do not stack dialogs.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    MainActOne mainActOne = MainActOne.this;
                    // Raised before leaving, so onResume checks the permissions again on return.
                    returnedFromSettings = true;
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    StringBuilder sb = new StringBuilder();
                    sb.append("package:");
                    sb.append(mainActOne.getPackageName());
                    // The data URI has the form package:<package name>, which points the details
                    // screen at this app.
                    intent.setData(Uri.parse(sb.toString()));
                    // Settings opens in its own task and is kept out of history and recents.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    mainActOne.startActivity(intent);
                }
            };
            builder.setPositiveButton(positiveText, settingsListener);
            // Cancel leads to a second, non-cancelable question: Yes retries and No closes this
            // activity.
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActOne.this);
                    confirmBuilder.setMessage("Give permission to access all video audio and image");
                    confirmBuilder.setCancelable(false);
                    DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            // From Android 11 the Yes path shows the settings dialog again instead
                            // of a runtime request; its button already dismissed the first dialog,
                            // so the guard lets a new one be built.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                MainActOne mainActOne = MainActOne.this;
                                mainActOne.showPermissionDialog(mainActOne, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                                return;
                            }
                            // Below Android 11 both permissions are requested again with code 1,
                            // so the answer comes back to onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(MainActOne.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
                        }
                    };
                    confirmBuilder.setPositiveButton("Yes", yesListener);
                    DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Finishing closes only this screen, not the rest of the task.
                            finish();
                        }
                    };
                    confirmBuilder.setNegativeButton("No", noListener);
                    Dialog dialog = confirmBuilder.create();
                    dialog.show();
                    // With cancelable set to false, neither the back key nor a tap outside closes
                    // the dialog, so only its buttons do.
                    dialog.setCancelable(false);
                }
            };
            builder.setNegativeButton(negativeText, cancelListener);
            permissionDialog = builder.create();
            permissionDialog.show();
            permissionDialog.setCancelable(false);
        }
    }

    /**
     * True only when both WRITE_EXTERNAL_STORAGE and CAMERA are granted.
     * Otherwise both are requested with code 1 and false is returned. Below API 23 it always
     * returns true.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                Log.e("kk....", "set to never ask againPermission is granted");
                return true;
            }
            Log.e("kk.....", "set to never ask againPermission is revoked");
            // The request is asynchronous and its answer arrives later in
            // onRequestPermissionsResult, so false here only means not granted yet.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
            return false;
        }
        Log.e("kk...", "set to never ask againPermission is granted");
        return true;
    }

    /**
     * Online, back opens ExitScreenAct without finishing this activity; offline, it shows the exit
     * dialog built in onCreate, whose areas carry exit, dismiss and rate listeners.
     */
    public void onBackPressed() {
        if (isNetworkAvailable()) {
            startActivity(new Intent(this, ExitScreenAct.class));
            return;
        }
        Dialog dialog = exitDialog;
        if (dialog != null) {
            dialog.show();
        }

    }

    public void onClick(View view) {
        // Each case matches one of the six buttons registered in onCreate; any other id falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.delete_sms:
                startActivity(new Intent(this, MainDeleteAct.class));
                return;

            case R.id.open_chat:
                startActivity(new Intent(this, OpenWpAct.class));
                return;
            case R.id.qr_scan:
                startActivity(new Intent(this, QRScanAct.class));
                return;
            case R.id.save_status:
                startActivity(new Intent(this, WPMainActivity.class));
                return;

            case R.id.whats_dual:
                startActivity(new Intent(this, WPWebViewAct.class));
                return;
            case R.id.text_repeat:
                startActivity(new Intent(this, MainActTextRepeat.class));
                return;

            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        // Creates the app-open manager only while its static instance is null, passing the
        // Application object rather than this activity.
        if (AppOpenManager.instance == null) {
            new AppOpenManager(Application.instance);
        }
        AdsInitializer.initialize(this);
        qrScanButton = (ImageView) findViewById(R.id.qr_scan);
        saveStatusButton = (ImageView) findViewById(R.id.save_status);
        whatsDualButton = (ImageView) findViewById(R.id.whats_dual);
        openChatButton = (ImageView) findViewById(R.id.open_chat);
        textRepeatButton = (ImageView) findViewById(R.id.text_repeat);
        deleteSmsButton = (ImageView) findViewById(R.id.delete_sms);
        qrScanButton.setOnClickListener(this);
        saveStatusButton.setOnClickListener(this);
        whatsDualButton.setOnClickListener(this);
        openChatButton.setOnClickListener(this);
        textRepeatButton.setOnClickListener(this);
        deleteSmsButton.setOnClickListener(this);
        // Built once here and shown later by onBackPressed; since it is non-cancelable, only its
        // yes, no and rate areas close or act on it.
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.setCancelable(false);
        LinearLayout yesLayout = (LinearLayout) exitDialog.findViewById(R.id.tv_yes);
        LinearLayout rateLayout = (LinearLayout) exitDialog.findViewById(R.id.rate);
        yesLayout.setOnClickListener(new ExitClickListener(this));
        ((LinearLayout) exitDialog.findViewById(R.id.tv_no)).setOnClickListener(new DismissClickListener(this));
        rateLayout.setOnClickListener(new RateClickListener(this));

        // Runs on every creation, and its return value is ignored because the outcome is handled
        // in onRequestPermissionsResult.
        checkStoragePermission();
        relOutLayout = (RelativeLayout) findViewById(R.id.relOut);
        listLayout = (LinearLayout) findViewById(R.id.ll);
        moreAppsRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        moreAppsRecycler.setLayoutManager(linearLayoutManager);
        List<MoreAppList.DATum> arrayList = FirstScren.moreApps;
        // Null when FirstScren.onCreate never ran in this process; in that case, or when the list
        // is empty, relOut is shown and the list and its container are hidden.
        if (arrayList == null || arrayList.isEmpty()) {
            relOutLayout.setVisibility(View.VISIBLE);
            moreAppsRecycler.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
        } else {
            // Shuffles the shared static list in place, so with at most three rows each creation
            // shows a random three, and the new order is what any other reader sees too.
            Collections.shuffle(FirstScren.moreApps);
            moreAppsRecycler.setAdapter(new MoreAppAdapter(this, FirstScren.moreApps));
        }
        ((ImageView) findViewById(R.id.setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActOne mainActOne = MainActOne.this;
                mainActOne.startActivity(new Intent(mainActOne, MenuAct.class));
            }
        });


        nativeBannerContainer = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        adsTextLayout = (LinearLayout) findViewById(R.id.ads_text);
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        // The banner AdView and the native banner ad take their unit ids from AdConfig; the native
        // banner is loaded only when online, with a listener that receives this activity.
        adView.setAdUnitId(AdConfig.nativeBannerAdUnit);
        adContainer.addView(adView);
        nativeBannerAd = new NativeBannerAd(this, AdConfig.fbNativeBannerAdUnit);
        adsSpaceLayout = (RelativeLayout) findViewById(R.id.ads_space);

        if (isNetworkAvailable()) {

            nativeBannerAd.setAdListener(new NativeBannerAdListener(this));

            nativeBannerAd.loadAd();
        }
        // Logs a home_activity event with an empty parameter bundle on each creation.
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle eventParams = new Bundle();
        analytics.logEvent("home_activity", eventParams);
    }


    /**
     * A non-static inner class, so each adapter keeps a reference to the enclosing activity; it
     * binds name and icon and gives each row its store-opening listeners.
     */
    public class MoreAppAdapter extends RecyclerView.Adapter {
        public List<MoreAppList.DATum> apps;
        public Context context;

        public MoreAppAdapter(Context context2, List<MoreAppList.DATum> list) {
            context = context2;
            apps = list;
            Log.e("Moreapp", "11111 :::: " + apps.size());
        }

        /**
         * Tries the market: scheme first; when no activity handles it, the
         * ActivityNotFoundException is caught and the Play Store web page for the same package
         * opens instead, both through the context argument rather than the field.
         */
        public void Show_App(Context context, String packageName) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            MoreAppViewHolder viewHolder = (MoreAppViewHolder) holder;
            MoreAppList.DATum item = apps.get(i);
            // TextView marquee scrolling only runs while the view is selected, so this lets long
            // names scroll when the layout uses marquee.
            viewHolder.title.setSelected(true);
            viewHolder.title.setText(item.getName());
            Glide.with(context).load(item.getIcon()).placeholder(R.drawable.ic_launcher_background).into(viewHolder.icon);
            // The install button, the row and the title each get their own listener, each holding
            // this adapter and the bound item.
            viewHolder.installButton.setOnClickListener(new ShowAppClickListener(this, item));
            viewHolder.container.setOnClickListener(new ShowAppTapListener(this, item));
            viewHolder.title.setOnClickListener(new ShowAppPressListener(this, item));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the view itself; passing the parent
            // still lets the item's layout params be resolved.
            return new MoreAppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_more_item, viewGroup, false));
        }

        /**
         * Five apps give three rows and two apps give two; the adapter is only set when the list
         * is non-empty.
         */
        @Override
        public int getItemCount() {
            // At most three suggestions are shown
            return Math.min(3, apps.size());
        }

        /**
         * Caches the four views of main_more_item once per holder, so binding does no repeated
         * lookups.
         */
        public class MoreAppViewHolder extends RecyclerView.ViewHolder {
            public Button installButton;
            public ImageView icon;
            public TextView title;
            public RelativeLayout container;

            public MoreAppViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.rv_imageView);
                installButton = (Button) view.findViewById(R.id.btn_ins);
                title = (TextView) view.findViewById(R.id.rv_textView);
                container = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            }
        }
    }

    /**
     * Handles request code 1 only, and ignores an empty grantResults, which means the request was
     * interrupted. Each permission is judged on its own, so one answer can give a dialog for one
     * permission and a toast for the other.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0) {
            for (String permission : permissions) {
                // A rationale is due when the permission was denied but may still be asked for;
                // below Android 6 the check is skipped and counts as false.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? shouldShowRequestPermissionRationale(permission) : false)) {
                    Log.e("kkkkkkkkkkkkkkk", "denied" + permission);
                    deniedCount = deniedCount + 1;
                    // From Android 11 a soft denial goes straight to the settings dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        showPermissionDialog(this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                    } else {
                        // Traced from 0: the first soft denial makes 1 and does nothing; the next
                        // makes 2, so both permissions are requested again and the counter returns
                        // to 1, and each later soft denial repeats that request.
                        deniedRetries = deniedRetries + 1;
                        if (deniedRetries == 2 || deniedRetries == 3) {
                            if (deniedRetries == 3) {
                                return;
                            }
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
                            deniedRetries = 1;
                            returnedFromSettings = false;
                        }
                    }
                } else if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    // Each granted permission gives its own toast, skipped while the activity is
                    // finishing.
                    if (!isFinishing()) {
                        Log.e("kkkkkkkkkkkkkkk", "allowed:::" + permission);
                        Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Not granted and no rationale: from Android 11, once a soft denial has been
                    // counted, the denial is taken as final and the user is sent to settings;
                    // before any counted denial, both permissions are simply requested again.
                    if (deniedCount >= 1) {
                        // The result is found by the permission's position in the permissions
                        // array, which lines up with grantResults.
                        if (grantResults[Arrays.asList(permissions).indexOf(permission)] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "Read and write storage is not allowed！", Toast.LENGTH_SHORT).show();
                            showPermissionDialog(this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                        }
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
                    }
                } else {
                    // Below Android 11, a denial without rationale always leads to the settings
                    // dialog.
                    showPermissionDialog(this, null, "You must allow Video to access photos, media and files on your device from Settings", "Settings", "Cancel");
                }
            }
        }
    }

    /**
     * The check runs only after a trip to Settings and itself requests permissions when they are
     * still missing; the flag is cleared only in that case, so it stays true after returning with
     * permission granted.
     */
    public void onResume() {
        super.onResume();
        if (returnedFromSettings && !checkStoragePermission()) {

            checkStoragePermission();
            returnedFromSettings = false;
        }

    }


}
