/*
 * Shows a Facebook native banner on ExitScreenAct and falls back to AdMob when Facebook fails. On
 * load, the ad is bound only if it is the activity's current nativeBannerAd: a native_banner_fb
 * view is inflated into the banner container, AdChoices is added, and the text fields and
 * call-to-action button are filled. The title and button are then registered for clicks. On error,
 * an AdMob native request is built whose success is rendered by AdMobBannerLoadedListener and
 * whose failure is only logged. Other callbacks just log.
 */
package app;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.alnolix.webscannersatussaver.ExitScreenAct;
import com.alnolix.webscannersatussaver.R;

import app.ads.helpers.NativeAdHelper;

import java.util.ArrayList;

public class FacebookBannerAdListener implements NativeAdListener {
  public final ExitScreenAct activity;

  public FacebookBannerAdListener(ExitScreenAct activity) {
    this.activity = activity;
  }

  @Override
  public void onAdClicked(Ad ad) {
    Log.e("lb........", "PhotoView facebook onAdClicked");
  }

  @Override
  public void onAdLoaded(Ad ad) {
    // These run before the ad check, so the container shows and the loading view hides even when
    // the callback is for a different ad.
    activity.nativeBannerAdLayout.setVisibility(View.VISIBLE);
    activity.loadingLayout.setVisibility(View.GONE);
    Log.e("lb........", "PhotoView facebook onAdLoaded");
    ExitScreenAct activity = this.activity;
    // Binding happens only for the ad the activity currently holds; any other ad just logs "Load".
    if (activity.nativeBannerAd != null && activity.nativeBannerAd == ad) {
      NativeBannerAd nativeBannerAd = activity.nativeBannerAd;
      // Clear any previous view registration
      nativeBannerAd.unregisterView();
      // The container is looked up again, and the banner is inflated with attachToRoot false, then
      // added explicitly.
      activity.nativeBannerAdLayout = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
      activity.bannerAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner_fb, activity.nativeBannerAdLayout, false);
      activity.nativeBannerAdLayout.addView(activity.bannerAdView);
      RelativeLayout adChoicesContainer = (RelativeLayout) activity.bannerAdView.findViewById(R.id.ad_choices_container);
      AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeBannerAdLayout);
      // Emptying the choices container before inserting at index 0 leaves a single AdOptionsView.
      adChoicesContainer.removeAllViews();
      adChoicesContainer.addView(adOptionsView, 0);
      TextView nativeAdTitle = (TextView) activity.bannerAdView.findViewById(R.id.native_ad_title);
      TextView nativeAdSocialContext = (TextView) activity.bannerAdView.findViewById(R.id.native_ad_social_context);
      TextView sponsoredLabel = (TextView) activity.bannerAdView.findViewById(R.id.native_ad_sponsored_label);
      MediaView nativeAdIconView = (MediaView) activity.bannerAdView.findViewById(R.id.native_icon_view);
      Button nativeAdCallToAction = (Button) activity.bannerAdView.findViewById(R.id.native_ad_call_to_action);
      nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
      // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
      nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
      nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
      nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
      sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
      // Only the title and button respond to clicks; the icon is passed separately as the media
      // view.
      ArrayList<View> clickableViews = new ArrayList<>();
      clickableViews.add(nativeAdTitle);
      clickableViews.add(nativeAdCallToAction);
      nativeBannerAd.registerViewForInteraction(activity.bannerAdView, nativeAdIconView, clickableViews);
      activity.frameContainer.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));
      Log.e("Tag", "Inflated");
      return;
    }
    Log.e("Tag", "Load");
  }

  @Override
  public void onError(Ad ad, AdError adError) {
    Log.e("lb........", "PhotoView facebook onError");
    // The fallback uses AdConfig.nativeBannerAdUnit. Because AdMobErrorListener only logs, an
    // AdMob failure leaves no further attempt.
    AdLoader.Builder builder = new AdLoader.Builder(this.activity, AdConfig.nativeBannerAdUnit);
    builder.forUnifiedNativeAd(new AdMobBannerLoadedListener(this.activity));
    AdLoader build = builder.withAdListener(new AdMobErrorListener(this.activity)).build();
    NativeAdHelper.loadAd(build);
  }

  @Override
  public void onLoggingImpression(Ad ad) {
    Log.e("lb........", "PhotoView facebook onLoggingImpression");
  }

  @Override
  public void onMediaDownloaded(Ad ad) {
    Log.e("lb........", "PhotoView facebook onMediaDownloaded");
  }
}
