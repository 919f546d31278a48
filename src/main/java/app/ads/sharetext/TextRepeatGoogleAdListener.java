/*
 * Shows the AdMob native ad that TextRepeatFacebookAdListener requests as a fallback, inside a
 * given frame on MainActTextRepeat. Each load first destroys the activity's previous
 * unifiedNativeAd and stores the new one. The first time, it reveals the placeholder. Then it
 * inflates google_native and binds the icon, headline, body, media and call-to-action views. Last,
 * it puts that view in place of the placeholder's content.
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
import com.alnolix.webscannersatussaver.TextRepeater.Activities.MainActTextRepeat;

import app.ads.helpers.NativeAdHelper;

/**
 * Adds the admob ad in google_native layout inside the place holder(FrameLayout)
 */
public class TextRepeatGoogleAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActTextRepeat activity;
    /**
     * The frame that gets the ad view; while it is GONE, the first-use switch below runs.
     */
    public final FrameLayout placeholder;

    public TextRepeatGoogleAdListener(MainActTextRepeat activity, FrameLayout placeholder) {
        this.activity = activity;
        this.placeholder = placeholder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The previous ad is destroyed before the field is overwritten, leaving one live ad
        // referenced.
        if ( activity.unifiedNativeAd != null) {
            activity. unifiedNativeAd .destroy();
        }
        activity.  unifiedNativeAd  = ad;


        // Only while the placeholder is GONE: it is shown, the big frame hidden and the Google
        // border applied; once it is visible, later loads skip this.
        if(placeholder.getVisibility() == View.GONE){
            placeholder.setVisibility(View.VISIBLE);
            activity.bigAdFrame.setVisibility(View.GONE);
            activity.frameContainer.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bordergoogle));

        }

        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.    getLayoutInflater()
                .inflate(R.layout.google_native, null);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        // The media height is screenHeight / 5 by integer division, e.g. 1920 gives 384; the width
        // fills the parent.
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        params.height = activity.screenHeight / 5;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(params);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdHelper.bindIcon(ad, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }
        // Sets the headline; the returned body text decides whether the body view is shown
        if (NativeAdHelper.bindHeadline(ad, (TextView) adView.getHeadlineView()) == null) {
            // INVISIBLE keeps the body's layout space rather than collapsing it.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdHelper.showBodyView(adView, View.VISIBLE)).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdHelper.showCallToActionView(adView, View.VISIBLE)).setText(ad.getCallToAction());
        }
        // The ad is bound only after all asset views are assigned and filled.
        adView.setNativeAd(ad);

        // Removing old children first keeps exactly one ad view in the placeholder per load.
        placeholder.removeAllViews();
        placeholder.addView(adView);

    }
}
