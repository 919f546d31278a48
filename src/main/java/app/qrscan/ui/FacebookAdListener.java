/*
 * Handles the callbacks of a Facebook native ad on the scan screen. When the ad loads, it switches
 * the activity's layouts to the ad area, inflates the native ad layout into nativeAdLayout, and
 * binds the ad's texts, media, icon and ad-choices view. When loading fails, it shows the logo
 * again, hides the ad area and starts a Google native ad request that GoogleNativeAdListener
 * renders. The other callbacks only log.
 */
package app.qrscan.ui;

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
import com.google.android.gms.ads.AdRequest;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.qrscan.QRScanAct;

import java.util.ArrayList;

import app.AdConfig;

public class FacebookAdListener implements NativeAdListener {
    public final QRScanAct activity;

    public FacebookAdListener(QRScanAct qRScanAct) {
        activity = qRScanAct;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("lb..........", "Exit facebook onAdClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("lb..........", "Exit facebook onAdLoaded");
        activity.adsScrollView.setVisibility(View.VISIBLE);
        activity.logoLayout.setVisibility(View.GONE);
        activity.tempBigLayout.setVisibility(View.GONE);
        activity.nativeAdLayout.setVisibility(View.VISIBLE);
        // Only the ad the activity currently holds is bound; a callback for an older or cleared ad
        // stops here.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }

        // Drops any earlier view registration before the new layout is registered below.
        activity.nativeAd.unregisterView();

        // Inflated with attachToRoot false and then added by hand, so adLayout holds the inflated
        // root itself.
        activity.adLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_facebook, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(activity.adLayout);

        // Looked up from the whole activity after adLayout is attached, so this container can come
        // from the layout that was just inflated.
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container11);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout);

        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = activity.adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.adLayout.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
        // Media height is a fifth of the screen height, using integer division: a 1920 pixel
        // screen gives 384.
        layoutParams.height = activity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(layoutParams);
        TextView nativeAdSocialContext = activity.adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are passed separately.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        activity.nativeAd.registerViewForInteraction(activity.adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
        activity.frame.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("lb..........", "Exit facebook onError");
        // Falls back to a Google native ad
        activity.logoLayout.setVisibility(View.VISIBLE);
        activity.nativeAdLayout.setVisibility(View.GONE);
        // The Google request uses the configured native ad unit, and GoogleNativeAdListener
        // renders the loaded ad into fl_adplaceholder.
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdConfig.nativeAdUnit);
        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        builder.forUnifiedNativeAd(new GoogleNativeAdListener(activity, frameLayout));
        builder.withAdListener(new GoogleAdListener(activity)).build().loadAd(new AdRequest.Builder().build());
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
