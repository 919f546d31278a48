/*
 * Lays out a full Google native ad with a media view sized from the screen height. On the first ad
 * it reveals the container and swaps the activity's big frame and border. Each ad is then filled
 * into a new view that replaces the container's contents.
 */
package app.ads.sharetext;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.TextRepeater.Activities.ShareTextAct;
import app.ads.helpers.NativeAdHelper;

/**
 * Renders a loaded Google native ad into the container on ShareTextAct. The activity's
 * unifiedNativeAd field holds the one live ad.
 */
public class ShareTextNativeAdListener  implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener{

    /**
     * The container the ad view goes into, passed in by the caller rather than looked up on the
     * activity.
     */
    public final FrameLayout container;
    public final ShareTextAct activity;
    public ShareTextNativeAdListener(ShareTextAct shareTextAct, FrameLayout container){
        this.activity=shareTextAct; this.container=container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Destroys the ad being replaced before storing the new one.
        if (activity.unifiedNativeAd != null){activity.unifiedNativeAd.destroy();}
        activity.unifiedNativeAd=nativeAd;
        // Runs only while the container is still GONE, which is normally the first ad; later
        // refreshes find it visible and skip hiding bigAdFrame and setting the bordergoogle
        // background.
        if(container.getVisibility()== View.GONE){
            container.setVisibility(View.VISIBLE);
            activity.bigAdFrame.setVisibility(View.GONE);
            activity.frameContainer.setBackgroundDrawable(ContextCompat.getDrawable(activity,R.drawable.bordergoogle));
        }
        // Inflated with no parent, so the view is attached only by addView at the end.
        UnifiedNativeAdView adView= (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native,null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // The media height is one fifth of the activity's screenHeight, using integer division;
        // for example 1920 gives 384, while the width fills the parent.
        layoutParams.height = activity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // A missing icon uses GONE to free its space, while a missing call to action below uses
        // INVISIBLE and keeps its slot.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdHelper.bindIcon(nativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }
        // A null result hides the body view.
        if (NativeAdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdHelper.showBodyView(adView, View.VISIBLE)).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdHelper.showCallToActionView(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }
        // Called only after every asset view, including the media view, has been registered and
        // filled.
        adView.setNativeAd(nativeAd);
        // Clearing first makes the new ad view replace the previous one instead of stacking on it.
        container.removeAllViews();
        container.addView(adView);
    }
}
