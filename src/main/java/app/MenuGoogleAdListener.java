/*
 * Shows the AdMob native ad that MenuFacebookAdListener requests as its fallback, placing it in a
 * given frame on MenuAct. Each load destroys the activity's previous unifiedNativeAd, stores the
 * new one and reveals the placeholder the first time. It then inflates google_native and binds the
 * icon, headline, body, media and call-to-action views. Last, it replaces the placeholder's
 * content.
 */
package app;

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
import com.alnolix.webscannersatussaver.MenuAct;
import com.alnolix.webscannersatussaver.R;

import app.ads.helpers.NativeAdHelper;

/**
 * Adds the admob ad in google_native layout inside the place holder(FrameLayout)
 */
public class MenuGoogleAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MenuAct activity;
    /**
     * The frame that receives the ad view; its visibility also decides whether the first-use
     * switch below runs.
     */
    public final FrameLayout placeholder;

    public MenuGoogleAdListener(MenuAct activity, FrameLayout placeholder) {
        this.activity = activity;
        this.placeholder = placeholder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Destroying the previous ad before reassigning keeps a single live ad referenced by the
        // activity.
        if ( activity.unifiedNativeAd != null) {
            activity. unifiedNativeAd .destroy();
        }
        activity.  unifiedNativeAd  = ad;


        // Runs only while the placeholder is GONE: it is shown, the big frame hidden and the
        // Google border set; once the placeholder is visible, later loads skip this.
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
        // The media height is screenHeight / 5 by integer division, e.g. 2400 px gives 480; the
        // width matches the parent.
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
            // INVISIBLE keeps the body's layout space instead of collapsing it.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdHelper.showBodyView(adView, View.VISIBLE)).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdHelper.showCallToActionView(adView, View.VISIBLE)).setText(ad.getCallToAction());
        }
        // Bound only after every asset view is set and filled.
        adView.setNativeAd(ad);

        // Clearing first means each load leaves exactly one ad view in the placeholder.
        placeholder.removeAllViews();
        placeholder.addView(adView);

    }
}
