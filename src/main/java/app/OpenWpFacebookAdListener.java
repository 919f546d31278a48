/*
 * Handles Audience Network native ad events for OpenWpAct, working directly on the activity's
 * public views and its nativeAd field. A load for the activity's current ad inflates
 * native_facebook, fills the title, body, social context, sponsored label and call to action,
 * sizes the media view and registers the ad for interaction. An error hands the slot to an
 * AdLoader whose result OpenWpGoogleAdListener draws.
 */
package app;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.alnolix.webscannersatussaver.OpenWpAct;
import com.alnolix.webscannersatussaver.R;

import app.ads.helpers.NativeAdHelper;

import java.util.ArrayList;

/**
 * Fills OpenWpAct's native ad container from an Audience Network ad. On error, it shows the logo
 * and loads an AdMob native ad into fl_adplaceholder instead.
 */
public class OpenWpFacebookAdListener implements NativeAdListener {

  /**
   * The listener reads and changes this activity's public fields directly, so those views must be
   * assigned before the ad's callbacks arrive.
   */
  public final OpenWpAct activity;

  public OpenWpFacebookAdListener(OpenWpAct activity) {
    this.activity = activity;
  }

  @Override
  public void onAdClicked(Ad ad) {
    // The click, impression and media callbacks only log under the same tag and change nothing on
    // screen.
    Log.e("lb..........", "Exit facebook onAdClicked");
  }

  @Override
  public void onAdLoaded(Ad ad) {
    Log.e("lb..........", "Exit facebook onAdLoaded");
    // These visibility switches run before the identity check, so any load callback hides the logo
    // and shows the container.
    this.activity.adsScroll.setVisibility(View.VISIBLE);
    this.activity.logoLayout.setVisibility(View.GONE);
    this.activity.bigAdFrame.setVisibility(View.GONE);
    this.activity.nativeAdContainer.setVisibility(View.VISIBLE);
    // Binds only when the callback is for the activity's current nativeAd.
    if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
      // Detaches the ad from any views it was registered with before, so
      // registerViewForInteraction below can bind it to the new layout.
      this.activity.nativeAd.unregisterView();
      // Inflated unattached and then appended with addView. Earlier children are not removed here.
      this.activity.imageLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.native_facebook, this.activity.nativeAdContainer, false);
      this.activity.nativeAdContainer.addView(this.activity.imageLayout);

      // This is looked up on the whole activity, not within imageLayout.
      LinearLayout adChoicesContainer = this.activity.findViewById(R.id.ad_choices_container11);
      // The options view is built for this ad and given nativeAdContainer as the NativeAdLayout it
      // belongs to.
      AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.activity.nativeAd, this.activity.nativeAdContainer);

      // Clearing first keeps a single AdOptionsView in the container.
      adChoicesContainer.removeAllViews();
      adChoicesContainer.addView(adOptionsView, 0);

      // These lookups search only the freshly inflated imageLayout, so native_facebook must define
      // each id or the calls below fail on a null view.
      AdIconView nativeAdIcon = this.activity.imageLayout.findViewById(R.id.native_ad_icon);
      TextView nativeAdTitle = this.activity.imageLayout.findViewById(R.id.native_ad_title);
      MediaView nativeAdMedia = this.activity.imageLayout.findViewById(R.id.native_ad_media);

      ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
      // The media height is one fifth of screenHeight, for example 1920 gives 384.
      layoutParams.height = this.activity.screenHeight / 5;
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      nativeAdMedia.setLayoutParams(layoutParams);
      TextView nativeAdSocialContext = this.activity.imageLayout.findViewById(R.id.native_ad_social_context);
      TextView nativeAdBody = this.activity.imageLayout.findViewById(R.id.native_ad_body);
      TextView sponsoredLabel = this.activity.imageLayout.findViewById(R.id.native_ad_sponsored_label);
      Button nativeAdCallToAction = this.activity.imageLayout.findViewById(R.id.native_ad_call_to_action);

      nativeAdTitle.setText(this.activity.nativeAd.getAdvertiserName());
      nativeAdBody.setText(this.activity.nativeAd.getAdBodyText());
      nativeAdSocialContext.setText(this.activity.nativeAd.getAdSocialContext());
      // INVISIBLE rather than GONE keeps the button's space, and the next line sets its text
      // whether or not it is shown.
      nativeAdCallToAction.setVisibility(this.activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
      nativeAdCallToAction.setText(this.activity.nativeAd.getAdCallToAction());
      sponsoredLabel.setText(this.activity.nativeAd.getSponsoredTranslation());

      ArrayList<View> clickableViews = new ArrayList<>();
      clickableViews.add(nativeAdTitle);
      clickableViews.add(nativeAdCallToAction);

      // Registers the media view and icon view. Only the title and the call-to-action button
      // receive clicks.
      this.activity.nativeAd
              .registerViewForInteraction(this.activity
                              .imageLayout,
                      nativeAdMedia,
                      nativeAdIcon,
                      clickableViews);
      // border_fb is set only after a successful bind. OpenWpGoogleAdListener sets bordergoogle on
      // the same frame, so the network that filled the slot last decides the border.
      this.activity.frameContainer.setBackgroundDrawable(ContextCompat.getDrawable(this.activity, R.drawable.border_fb));
    }

  }

  @Override
  public void onError(Ad ad, AdError adError) {
    Log.e("lb..........", "Exit facebook onError");
    // The logo comes back and the container is hidden before the fallback load begins.
    this.activity.logoLayout.setVisibility(View.VISIBLE);
    this.activity.nativeAdContainer.setVisibility(View.GONE);

    // The fallback uses nativeAdUnit. NoOpAdListener ignores a failure, so no further fallback
    // follows.
    AdLoader.Builder builder = new AdLoader.Builder(this.activity, AdConfig.nativeAdUnit);
    // The placeholder is found on the whole activity. The Google listener shows the fallback ad
    // inside this frame and replaces whatever the frame held.
    FrameLayout frameLayout = this.activity.findViewById(R.id.fl_adplaceholder);
    builder.forUnifiedNativeAd(new OpenWpGoogleAdListener(this.activity, frameLayout));

    // The listeners are attached before build, and NativeAdHelper.loadAd then sends a default
    // AdRequest.
    AdLoader build = builder.withAdListener(new NoOpAdListener(this.activity)).build();
    NativeAdHelper.loadAd(build);
  }

  @Override
  public void onLoggingImpression(Ad ad) {
    Log.e("lb..........", "Exit facebook onLoggingImpression");
  }

  @Override
  public void onMediaDownloaded(Ad ad) {
    Log.e("lb..........", "Exit facebook onMediaDownloaded");
  }
}
