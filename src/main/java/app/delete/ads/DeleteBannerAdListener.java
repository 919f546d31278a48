package app.delete.ads;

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
import com.google.android.gms.ads.AdLoader;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.delet.activities.MainDeleteAct;

import app.AdConfig;
import app.ads.helpers.NativeAdHelper;

import java.util.ArrayList;

/**
 * Receives the callbacks for a Facebook native banner ad on MainDeleteAct and builds that banner
 * in the activity's native_banner_ad_container. A load shows the container and hides the text
 * placeholder. Only for the ad held in activity.nativeBannerAd does it then inflate
 * native_banner_fb and fill in the advertiser, social context, sponsored label and call to action.
 * It also adds the AdChoices view and registers the title and button for clicks. An error starts a
 * Google native request instead. All state lives in the activity's public fields, which this
 * listener reads and replaces.
 */
public class DeleteBannerAdListener implements NativeAdListener {
    /**
     * The activity whose ad containers, layouts and current banner ad are read and overwritten by
     * every callback.
     */
    private final MainDeleteAct activity;

    public DeleteBannerAdListener(MainDeleteAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("lb........", "PhotoView facebook onAdClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // These visibility changes happen before the identity check, so they apply even to a
        // callback that then returns early.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.adsTextLayout.setVisibility(View.GONE);
        Log.e("lb........", "PhotoView facebook onAdLoaded");
        // A callback for any ad other than the one currently stored on the activity is ignored, so
        // a replaced request cannot draw over the current one.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            Log.e("Tag", "Load");
            return;
        }
        // Unregister last ad
        activity.nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        activity.nativeAdContainer = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
        // Inflation uses the container just re-read by id as its parent, with attachToRoot false.
        // The result is then added explicitly below.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        activity.adsLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_fb, activity.nativeAdContainer,
                false);
        activity.nativeAdContainer.addView(activity.adsLayout);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = activity.adsLayout
                .findViewById(R.id.ad_choices_container);
        // The AdChoices view is bound to the ad and its NativeAdLayout. After clearing, it is
        // placed at index 0 of the choices container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = activity.adsLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = activity.adsLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.adsLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = activity.adsLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = activity.adsLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(activity.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the title and the button are registered as clickable. The icon view is passed to
        // the registration call separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        activity.nativeBannerAd.registerViewForInteraction(
                activity.adsLayout, nativeAdIconView, clickableViews);

        // The Facebook border is set only once the banner has been built. The early-return path
        // leaves the background untouched.
        activity.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));
        Log.e("Tag", "Inflated");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("lb........", "PhotoView facebook onError");
        // Fallback path: requests a Google native ad with the banner unit id.
        // DeleteAdLoadedListener renders it, and MainDeleteAdFailListener receives the result of
        // the request.
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdConfig.nativeBannerAdUnit);
        builder.forUnifiedNativeAd(new DeleteAdLoadedListener(activity));
        AdLoader adLoader = builder.withAdListener(new MainDeleteAdFailListener(activity)).build();
        // The request is started through NativeAdHelper rather than directly on the loader.
        NativeAdHelper.loadAd(adLoader);
    }

    /**
     * This callback and the remaining ones only log; they change no state.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("lb........", "PhotoView facebook onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e("lb........", "PhotoView facebook onMediaDownloaded");
    }
}
