/*
 * Shows a swipeable full-screen pager of the image files in the static pictureFiles list, starting
 * at the "pos" index from the launching intent. The user can save the current image into an
 * app-named folder under the public Downloads directory, or share it. onCreate sets everything up.
 * When sourceMode is 1 it first takes the list from ImageStatusFragment.ImageAdapter.files. It
 * then builds PhotoPagerAdapter over that same list and keeps picPath, the title and the save
 * button's visibility in step with the selected page. The save and share handlers all act on
 * picPath at the moment they are clicked. A native banner ad loads only when the active network is
 * connected and available, and an analytics event is logged on each creation.
 */
package com.alnolix.webscannersatussaver.WP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnolix.webscannersatussaver.FirstScren;
import com.alnolix.webscannersatussaver.R;

import app.AdConfig;
import app.ads.listeners.ImageStatusFragment;
import app.ads.listeners.PhotoViewFbAdListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class PhotoViewAct extends AppCompatActivity {

    /**
     * Static, so it is set before the activity starts and outlives it. Value 1 makes onCreate
     * replace pictureFiles with ImageStatusFragment.ImageAdapter.files. Any other value keeps
     * whatever list pictureFiles already holds.
     */
    public static int sourceMode;
    /**
     * Shared by the activity and PhotoPagerAdapter. Every pager position, including the "pos"
     * extra, must be a valid index into it, or get(position) throws.
     */
    public static ArrayList<File> pictureFiles = new ArrayList<>();
    public ImageView downButton;
    public int position;
    public TextView titleView;
    public ViewPager pager;
    public ImageView shareButton, shareWpButton;
    /**
     * Path of the image on screen. It starts as the "Pic" extra and is replaced in onPageSelected.
     * Save and both share buttons read it when clicked.
     */
    public String picPath;
    public PhotoPagerAdapter pagerAdapter;
    public AdView adView;
    public FrameLayout adContainer;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeBannerContainer;
    public LinearLayout adsBannerLayout, adsText;
    public RelativeLayout adsSpace;
    public UnifiedNativeAd nativeAd;
    public FirebaseAnalytics analytics;

    public void shareFile(Context con, String url) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("*/*");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg2) + "\n" + "https://play.google.com/store/apps/details?id=" + con.getPackageName());
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(url)));
        con.startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * Creates the parent folders and the target file, copies into it, then asks the media scanner
     * to index the copy so it shows in galleries. Every failure reaches the caller, and both
     * channels are closed either way.
     */
    public void copyFile(File fileIn, File fileOut, Activity act) throws IOException {
        // On the first save the app folder under Downloads is created here. If mkdirs fails,
        // createNewFile or the stream below throws IOException to the caller.
        if (!fileOut.getParentFile().exists()) {
            fileOut.getParentFile().mkdirs();
        }
        if (!fileOut.exists()) {
            fileOut.createNewFile();
        }
        FileChannel fileChannel = new FileInputStream(fileIn).getChannel();
        try {
            FileChannel out = new FileOutputStream(fileOut).getChannel();
            try {

                // Writes fileIn.length() bytes starting at position 0 of the output. The scan
                // broadcast is sent only if the transfer returns without throwing.
                out.transferFrom(fileChannel, 0, fileIn.length());
                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanFileIntent.setData(Uri.fromFile(fileOut));
                act.sendBroadcast(scanFileIntent);
            } finally {
                out.close();
            }
        } finally {
            if (fileChannel != null) {
                fileChannel.close();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_activity);
        Intent i = getIntent();
        getSupportActionBar().hide();
        // The first page's save state is computed from picPath, but its title comes from
        // pictureFiles at position, so the caller must make both refer to the same file.
        picPath = i.getStringExtra("Pic");
        position = i.getIntExtra("pos", 0);
        shareButton = findViewById(R.id.iv_share);
        shareWpButton = findViewById(R.id.iv_share_wp);
        downButton = findViewById(R.id.iv_down);
        File localFile = null;
        if (sourceMode == 1) {
            pictureFiles = ImageStatusFragment.ImageAdapter.files;
            localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FirstScren.appName + "/" + pictureFiles.get(position).getName());
        }
        pagerAdapter = new PhotoPagerAdapter(this);
        titleView = findViewById(R.id.tv_title);
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Builds the save target from the file name alone. java.io.File collapses the doubled
        // separator, so "/some/dir/a.jpg" maps to Downloads/<appName>/a.jpg.
        File[] o = new File[1];
        o[0] = new File(picPath);
        String readerString = o[0].toString();
        String name1 = o[0].getName().toString();
        o[0] = new File(readerString);
        File rootFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FirstScren.appName + File.separator + File.separator + name1);
        // The button hides whenever any file of that name is already saved; the content is not
        // compared.
        if (rootFile.exists()) {
            downButton.setVisibility(View.GONE);
        } else {
            downButton.setVisibility(View.VISIBLE);
        }
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Recomputed from picPath on every click, so it targets the page selected now, not
                // the one shown at creation.
                File[] o = new File[1];
                o[0] = new File(picPath);
                String readerString = o[0].toString();
                String name1 = o[0].getName().toString();
                o[0] = new File(readerString);
                File rootFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FirstScren.appName + File.separator + File.separator + name1);
                if (rootFile.exists()) {
                    Toast.makeText(PhotoViewAct.this, "Image Already Exits.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // On success the button hides, matching the state that onPageSelected
                        // would compute for this file.
                        copyFile(o[0], rootFile, PhotoViewAct.this);
                        Toast.makeText(PhotoViewAct.this, "Picture Saved Successfully.", Toast.LENGTH_SHORT).show();
                        downButton.setVisibility(View.GONE);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy would later count as saved.
                        rootFile.delete();
                        Toast.makeText(PhotoViewAct.this, "Picture Not Saved.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter is set before setCurrentItem so that position falls within getCount.
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(position);
        // Set by hand because the listener is added after setCurrentItem, so no onPageSelected
        // call covers the first page.
        titleView.setText(pictureFiles.get(position).getName());
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleView.setText(pictureFiles.get(position).getName());
                // Keeps picPath on the selected file so the save and share handlers act on what is
                // visible.
                picPath = pictureFiles.get(position).getPath();
                File localFile = null;
                if (sourceMode == 1) {
                    localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FirstScren.appName + "/" + pictureFiles.get(position).getName());
                }

                File[] o = new File[1];
                o[0] = new File(picPath);
                String readerString = o[0].toString();
                String name1 = o[0].getName().toString();
                o[0] = new File(readerString);
                File rootFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + FirstScren.appName + File.separator + File.separator + name1);
                // Re-evaluated per page, since each file may or may not already be saved.
                if (rootFile.exists()) {
                    downButton.setVisibility(View.GONE);
                } else {
                    downButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        // register the listener in the pager's page change listener list
        pager.addOnPageChangeListener(pageChangeListener);


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads picPath at click time, so it follows the page selected at that moment.
                shareFile(PhotoViewAct.this, picPath);
            }
        });
        shareWpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFileWp(PhotoViewAct.this, new File(picPath));
            }
        });

        nativeBannerContainer = findViewById(R.id.native_banner_ad_container);
        adsText = findViewById(R.id.ads_text);
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.nativeBannerAdUnit);
        adContainer.addView(adView);
        // Created here, but its listener is set and its load starts only when the network check
        // below passes.
        nativeBannerAd = new NativeBannerAd(this, AdConfig.fbNativeBannerAdUnit);

        adsSpace = findViewById(R.id.ads_space);
        boolean isInternetPresent = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The ad is requested only when an active network exists and reports both connected and
        // available.
        isInternetPresent = activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();

        if (isInternetPresent) {
            nativeBannerAd.setAdListener(new PhotoViewFbAdListener(PhotoViewAct.this));
            nativeBannerAd.loadAd();
        }
        analytics = FirebaseAnalytics.getInstance(PhotoViewAct.this);
        Bundle bundle = new Bundle();
        // Only the event name is recorded; the bundle carries no parameters.
        analytics.logEvent("imageview_activity",bundle);
    }

    public void shareFileWp(Context con, File wp) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT,
                "\n"
                        + "Try this awesome application for scan barcode and QR code Click the link to Download now :-\n\n" +
                        "\"https://play.google.com/store/apps/details?id="
                        + getPackageName());
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(wp));
        boolean whatsappInstalled;
        try {
            // Used only as an installed check: getPackageInfo throws NameNotFoundException when
            // the package is absent.
            this.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_SIGNATURES);
            whatsappInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            whatsappInstalled = false;
        }
        if (whatsappInstalled) {
            // setPackage limits the chooser to that single app.
            intent.setPackage("com.whatsapp");
            startActivity(Intent.createChooser(intent, "Share Video"));
        } else {
            Toast.makeText(this, "Please Install Whatsapp", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the outer static pictureFiles live, so page count and content follow that list.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        public Context context;
        public LayoutInflater inflater;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return pictureFiles.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page is keyed by its own root view, because instantiateItem returns the inflated view.
            return (v == o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // attachToRoot is false because the view is added to the container below.
            View view = inflater.inflate(R.layout.show_pic, container, false);

            ImageView image = view.findViewById(R.id.imageView);

            // Loads from the file path. The load completes after instantiateItem returns.
            Glide.with(context).load(pictureFiles.get(position).getPath()).into(image);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the show_pic layout's root to be a LinearLayout; any other root
            // would throw ClassCastException here.
            container.removeView((LinearLayout) object);
        }
    }
}
