/*
 * Renders a Google native ad into ExitScreenAct once AdMob delivers it. The activity's previous ad
 * is released and its loading view hidden, then a google_native_banner view is inflated, filled
 * asset by asset through NativeAdHelper, and swapped into googleAdContainer. It reads and writes
 * the activity's public ad and layout fields, so those views must exist before an ad arrives.
 */
package app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.alnolix.webscannersatussaver.ExitScreenAct;
import com.alnolix.webscannersatussaver.R;

import app.ads.helpers.NativeAdHelper;

public class AdMobBannerLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
  public final ExitScreenAct activity;

  public AdMobBannerLoadedListener(ExitScreenAct activity) {
    this.activity = activity;
  }

  @Override
  public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
    // Destroying the old ad before the field is overwritten keeps a repeat load from holding on to
    // the earlier one.
    UnifiedNativeAd previousAd = this.activity.googleNativeAd;
    if (previousAd != null) {
      previousAd.destroy();
    }
    this.activity.googleNativeAd = unifiedNativeAd;
    this.activity.loadingLayout.setVisibility(View.GONE);
    this.activity.googleAdContainer.setVisibility(View.VISIBLE);
    UnifiedNativeAdView adView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.google_native_banner, null);

    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

    // A null result from bindHeadline hides the body with INVISIBLE, which keeps its layout space;
    // otherwise the body is shown and filled with the ad's body text.
    if (NativeAdHelper.bindHeadline(unifiedNativeAd, (TextView) adView.getHeadlineView()) == null) {
      adView.getBodyView().setVisibility(View.INVISIBLE);
    } else {
      ((TextView) NativeAdHelper.showBodyView(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
    }

    if (unifiedNativeAd.getIcon() == null) {
      adView.getIconView().setVisibility(View.GONE);
    } else {
      NativeAdHelper.bindIcon(unifiedNativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
    }

    if (unifiedNativeAd.getCallToAction() == null) {
      adView.getCallToActionView().setVisibility(View.INVISIBLE);
    } else {
      ((Button) NativeAdHelper.showCallToActionView(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
    }

    // The ad is attached only after every asset view has been set and bound.
    adView.setNativeAd(unifiedNativeAd);
    // Clearing first leaves exactly one ad view in the container.
    this.activity.googleAdContainer.removeAllViews();
    this.activity.googleAdContainer.addView(adView);
    this.activity.frameContainer.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.gray));
  }
}
