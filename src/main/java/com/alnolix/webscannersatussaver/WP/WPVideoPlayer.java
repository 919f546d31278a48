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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.alnolix.webscannersatussaver.Application;
import com.alnolix.webscannersatussaver.R;

import de.hdodenhof.circleimageview.CircleImageView;

import g.b.c.h_2;
import g.s.b.r;

import h.g.b.b.a0;
import h.g.b.b.d1.f_2;
import h.g.b.b.h1.s;
import h.g.b.b.l1.g0.g_2;
import h.g.b.b.l1.q_2;
import h.g.b.b.l1.t;
import h.g.b.b.m0;
import h.g.b.b.m1.c0;
import h.g.b.b.n0;
import h.g.b.b.p0;
import h.g.b.b.q0;
import h.g.b.b.w0;
import h.g.b.b.x0;
import h.g.e.i_2;
import h.g.e.o_2;
import h.g.e.v;
import app.AdConfig;
import app.ads.listeners.PlayPauseClick;
import app.ads.listeners.PlayerNativeAdListener;
import app.ads.listeners.PlayerSaveListener;
import app.ads.listeners.VideoSaveClick;
import app.ads.listeners.VideoShareClick;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Full-screen list of video files, one page per item; only the page in view ever gets a player,
 * built and attached in VideoScrollListener. The activity is also the listener whose f callback
 * moves to the next page.
 */
public class WPVideoPlayer extends h_2 implements q0.a {
    /**
     * Static, so the hand-up hint shows once per process rather than once per activity instance; 0
     * means not shown yet, and HandupAnimation sets it to 1.
     */
    public static int handupShown = 0;

    public VideoAdapter adapter;

    public ImageView backButton;
    /**
     * Starts at -1 so the first onScrolled, whose page index is 0 or more, always differs and
     * builds a player.
     */
    public int currentPosition = -1;
    public ImageView handupImage;
    public ImageView downloadButton;
    public LinearLayoutManager layoutManager;
    public ArrayList<File> videoFiles;
    public ImageView playIcon;
    public int videoPosition = 0;
    public w0 exoPlayer;
    public LottieAnimationView progressView;

    /**
     * When the hint animation ends, both the animated view and handupImage are hidden.
     */
    class HandupAnimationListener implements Animation.AnimationListener {
        final View view;

        HandupAnimationListener(View view) {
            this.view = view;
        }

        public void onAnimationEnd(Animation animation) {
            this.view.setVisibility(8);
            WPVideoPlayer.this.handupImage.setVisibility(8);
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
     * Binds only the name and the Glide thumbnail; the player view and buttons of a row are wired
     * only when the scroll listener reaches that row.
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

        /**
         * The player view and the three buttons are looked up but not kept; the scroll listener
         * finds them again from the item view of the current page.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public CircleImageView profileImage;
            public RelativeLayout relativeLayout;
            public TextView nameText;
            public VideoViewHolder(View view) {
                super(view);
                PlayerView playerView = (PlayerView) view.findViewById(R.id.video_playerview);
                ImageView imageView = (ImageView) view.findViewById(R.id.download_video);
                ImageView imageView2 = (ImageView) view.findViewById(R.id.share_video);
                ImageView imageView3 = (ImageView) view.findViewById(R.id.wp_video);
                this.imageView = (ImageView) view.findViewById(R.id.video);
                this.relativeLayout = (RelativeLayout) view.findViewById(R.id.relayout);
                this.nameText = (TextView) view.findViewById(R.id.name);
                this.profileImage = (CircleImageView) view.findViewById(R.id.civ_cap_profile);
            }
        }
    }

    public g_2 dataSourceFactory;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adLayout;
    public LinearLayout adsText;
    public FrameLayout adViewContainer;
    public AdView adView;
    public RelativeLayout adsSpace;
    public FirebaseAnalytics firebaseAnalytics;
    public UnifiedNativeAd unifiedNativeAd;
    public int activityVar = 0;
    public RecyclerView recyclerView;
    public RelativeLayout itemLayout;
    public ImageView shareButton;
    public ImageView wpButton;

    class VideoScrollListener extends RecyclerView.OnScrollListener {
        VideoScrollListener() {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Page index is the scroll offset divided by the list height, so each item must be as
            // tall as the list. With a height of 1920, offsets 3840 and 3900 both give page 2.
            int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
            WPVideoPlayer videoPlayer = WPVideoPlayer.this;
            // Only a page change rebuilds the player; other scroll events just keep the play icon
            // hidden below.
            if (computeVerticalScrollOffset != videoPlayer.currentPosition) {
                videoPlayer.currentPosition = computeVerticalScrollOffset;
                w0 previous = videoPlayer.exoPlayer;
                // The player from the previous page goes through the same calls onDestroy makes
                // before the new one is built, so two pages never hold a player at once.
                if (previous != null) {
                    previous.l();
                    previous.c.i0(videoPlayer);
                    videoPlayer.exoPlayer.d();
                }
                WPVideoPlayer videoPlayer2 = WPVideoPlayer.this;
                videoPlayer2.videoPosition = videoPlayer2.currentPosition;
                File file = videoPlayer2.videoFiles.get(videoPlayer2.videoPosition);
                StringBuilder sb = new StringBuilder();
                // Folder Download/<app_name>; the same path decides below whether the download
                // button shows.
                sb.append(Environment.getExternalStoragePublicDirectory("Download"));
                sb.append("/");
                sb.append(videoPlayer2.getString(R.string.app_name));
                String sb2 = sb.toString();
                File file2 = new File(sb2);
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                h.g.b.b.l1.g0.v cache = (h.g.b.b.l1.g0.v) Application.videoCache;
                // Stays "?" in the user agent if the package lookup fails.
                String str = "?";
                int sdkInt = c0.a_4;
                try {
                    str = videoPlayer2.getPackageManager().getPackageInfo(videoPlayer2.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException unused) {
                }
                String str2 = "Hello India/" + str + " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/2.11.0";
                q_2 upstreamFactory = new q_2(videoPlayer2, str2);
                // The shared Application.videoCache wraps the upstream factory, so every page
                // reads through one cache.
                videoPlayer2.dataSourceFactory = new g_2(cache, upstreamFactory, 2);
                w0.b builder = new w0.b(videoPlayer2);
                // A builder may build only once: the check runs before the flag is set.
                h.g.b.b.m1.e.p(!builder.i);
                builder.i = true;
                w0 newPlayer = new w0(builder.a, builder.b, builder.d, builder.e, builder.f, builder.g, builder.c, builder.h_3);
                g_2 mediaSourceFactory = videoPlayer2.dataSourceFactory;
                h.g.b.b.e1.e extractorsFactory = new h.g.b.b.e1.e();
                f_2<h.g.b.b.d1.h_2> drmSessionManager = f_2.a;
                t loadErrorHandlingPolicy = new t();
                // The file path is parsed as a Uri; 1048576 is 1024 × 1024.
                s mediaSource = new s(Uri.parse(file.getPath()), mediaSourceFactory, extractorsFactory, drmSessionManager, loadErrorHandlingPolicy, null, 1048576, null);
                newPlayer.l();
                if (newPlayer.y != null) {
                    newPlayer.y.e(newPlayer.m);
                    h.g.b.b.z0.a listenerCollector = newPlayer.m;
                    ArrayList<h.g.b.b.z0.a.a_2> entries = new ArrayList<h.g.b.b.z0.a.a_2>(listenerCollector.e.a);
                    for (h.g.b.b.z0.a.a_2 entry : entries) {
                        listenerCollector.I(entry.c, entry.a);
                    }
                }
                newPlayer.y = mediaSource;
                mediaSource.g(newPlayer.d, newPlayer.m);
                boolean playing = newPlayer.S();
                h.g.b.b.r controller = newPlayer.o;
                int command = -1;
                if (playing) {
                    if (!(controller.d == 0)) {
                        controller.a(true);
                    }
                    command = 1;
                }
                newPlayer.k(newPlayer.S(), command);
                h.g.b.b.c0 corePlayer = newPlayer.c;
                m0 info = corePlayer.b(true, true, true, 2);
                corePlayer.p = true;
                corePlayer.o++;
                corePlayer.f.h_3.a.obtainMessage(0, 1, 1, mediaSource).sendToTarget();
                corePlayer.i(info, false, 4, 1, false);
                videoPlayer2.adapter.notifyDataSetChanged();
                newPlayer.l();
                newPlayer.c.h_3.addIfAbsent(new h.g.b.b.s.a(videoPlayer2));
                View itemView = videoPlayer2.layoutManager.t(videoPlayer2.currentPosition);
                // The player's own controls are hidden; taps on the row go to the listener set in
                // onBindViewHolder.
                PlayerView playerView = (PlayerView) itemView.findViewById(R.id.video_playerview);
                playerView.setPlayer(newPlayer);
                playerView.setUseController(false);
                // playIcon and the button fields always point at views of the current page;
                // pausePlayback and onRestart rely on playIcon being set before exoPlayer is.
                videoPlayer2.playIcon = (ImageView) itemView.findViewById(R.id.video);
                videoPlayer2.playIcon.setVisibility(8);
                videoPlayer2.downloadButton = (ImageView) itemView.findViewById(R.id.download_video);
                videoPlayer2.itemLayout = (RelativeLayout) itemView.findViewById(R.id.relayout);
                videoPlayer2.shareButton = (ImageView) itemView.findViewById(R.id.share_video);
                videoPlayer2.progressView = (LottieAnimationView) itemView.findViewById(R.id.progrress);
                videoPlayer2.wpButton = (ImageView) itemView.findViewById(R.id.wp_video);
                videoPlayer2.progressView.setVisibility(8);
                newPlayer.L(true);
                // Stored last, so the next page change finds this player at the top of onScrolled.
                videoPlayer2.exoPlayer = newPlayer;
                String path = file.getPath();
                path.substring(path.lastIndexOf('/') + 1, path.length());
                // A saved copy is matched by file name only: any file of that name in the folder
                // hides the download button.
                String sb3 = sb2 + "/" + file.getName();
                if (new File(sb3).exists()) {
                    videoPlayer2.downloadButton.setVisibility(8);
                } else {
                    videoPlayer2.downloadButton.setVisibility(0);
                }
                // Each button gets the File of this page, not of the page it was first bound to.
                videoPlayer2.downloadButton.setOnClickListener(new PlayerSaveListener(videoPlayer2, file));
                videoPlayer2.shareButton.setOnClickListener(new VideoSaveClick(videoPlayer2, file));
                videoPlayer2.wpButton.setOnClickListener(new VideoShareClick(videoPlayer2, file));
            }
            // Runs on every scroll event, so the play icon stays hidden while scrolling.
            ImageView imageView = WPVideoPlayer.this.playIcon;
            if (imageView != null) {
                imageView.setVisibility(8);
            }
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        }
    }

    /**
     * Creates missing parent folders and the target file, then copies the whole source from
     * position 0; an existing target is truncated by FileOutputStream first.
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
            // The media scanner is told about the copy only after transferFrom returns; a failure
            // skips the broadcast and goes straight to closing.
            fileChannel.transferFrom(fileInputStream, 0, fileInputStream.size());
            String destPath = String.valueOf(destFile);
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(destPath))));
            PreferenceManager.getDefaultSharedPreferences(this);
            new Random().nextInt(2);
        } finally {
            // Both channels are closed even when the copy throws; each is null if its open failed.
            if (fileInputStream != null) {
                fileInputStream.close();
            }

            if (fileChannel != null) {

                fileChannel.close();
            }
        }
    }

    /**
     * handupShown is set when the animation starts, so a second activity opened meanwhile skips
     * the hint.
     */
    public void HandupAnimation(View view) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_up);
        view.startAnimation(loadAnimation);
        loadAnimation.setRepeatCount(Animation.INFINITE);
        handupShown = 1;
        loadAnimation.setAnimationListener(new HandupAnimationListener(view));
    }

    public void shareVideo(Context context, String str) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_msg2) + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(str)));
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Only exoPlayer is checked: playIcon is always assigned before exoPlayer in onScrolled.
     */
    public void pausePlayback() {
        w0 current = this.exoPlayer;
        if (current != null) {
            current.L(false);
            this.playIcon.setVisibility(0);
            this.playIcon.setImageResource(R.drawable.play);
        }
    }

    @Override
    public void f(boolean playing, int state) {
        // at state 4 move on to the next video, or close after the last one
        if (state == 4) {
            // The list size, not videoFiles, decides whether this was the last page.
            Log.e("vvvv.....", "......nextplay..........pos :: " + this.currentPosition);
            int lastPosition = this.adapter.getItemCount() - 1;
            Log.e("vvvv.....", "......nextplay..........last_pos :: " + lastPosition);
            int position = this.currentPosition;
            if (lastPosition != position) {
                // Asking for the next position leads to onScrolled, which builds the player for
                // that page.
                this.recyclerView.l0(position + 1);
            } else {
                finish();
            }
        }
    }

    /**
     * The file list comes as JSON from shared preferences "yourPrefsKey" under "MyObject"; a
     * missing key gives "", which parses to no list.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wp_player);
        B().f();
        this.recyclerView = findViewById(R.id.recylerview);
        this.backButton = findViewById(R.id.back11);
        this.handupImage = findViewById(R.id.handup_image);
        Intent intent = getIntent();
        this.videoPosition = intent.getIntExtra("video_position", 0);
        getIntent().getIntExtra("boolean_var", 0);
        this.activityVar = getIntent().getIntExtra("activity_var", 0);
        i_2 gson = new i_2();
        String json = getSharedPreferences("yourPrefsKey", 0).getString("MyObject", "");
        Type listType = new h.g.e.b0.a<List<File>>() {
        }.b;
        Object result = null;
        if (json != null) {
            JsonReader jsonReader = new JsonReader(new StringReader(json));
            // Leniency is saved here and restored in finally, so the reader is only lenient while
            // the value is read.
            jsonReader.setLenient(false);
            boolean lenient = jsonReader.isLenient();
            jsonReader.setLenient(true);
            // Stays true if peek fails, so an EOF before any token counts as an empty document
            // rather than an error.
            boolean isEmpty = true;
            try {
                jsonReader.peek();
                isEmpty = false;
                result = gson.b(new h.g.e.b0.a<>(listType)).a(jsonReader);
            } catch (EOFException e) {
                // an empty document gives no list
                if (!isEmpty) {
                    throw new v(e);
                }
            } catch (IllegalStateException e) {
                throw new v(e);
            } catch (IOException e) {
                throw new v(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.8.6): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                jsonReader.setLenient(lenient);
            }
            // After a value is read, any token other than end of document is rejected.
            if (result != null) {
                try {
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new o_2("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new v(e);
                } catch (IOException e) {
                    throw new o_2(e);
                }
            }
        }
        this.videoFiles = (ArrayList) result;
        // Orientation 1 is vertical, not reversed.
        this.layoutManager = new LinearLayoutManager(1, false);
        new r().a(this.recyclerView);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(false);
        this.adapter = new VideoAdapter(this, this.videoFiles);
        this.adapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.h(new VideoScrollListener());
        this.recyclerView.i0(this.videoPosition);
        this.backButton.setOnClickListener(new BackClickListener());
        // The hint shows only while handupShown is still 0.
        if (handupShown == 0) {
            this.handupImage.setVisibility(0);
            HandupAnimation(this.handupImage);
        }
        this.nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        this.adsText = (LinearLayout) findViewById(R.id.ads_text);
        this.adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(AdConfig.admobBannerId);
        this.adViewContainer.addView(this.adView);
        this.nativeBannerAd = new NativeBannerAd(this, AdConfig.fbNativeBannerId);
        this.adsSpace = (RelativeLayout) findViewById(R.id.ads_space);
        // The native banner ad is requested only on a connected network; the AdView is added but
        // not loaded here.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            this.nativeBannerAd.setAdListener(new PlayerNativeAdListener(this));
            this.nativeBannerAd.loadAd();
        }
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.firebaseAnalytics.a("videoplayer_activity", new Bundle());
    }

    /**
     * The field is cleared after teardown so later callbacks skip the old player.
     */
    public void onDestroy() {
        super.onDestroy();
        w0 current = this.exoPlayer;
        if (current != null) {
            current.d();
            this.exoPlayer = null;
        }
    }

    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Resumes only after the activity was stopped; there is no player to resume until the first
     * page change.
     */
    public void onRestart() {
        super.onRestart();
        w0 current = this.exoPlayer;
        if (current!=null){
            current.L(true);
            this.playIcon.setVisibility(8);
        }
    }

    /**
     * The remaining listener callbacks only forward to p0 with this activity.
     */
    @Override
    public void C(boolean enabled) {
        p0.a(this, enabled);
    }

    @Override
    public void c() {
        p0.h(this);
    }

    @Override
    public void e(int value) {
        p0.d(this, value);
    }

    @Override
    public void g(boolean enabled) {
        p0.b(this, enabled);
    }

    @Override
    public void i(int value) {
        p0.f(this, value);
    }

    @Override
    public void l(int value) {
        p0.g(this, value);
    }

    @Override
    public void m(a0 error) {
        p0.e(this, error);
    }

    @Override
    public void q(x0 data, int value) {
        p0.j(this, data, value);
    }

    @Override
    public void u(h.g.b.b.h1.z source, h.g.b.b.j1.h_2 selection) {
        p0.k(this, source, selection);
    }

    @Override
    public void x(boolean enabled) {
        p0.i(this, enabled);
    }

    @Override
    public void z(n0 value) {
        p0.c(this, value);
    }
}
