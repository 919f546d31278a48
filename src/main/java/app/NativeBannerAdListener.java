/*
 * Listener for one Facebook native banner load on MainActOne. On success it inflates
 * native_banner_fb into the activity's banner container, fills the title, social context,
 * sponsored label and call-to-action from activity.nativeBannerAd, and registers the views for
 * clicks. On error it starts an AdMob native request for the same slot instead. It reads the
 * activity's public fields nativeBannerContainer, adsTextLayout and adsSpaceLayout and replaces
 * bannerLayout, so the first three must already be set when a callback arrives.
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
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.alnolix.webscannersatussaver.MainActOne;
import com.alnolix.webscannersatussaver.R;

import java.util.ArrayList;

/**
 * Shows the Facebook native banner ad, falling back to an AdMob native ad on error.
 */
public class NativeBannerAdListener implements NativeAdListener
{
    public final MainActOne activity;

    public NativeBannerAdListener(final MainActOne activity)
    {
        this.activity = activity;
    }
    /**
     * Falls back to an AdMob native ad using nativeBannerAdUnit, handled by MainActNativeAdLoader
     * and ErrorLoggingAdListener.
     */
    @Override
    public void onError(Ad ad, AdError adError)
    {
        // Facebook is not retried; the fallback uses AdConfig.nativeBannerAdUnit, which
        // RemoteConfigListener may have replaced with a remote value.
        Log.e("lb........", "PhotoView facebook onError");
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdConfig.nativeBannerAdUnit);
        builder.forUnifiedNativeAd(new MainActNativeAdLoader(activity));
        // The request goes out immediately with an empty AdRequest, and every error builds a new
        // AdLoader.
        builder.withAdListener(new ErrorLoggingAdListener(activity)).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(final Ad ad)
    {
        // The container is shown and the text placeholder hidden before the ad check below, so
        // even a callback for a different ad switches the layout.
        activity.nativeBannerContainer.setVisibility(View.VISIBLE);
        activity.adsTextLayout.setVisibility(View.GONE);
        Log.e("lb........", "PhotoView facebook onAdLoaded");
        // Only the ad currently held in activity.nativeBannerAd is rendered; a callback for any
        // other Ad object, or when none is held, stops here.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            Log.e("Tag", "Load");
            return;
        }

        // Removes earlier view registrations of this ad before the new layout is registered at the
        // end.
        activity.nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        activity.nativeBannerContainer = (NativeAdLayout) activity.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        activity.bannerLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_fb, activity.nativeBannerContainer, false);
        activity.nativeBannerContainer.addView(activity.bannerLayout);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = (RelativeLayout) activity.bannerLayout.findViewById(R.id.ad_choices_container);

        // The options view is built for this ad and container; the choices container is emptied
        // first so it holds only this one view.
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeBannerContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) activity.bannerLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) activity.bannerLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = (TextView) activity.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = (MediaView) activity.bannerLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) activity.bannerLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(activity.nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());

        // Register the Title and Call to Action to the NativeAdLayout so that clicks reach the SDK.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action become clickable; the icon view is passed as the ad's
        // media view.
        activity.nativeBannerAd.registerViewForInteraction(activity.bannerLayout, nativeAdIconView, clickableViews);
        // Switches the surrounding ad area to the border_fb background once the Facebook layout is
        // in place.
        activity.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));
        Log.e("Tag", "Inflated");
    }

    @Override
    public void onAdClicked(Ad ad)
    {
        Log.e("lb........", "PhotoView facebook onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {
        Log.e("lb........", "PhotoView facebook onLoggingImpression");
    }

    @Override
    public void onMediaDownloaded(Ad ad)
    {
        Log.e("lb........", "PhotoView facebook onMediaDownloaded");
    }
}
