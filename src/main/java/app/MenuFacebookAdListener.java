/*
 * Handles a Facebook native ad for MenuAct, working through fields the activity owns. On error it
 * brings back the logo, hides the Facebook container and starts an AdMob native load. That load's
 * result goes to MenuGoogleAdListener in the fl_adplaceholder frame. On success it switches the
 * layouts to ad mode. Only when the loaded ad is the one held in nativeAd does it inflate
 * native_facebook into the container, fill its text, size its media view and register it for
 * clicks.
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
import com.alnolix.webscannersatussaver.MenuAct;
import com.alnolix.webscannersatussaver.R;

import app.ads.helpers.NativeAdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook ad listener
 */
 public class MenuFacebookAdListener implements NativeAdListener {

     /**
      * Owner of nativeAd, imageLayout, the containers and screenHeight, all read or reassigned by
      * the callbacks below.
      */
     public final MenuAct activity;

     public MenuFacebookAdListener(MenuAct activity) {
         this.activity = activity;
     }



     /**
      * This callback and the click and impression callbacks below only log.
      */
     @Override
     public void onMediaDownloaded(Ad ad) {
         Log.e("lb..........", "Exit facebook onMediaDownloaded");
     }

     @Override
     public void onError(Ad ad, AdError error) {
         Log.e("lb..........", "Exit facebook onError");

        // Showing the logo and hiding the Facebook container undoes the ad layout before the
        // fallback is requested.
        activity. logoLayout.setVisibility(View.VISIBLE);
        activity.nativeAdContainer.setVisibility(View.GONE);

         // Fall back to an AdMob native ad
         AdLoader adLoader = new AdLoader.Builder(activity,
                 AdConfig.nativeAdUnit)
                 .forUnifiedNativeAd(new MenuGoogleAdListener(activity,
                         (FrameLayout) activity.  findViewById(R.id.fl_adplaceholder)))
                 .withAdListener(new MenuAdFailListener(activity))
                 .build();

         // Failures of this fallback go to MenuAdFailListener, which ignores them, so the logo set
         // visible above is left as it is.
         NativeAdHelper.loadAd(adLoader);


     }

     @Override
     public void onAdLoaded(Ad ad) {
         Log.e("lb..........", "Exit facebook onAdLoaded");

        // These visibility switches run before the identity check below, so they take effect even
        // for an ad the activity does not hold.
        activity.adsScroll.setVisibility(View.VISIBLE);
        activity.logoLayout.setVisibility(View.GONE);

        activity.bigAdFrame.setVisibility(View.GONE);

        activity. nativeAdContainer.setVisibility(View.VISIBLE);

         // A null field or a different ad object ends the method before anything is inflated or
         // registered.
         if (activity.nativeAd == null || activity.nativeAd != ad) {
             // Only the ad this activity is holding gets shown
             return;
         }
         // Unregister last ad
        activity. nativeAd.unregisterView();

         // Add the Ad view into the ad container.
        activity. imageLayout = (LinearLayout) LayoutInflater.from(activity ).inflate(R.layout.native_facebook, activity.nativeAdContainer, false);
        // Inflated with attachToRoot false so the container supplies layout params, then added
        // explicitly.
        activity.   nativeAdContainer.addView(activity.imageLayout);


         AdOptionsView adOptionsView;

         LinearLayout adChoicesContainer= (LinearLayout) activity.  findViewById(R.id.ad_choices_container11);
         adOptionsView = new AdOptionsView(activity,  activity.nativeAd , activity.nativeAdContainer);
         // Clearing the choices container first leaves exactly one AdOptionsView, at index 0.
         adChoicesContainer.removeAllViews();
         adChoicesContainer.addView(adOptionsView, 0);


         AdIconView nativeAdIcon = activity.imageLayout. findViewById(R.id.native_ad_icon);
         TextView nativeAdTitle =  activity.imageLayout.findViewById(R.id.native_ad_title);
         MediaView nativeAdMedia =  activity.imageLayout. findViewById(R.id.native_ad_media);


         // The media height becomes a fifth of screenHeight in pixels by integer division, e.g.
         // 1920 gives 384 and 1001 gives 200; the width fills the parent.
         android.view.ViewGroup.LayoutParams params = nativeAdMedia.getLayoutParams();
         // Changes the height and width to the specified *pixels*
         params.height = activity.screenHeight / 5;
         params.width = ViewGroup.LayoutParams.MATCH_PARENT;
         nativeAdMedia.setLayoutParams(params);

         TextView nativeAdSocialContext = activity. imageLayout. findViewById(R.id.native_ad_social_context);

         TextView nativeAdBody = activity.imageLayout.   findViewById(R.id.native_ad_body);
         TextView sponsoredLabel = activity.imageLayout. findViewById(R.id.native_ad_sponsored_label);
         Button nativeAdCallToAction = activity.imageLayout. findViewById(R.id.native_ad_call_to_action);

         // Set the Text.
         nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
         nativeAdBody.setText(activity. nativeAd.getAdBodyText());
         nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());

         // Without a call to action the button becomes INVISIBLE, keeping its space, yet still
         // receives the text.
         nativeAdCallToAction.setVisibility( activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
         nativeAdCallToAction.setText(activity. nativeAd.getAdCallToAction());

         sponsoredLabel.setText(activity. nativeAd.getSponsoredTranslation());

         // Register the Title and CTA button to listen for clicks.
         List<View> clickableViews = new ArrayList<>();
         clickableViews.add(nativeAdTitle);
         clickableViews.add(nativeAdCallToAction);
         // The whole layout is registered with its media and icon views, but only the title and
         // the button are passed as clickable.
         activity.nativeAd.registerViewForInteraction(
                 activity.imageLayout, nativeAdMedia, nativeAdIcon, clickableViews);



         activity.frameContainer.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));



     }

     @Override
     public void onAdClicked(Ad ad) {
         Log.e("lb..........", "Exit facebook onAdClicked");
     }

     @Override
     public void onLoggingImpression(Ad ad) {
         Log.e("lb..........", "Exit facebook onLoggingImpression");
     }


}
