/*
 * Handles a Facebook native ad for MainActTextRepeat using fields the activity owns. When the ad
 * fails, the logo returns, the container is hidden and an AdMob native load starts.
 * TextRepeatGoogleAdListener shows that ad in fl_adplaceholder, and TextRepeatAdFailListener
 * ignores its failures. When the ad loads, the layouts switch to ad mode. Only if the loaded ad is
 * the activity's nativeAd is native_facebook inflated, filled, sized and registered for clicks.
 */
package app.ads.sharetext;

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
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.TextRepeater.Activities.MainActTextRepeat;

import app.AdConfig;
import app.ads.helpers.NativeAdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook ad listener
 */
 public class TextRepeatFacebookAdListener implements NativeAdListener {

     /**
      * The owner of nativeAd, imageLayout, the containers and screenHeight, which every callback
      * here reads or reassigns.
      */
     public final MainActTextRepeat activity;

     public TextRepeatFacebookAdListener(MainActTextRepeat activity) {
         this.activity = activity;
     }



     @Override
     public void onMediaDownloaded(Ad ad) {
         // This callback and the click and impression callbacks only write a log line.
         Log.e("lb..........", "Exit facebook onMediaDownloaded");
     }

     @Override
     public void onError(Ad ad, AdError error) {
         Log.e("lb..........", "Exit facebook onError");

        // The logo comes back and the Facebook container goes away before the AdMob fallback is
        // requested.
        activity. logoLayout.setVisibility(View.VISIBLE);
        activity.nativeAdContainer.setVisibility(View.GONE);



         AdLoader adLoader = new AdLoader.Builder(activity,
                 AdConfig.nativeAdUnit)
                 .forUnifiedNativeAd(new TextRepeatGoogleAdListener(activity,
                         (FrameLayout) activity.  findViewById(R.id.fl_adplaceholder)))
                 .withAdListener(new TextRepeatAdFailListener(activity))
                 .build();



         // If this fallback fails, TextRepeatAdFailListener ignores it, so the logo set visible
         // above is what remains.
         NativeAdHelper.loadAd(adLoader);



     }

     @Override
     public void onAdLoaded(Ad ad) {
         Log.e("lb..........", "Exit facebook onAdLoaded");

        // These visibility changes run ahead of the identity check below, so they apply even for
        // an ad the activity does not hold.
        activity.adsScroll.setVisibility(View.VISIBLE);
        activity.logoLayout.setVisibility(View.GONE);

        activity.bigAdFrame.setVisibility(View.GONE);

        activity. nativeAdContainer.setVisibility(View.VISIBLE);

         // Nothing is inflated or registered unless the loaded ad is the same object as the
         // activity's nativeAd.
         if (activity.nativeAd == null || activity.nativeAd != ad) {
             // Only the ad this activity is holding gets shown
             return;
         }
         // Unregister last ad
        activity. nativeAd.unregisterView();

         // Add the Ad view into the ad container.
        activity. imageLayout = (LinearLayout) LayoutInflater.from(activity ).inflate(R.layout.native_facebook, activity.nativeAdContainer, false);
        // Inflated against the container without attaching so it gets the container's layout
        // params, then added here.
        activity.   nativeAdContainer.addView(activity.imageLayout);


         AdOptionsView adOptionsView;

         LinearLayout adChoicesContainer= (LinearLayout) activity.  findViewById(R.id.ad_choices_container11);
         adOptionsView = new AdOptionsView(activity,  activity.nativeAd , activity.nativeAdContainer);
         // Clearing first leaves exactly one AdOptionsView, at index 0.
         adChoicesContainer.removeAllViews();
         adChoicesContainer.addView(adOptionsView, 0);


         AdIconView nativeAdIcon = activity.imageLayout. findViewById(R.id.native_ad_icon);
         TextView nativeAdTitle =  activity.imageLayout.findViewById(R.id.native_ad_title);
         MediaView nativeAdMedia =  activity.imageLayout. findViewById(R.id.native_ad_media);


         // The media view becomes screenHeight / 5 pixels tall by integer division, e.g. 2340
         // gives 468, and as wide as its parent.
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

         // A missing call to action makes the button INVISIBLE, keeping its space, while its text
         // is still set.
         nativeAdCallToAction.setVisibility( activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
         nativeAdCallToAction.setText(activity. nativeAd.getAdCallToAction());

         sponsoredLabel.setText(activity. nativeAd.getSponsoredTranslation());

         // Register the Title and CTA button to listen for clicks.
         List<View> clickableViews = new ArrayList<>();
         clickableViews.add(nativeAdTitle);
         clickableViews.add(nativeAdCallToAction);
         // The layout, media view and icon view are registered; only the title and the button are
         // clickable.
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
