/*
 * Handles Facebook native banner events for WPMainActivity and falls back to a Google native ad
 * when the Facebook load fails. On load it accepts only the activity's current nativeBannerAd. It
 * then inflates the banner layout into the native banner container, fills the title, social
 * context, sponsored label and call to action, and registers the icon and the clickable views. On
 * error it builds a Google AdLoader whose success and failure callbacks go to WPMainAdmobListener
 * and WPMainAdFailListener. The remaining callbacks only log.
 */
package app.ads.listeners;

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
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import app.AdConfig;
import app.ads.helpers.NativeAdHelper;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.WP.WPMainActivity;

import java.util.ArrayList;

public class WPMainFbAdListener implements NativeAdListener {

    public final WPMainActivity activity;

    public WPMainFbAdListener(WPMainActivity wpMainActivity) {
        this.activity = wpMainActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // These run before the ad check below, so the container becomes visible and the
        // placeholder text is hidden even when the event is then ignored.
        activity.nativeBannerContainer.setVisibility(View.VISIBLE);
        activity.adsText.setVisibility(View.GONE);

        Log.e("lb........", "PhotoView facebook onAdLoaded");

        NativeBannerAd nativeAd = activity.nativeBannerAd;
        // Drops load events whose ad is not the activity's current nativeBannerAd, such as a
        // replaced earlier request.
        if(nativeAd==null || nativeAd != ad){
            Log.e("Tag", "Load");
            return;
        }
        // Detaches views registered by an earlier load of this ad before new ones are registered.
        nativeAd.unregisterView();

        activity.nativeBannerContainer = activity.findViewById(R.id.native_banner_ad_container);

        // The container supplies layout params, but attachToRoot is false, so the layout is added
        // explicitly on the next line.
        activity.adsBannerLayout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.native_banner_fb,activity.nativeBannerContainer, false);
        activity.nativeBannerContainer.addView(activity.adsBannerLayout);

        RelativeLayout adChoicesContainer = activity.adsBannerLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeBannerContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = activity.adsBannerLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = activity.adsBannerLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.adsBannerLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIcon = activity.adsBannerLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = activity.adsBannerLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // The text is always set; when the ad has no call to action, INVISIBLE hides the button
        // but keeps its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and call-to-action button take clicks; the icon goes to
        // registerViewForInteraction separately as the media view.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(activity.adsBannerLayout, nativeAdIcon, clickableViews);
        // Facebook ads get the border_fb background, where the Google fallback sets gray.
        activity.adsSpace.setBackgroundDrawable(ContextCompat.getDrawable(activity,R.drawable.border_fb));


        Log.e("Tag", "Inflated");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("lb........", "PhotoView facebook onError");
        int value = WPMainActivity.defaultTab;
        // The fallback loads AdConfig.nativeBannerAdUnit, and NativeAdHelper.loadAd receives the
        // built loader.
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdConfig.nativeBannerAdUnit);
        ((AdLoader.Builder)builder).forUnifiedNativeAd(new WPMainAdmobListener(activity));
        NativeAdHelper.loadAd(((AdLoader.Builder)builder).withAdListener(new WPMainAdFailListener(activity)).build());
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("lb........", "PhotoView facebook onAdClicked");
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
