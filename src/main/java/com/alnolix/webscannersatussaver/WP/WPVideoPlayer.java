/*
 * Shows a vertical, page-snapping list of video files and plays only the page in view. onCreate
 * reads the file list as JSON from shared preferences, builds the RecyclerView with VideoAdapter
 * and VideoScrollListener, and scrolls to the start page given in the intent. Each time the scroll
 * offset lands on a new page, the listener releases the old ExoPlayer, builds one that reads
 * through the app-wide SimpleCache, attaches it to that page's PlayerView and wires its save and
 * share buttons. The fields exoPlayer, playIcon and currentPosition are shared by the scroll
 * listener, pausePlayback and the lifecycle callbacks, and the end of playback scrolls on to the
 * next page. Startup also loads a native banner ad and logs an analytics event.
 */
package com.alnolix.webscannersatussaver.WP;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnolix.webscannersatussaver.Application;
import com.alnolix.webscannersatussaver.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.AdConfig;
import app.ads.listeners.PlayPauseClick;
import app.ads.listeners.PlayerNativeAdListener;
import app.ads.listeners.PlayerSaveListener;
import app.ads.listeners.VideoSaveClick;
import app.ads.listeners.VideoShareClick;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Full-screen list of video files, one page per item; only the page in view ever gets a player,
 * built and attached in VideoScrollListener. The activity is also the listener whose
 * onPlayerStateChanged callback moves to the next page.
 */
public class WPVideoPlayer extends AppCompatActivity implements Player.EventListener {
    /**
     * Static, so it outlives this activity: HandupAnimation sets it to 1 and onCreate shows the
     * swipe hint only while it is still 0, so the hint appears once per process.
     */
    public static int handupShown = 0;

    public VideoAdapter adapter;

    public ImageView backButton;
    /**
     * Starts at -1 so that the first onScrolled, which computes page 0 or the start page, counts
     * as a page change and builds a player.
     */
    public int currentPosition = -1;
    public ImageView handupImage;
    public ImageView downloadButton;
    public LinearLayoutManager layoutManager;
    public ArrayList<File> videoFiles;
    /**
     * Points at the play icon of the page that owns the current player; it stays null until the
     * first page is set up, and it is assigned in the same step as exoPlayer.
     */
    public ImageView playIcon;
    /**
     * Holds the start page from the intent until the first page change, after which it always
     * equals currentPosition.
     */
    public int videoPosition = 0;
    /**
     * At most one player exists: each page change releases the previous one, and onDestroy
     * releases the last and sets this to null.
     */
    public SimpleExoPlayer exoPlayer;
    public LottieAnimationView progressView;

    /**
     * Runs when the hint animation and its repeats finish, and hides both the animated view and
     * handupImage; onCreate passes handupImage itself, so both calls hide the same view.
     */
    class HandupAnimationListener implements Animation.AnimationListener {
        final View view;

        HandupAnimationListener(View view) {
            this.view = view;
        }

        public void onAnimationEnd(Animation animation) {
            this.view.setVisibility(View.GONE);
            WPVideoPlayer.this.handupImage.setVisibility(View.GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    }

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View v) {
            WPVideoPlayer.this.finish();
        }
    }

    /**
     * Binds only the file name, a Glide-loaded image of the file path and a play/pause click for
     * each page; players are never bound here, because VideoScrollListener attaches one to the
     * page in view.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        public ArrayList<File> arrayList;
        public WPVideoPlayer player;

        public VideoAdapter(WPVideoPlayer videoPlayer, ArrayList<File> arrayList) {
            this.arrayList = arrayList;
            this.player = videoPlayer;
        }

        public void onBindViewHolder(VideoViewHolder videoViewHolder, int position) {
            videoViewHolder.nameText.setText(this.arrayList.get(position).getName());
            Glide.with(this.player).load(this.arrayList.get(position).getPath()).into(videoViewHolder.profileImage);
            videoViewHolder.relativeLayout.setOnClickListener(new PlayPauseClick(this, videoViewHolder));
        }

        public int getItemCount() {
            return this.arrayList.size();
        }

        public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_list_videoplay, viewGroup, false));
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView videoImage;
            public CircleImageView profileImage;
            public RelativeLayout relativeLayout;
            public TextView nameText;
            /**
             * Looks up the player view and the three buttons but keeps none of them;
             * VideoScrollListener finds them again by id in the item view of the current page.
             */
            public VideoViewHolder(View view) {
                super(view);
                PlayerView playerView = (PlayerView) view.findViewById(R.id.video_playerview);
                ImageView imageView = (ImageView) view.findViewById(R.id.download_video);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.share_video);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.wp_video);
                this.videoImage = (ImageView) view.findViewById(R.id.video);
                this.relativeLayout = (RelativeLayout) view.findViewById(R.id.relayout);
                this.nameText = (TextView) view.findViewById(R.id.name);
                this.profileImage = (CircleImageView) view.findViewById(R.id.civ_cap_profile);
            }
        }
    }

    public CacheDataSourceFactory dataSourceFactory;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout adsLayout;
    public LinearLayout adsTextLayout;
    public FrameLayout adViewContainer;
    public AdView adView;
    public RelativeLayout adsSpaceLayout;
    public FirebaseAnalytics firebaseAnalytics;
    public UnifiedNativeAd unifiedNativeAd;
    public int activityType = 0;
    public RecyclerView recyclerView;
    public RelativeLayout itemLayout;
    public ImageView shareButton;
    public ImageView wpButton;

    class VideoScrollListener extends RecyclerView.OnScrollListener {
        VideoScrollListener() {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Integer division turns the pixel offset into a page index, which assumes the list is
            // laid out with a nonzero height. With a height of 1920, offset 1919 gives page 0, and
            // 1920 gives page 1. Scrolling forward from page 0 therefore switches only when page 1
            // is fully in place, while scrolling back from page 1 switches on the first pixel.
            int page = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
            WPVideoPlayer videoPlayer = WPVideoPlayer.this;
            if (page != videoPlayer.currentPosition) {
                videoPlayer.currentPosition = page;
                // The listener is removed before release, so a STATE_ENDED event from the old
                // player cannot scroll the list away from the page that was just chosen.
                SimpleExoPlayer previous = videoPlayer.exoPlayer;
                if (previous != null) {
                    previous.removeListener(videoPlayer);
                    videoPlayer.exoPlayer.release();
                }
                videoPlayer.videoPosition = videoPlayer.currentPosition;
                File file = videoPlayer.videoFiles.get(videoPlayer.videoPosition);
                StringBuilder sb = new StringBuilder();
                // The folder is Downloads/<app name>, and it is created if absent. A copy saved
                // there with the same file name hides the download button below.
                sb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                sb.append("/");
                sb.append(videoPlayer.getString(R.string.app_name));
                String folderPath = sb.toString();
                File folder = new File(folderPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The shared cache sits in front of the default data source. With
                // FLAG_IGNORE_CACHE_ON_ERROR, reads bypass the cache after a cache error instead
                // of failing playback.
                SimpleCache cache = Application.videoCache;
                String versionName = "?";
                try {
                    // If the package lookup fails, the user agent keeps "?" as its version.
                    versionName = videoPlayer.getPackageManager().getPackageInfo(videoPlayer.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException unused) {
                }
                String userAgent = "Hello India/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.11.0";
                DefaultDataSourceFactory upstreamFactory = new DefaultDataSourceFactory(videoPlayer, userAgent);
                videoPlayer.dataSourceFactory = new CacheDataSourceFactory(cache, upstreamFactory, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
                SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(videoPlayer).build();
                // The URI is parsed from a plain path and has no scheme; DefaultDataSource treats
                // scheme-less URIs as local files.
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(videoPlayer.dataSourceFactory).createMediaSource(Uri.parse(file.getPath()));
                newPlayer.prepare(mediaSource);
                // Requests a rebind of the pages. The lookup that follows still finds the current
                // page's view through the layout manager.
                videoPlayer.adapter.notifyDataSetChanged();
                newPlayer.addListener(videoPlayer);
                // Requires the page at currentPosition to be laid out already; every lookup below
                // assumes itemView and these ids are non-null.
                View itemView = videoPlayer.layoutManager.findViewByPosition(videoPlayer.currentPosition);
                PlayerView playerView = (PlayerView) itemView.findViewById(R.id.video_playerview);
                playerView.setPlayer(newPlayer);
                playerView.setUseController(false);
                // Each control field is re-pointed at the new page's views, so pausePlayback,
                // onRestart and the click listeners act on the page now playing.
                videoPlayer.playIcon = (ImageView) itemView.findViewById(R.id.video);
                videoPlayer.playIcon.setVisibility(View.GONE);
                videoPlayer.downloadButton = (ImageView) itemView.findViewById(R.id.download_video);
                videoPlayer.itemLayout = (RelativeLayout) itemView.findViewById(R.id.relayout);
                videoPlayer.shareButton = (ImageView) itemView.findViewById(R.id.share_video);
                videoPlayer.progressView = (LottieAnimationView) itemView.findViewById(R.id.progrress);
                videoPlayer.wpButton = (ImageView) itemView.findViewById(R.id.wp_video);
                videoPlayer.progressView.setVisibility(View.GONE);
                // Playback starts as soon as the player has buffered enough, with no tap needed.
                newPlayer.setPlayWhenReady(true);
                videoPlayer.exoPlayer = newPlayer;
                String path = file.getPath();
                path.substring(path.lastIndexOf('/') + 1, path.length());
                // For example, clip.mp4 maps to <Downloads>/<app name>/clip.mp4. If that file
                // exists, the download button is hidden, otherwise it is shown again, because
                // recycled pages may carry the previous state.
                String savedPath = folderPath + "/" + file.getName();
                if (new File(savedPath).exists()) {
                    videoPlayer.downloadButton.setVisibility(View.GONE);
                } else {
                    videoPlayer.downloadButton.setVisibility(View.VISIBLE);
                }
                // Each listener gets the activity and the page's file; shareButton is given
                // VideoSaveClick and wpButton VideoShareClick.
                videoPlayer.downloadButton.setOnClickListener(new PlayerSaveListener(videoPlayer, file));
                videoPlayer.shareButton.setOnClickListener(new VideoSaveClick(videoPlayer, file));
                videoPlayer.wpButton.setOnClickListener(new VideoShareClick(videoPlayer, file));
            }
            // Runs on every scroll callback, not only on page changes, so the play icon is hidden
            // again whenever the list moves.
            ImageView imageView = WPVideoPlayer.this.playIcon;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        }
    }

    /**
     * Creates the parent folders and an empty destination if needed, then copies the source's full
     * size in one channel transfer from position 0, overwriting the start of any existing file. An
     * empty source leaves an empty destination, and any IOException goes to the caller after the
     * channels are closed.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel fileInputStream = null;
        FileChannel fileChannel = null;
        try {
            FileInputStream sourceStream = new FileInputStream(sourceFile);
            fileInputStream = sourceStream.getChannel();
            fileChannel = new FileOutputStream(destFile).getChannel();
            fileChannel.transferFrom(fileInputStream, 0, fileInputStream.size());
            String destPath = String.valueOf(destFile);
            // Asks the media scanner to index the new copy so gallery apps can list it.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(destPath))));
            PreferenceManager.getDefaultSharedPreferences(this);
            new Random().nextInt(2);
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }

            if (fileChannel != null) {

                fileChannel.close();
            }
        }
    }

    /**
     * handupShown is set as soon as the animation starts, so opening the player again in the same
     * process skips the hint even if this animation never finished.
     */
    public void HandupAnimation(View view) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_up);
        view.startAnimation(loadAnimation);
        // Plays three times, then HandupAnimationListener hides the hint.
        loadAnimation.setRepeatCount(2);
        handupShown = 1;
        loadAnimation.setAnimationListener(new HandupAnimationListener(view));
    }

    public void shareVideo(Context context, String str) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Builds a send intent of any type with the app name as subject, a share message plus the
        // store link to this package as text, and the file as stream, shown through a chooser.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_msg2) + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(str)));
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Does nothing before the first page has a player; otherwise it stops playback and shows the
     * play icon of the current page.
     */
    public void pausePlayback() {
        SimpleExoPlayer current = this.exoPlayer;
        if (current != null) {
            current.setPlayWhenReady(false);
            this.playIcon.setVisibility(View.VISIBLE);
            this.playIcon.setImageResource(R.drawable.play);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playing, int state) {
        // at the end move on to the next video, or close after the last one
        if (state == Player.STATE_ENDED) {
            Log.e("vvvv.....", "......nextplay..........pos :: " + this.currentPosition);
            // For example, with 5 items, lastPosition is 4: at position 3 the list scrolls to 4,
            // and at 4 the activity closes. A player exists only once a page does, so the list is
            // not empty here.
            int lastPosition = this.adapter.getItemCount() - 1;
            Log.e("vvvv.....", "......nextplay..........last_pos :: " + lastPosition);
            int position = this.currentPosition;
            if (lastPosition != position) {
                // The smooth scroll fires onScrolled, which releases this player and starts the
                // next page.
                this.recyclerView.smoothScrollToPosition(position + 1);
            } else {
                finish();
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wp_player);
        getSupportActionBar().hide();
        this.recyclerView = findViewById(R.id.recylerview);
        this.backButton = findViewById(R.id.back11);
        this.handupImage = findViewById(R.id.handup_image);
        Intent intent = getIntent();
        this.videoPosition = intent.getIntExtra("video_position", 0);
        getIntent().getIntExtra("boolean_var", 0);
        this.activityType = getIntent().getIntExtra("activity_var", 0);
        Gson gson = new Gson();
        // Reads the list from the "MyObject" string in the "yourPrefsKey" preferences and decodes
        // it as a List of File through the TypeToken, because generic types are erased at runtime.
        String json = getSharedPreferences("yourPrefsKey", MODE_PRIVATE).getString("MyObject", "");
        Type listType = new TypeToken<List<File>>() {
        }.getType();
        this.videoFiles = gson.fromJson(json, listType);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The snap helper makes each fling settle on exactly one full-height page, which keeps the
        // page arithmetic in onScrolled exact.
        new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(false);
        this.adapter = new VideoAdapter(this, this.videoFiles);
        this.adapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
        // The listener is added before the jump to the start page, so the first onScrolled after
        // layout builds that page's player.
        this.recyclerView.addOnScrollListener(new VideoScrollListener());
        this.recyclerView.scrollToPosition(this.videoPosition);
        this.backButton.setOnClickListener(new BackClickListener());
        // The hint is only shown while handupShown is still 0 in this process.
        if (handupShown == 0) {
            this.handupImage.setVisibility(View.VISIBLE);
            HandupAnimation(this.handupImage);
        }
        this.nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        this.adsTextLayout = (LinearLayout) findViewById(R.id.ads_text);
        this.adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(AdConfig.nativeBannerAdUnit);
        this.adViewContainer.addView(this.adView);
        this.nativeBannerAd = new NativeBannerAd(this, AdConfig.fbNativeBannerAdUnit);
        this.adsSpaceLayout = (RelativeLayout) findViewById(R.id.ads_space);
        // The native banner ad is requested only when a network is connected; its listener gets
        // the activity so it can fill the ad views found above.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            this.nativeBannerAd.setAdListener(new PlayerNativeAdListener(this));
            this.nativeBannerAd.loadAd();
        }
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.firebaseAnalytics.logEvent("videoplayer_activity", new Bundle());
    }

    /**
     * Releases the last player and clears the field, so pausePlayback and onRestart do nothing
     * afterwards.
     */
    public void onDestroy() {
        super.onDestroy();
        SimpleExoPlayer current = this.exoPlayer;
        if (current != null) {
            current.release();
            this.exoPlayer = null;
        }
    }

    /**
     * Pausing also shows the play icon, so the page appears paused when the activity is seen
     * again.
     */
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Playback resumes only in onRestart, which runs after the activity was stopped, so a pause
     * that did not stop the activity leaves the video paused until it is tapped.
     */
    public void onRestart() {
        super.onRestart();
        SimpleExoPlayer current = this.exoPlayer;
        if (current!=null){
            current.setPlayWhenReady(true);
            this.playIcon.setVisibility(View.GONE);
        }
    }
}
