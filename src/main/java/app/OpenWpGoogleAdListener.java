/*
 * Receives a loaded AdMob unified native ad for OpenWpAct and shows it in the frame given at
 * construction. It destroys the activity's previous unifiedNativeAd and stores the new one, and it
 * reveals the frame the first time it is filled. It then inflates google_native, registers each
 * asset view, binds the ad's values through NativeAdHelper and swaps the new view into the frame.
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
import com.alnolix.webscannersatussaver.OpenWpAct;
import com.alnolix.webscannersatussaver.R;

import app.ads.helpers.NativeAdHelper;

/**
 * Shows an AdMob native ad for OpenWpAct inside the given container.
 */
public class OpenWpGoogleAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

  public final OpenWpAct activity;
  /**
   * The frame the ad view goes into. Its visibility tells onUnifiedNativeAdLoaded whether this is
   * the first fill.
   */
  public final FrameLayout container;

  public OpenWpGoogleAdListener(OpenWpAct activity, FrameLayout container) {
    this.activity = activity;
    this.container = container;
  }

  @Override
  public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
    // The previous ad is destroyed before it is replaced, so the activity holds only the latest
    // ad.
    UnifiedNativeAd previousAd = this.activity.unifiedNativeAd;
    if (previousAd != null) {
      previousAd.destroy();
    }
    this.activity.unifiedNativeAd = unifiedNativeAd;
    // Runs only while the container is GONE, which is the first show. Later loads only replace the
    // content.
    if (this.container.getVisibility() == View.GONE) {
      this.container.setVisibility(View.VISIBLE);
      this.activity.bigAdFrame.setVisibility(View.GONE);
      this.activity.frameContainer.setBackgroundDrawable(ContextCompat.getDrawable(this.activity, R.drawable.bordergoogle));
    }
    // Inflated without a parent, so the root's layout_ attributes are not applied. addView later
    // gives it the frame's default layout params.
    UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.google_native, null);

    // The asset views are registered with the ad view so the SDK knows which views show the icon,
    // headline and body.
    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    MediaView mediaView = adView.findViewById(R.id.ad_media);

    ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
    // One fifth of screenHeight, for example 1920 gives 384.
    layoutParams.height = this.activity.screenHeight / 5;
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    mediaView.setLayoutParams(layoutParams);
    // Registered after resizing, so the ad renders into the resized view.
    adView.setMediaView(mediaView);

    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

    // With no icon, the icon view is hidden with GONE, which frees its space. Otherwise bindIcon
    // sets the drawable and makes the view visible.
    if (unifiedNativeAd.getIcon() == null) {
      adView.getIconView().setVisibility(View.GONE);
    } else {
      NativeAdHelper.bindIcon(unifiedNativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
    }

    // Body visibility follows bindHeadline's result, not whether getBody is null.
    if (NativeAdHelper.bindHeadline(unifiedNativeAd, (TextView) adView.getHeadlineView()) == null) {
      adView.getBodyView().setVisibility(View.INVISIBLE);
    } else {
      ((TextView) NativeAdHelper.showBodyView(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
    }

    if (unifiedNativeAd.getCallToAction() == null) {
      // INVISIBLE keeps the button's space in the layout.
      adView.getCallToActionView().setVisibility(View.INVISIBLE);
    } else {
      ((Button) NativeAdHelper.showCallToActionView(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
    }

    // setNativeAd runs only after every asset view is registered and filled, so the ad is bound to
    // the complete view.
    adView.setNativeAd(unifiedNativeAd);
    // Clearing first keeps only one ad view in the container.
    this.container.removeAllViews();
    this.container.addView(adView);
  }
}
