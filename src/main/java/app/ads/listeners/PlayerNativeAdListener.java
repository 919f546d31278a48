/*
 * Receives the callbacks for a Facebook native banner ad on the WPVideoPlayer screen and builds
 * that banner inside the player's native banner container. A load shows the container and hides
 * the text placeholder. Only when the loaded ad is the one held in player.nativeBannerAd does it
 * go on to inflate the banner layout, fill it with the ad's text, add the AdChoices view and
 * register the title and button for clicks. An error starts a Google native ad request instead,
 * which PlayerUnifiedAdLoaded renders and AdLoadErrorListener listens to. The other callbacks only
 * log.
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
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import app.AdConfig;
import app.ads.helpers.NativeAdHelper;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.WP.WPVideoPlayer;

import java.util.ArrayList;

public class PlayerNativeAdListener implements NativeAdListener {
    /**
     * The screen whose public fields this listener reads and replaces: the containers, the
     * inflated layout and the current ad.
     */
    private final WPVideoPlayer player;

    public PlayerNativeAdListener(WPVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("lb........", "PhotoView facebook onAdClicked");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // These visibility changes run before the identity check below, so they take effect even
        // when the method then returns early.
        player.nativeAdContainer.setVisibility(View.VISIBLE);
        player.adsTextLayout.setVisibility(View.GONE);
        Log.e("lb........", "PhotoView facebook onAdLoaded");
        // Only the ad currently stored on the player is rendered. A callback for any other ad
        // object returns here without inflating anything.
        if (player.nativeBannerAd == null || player.nativeBannerAd != ad) {
            Log.e("Tag", "Load");
            return;
        }
        // Unregister last ad
        player.nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        player.nativeAdContainer = (NativeAdLayout) player.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(player);
        // Inflate the Ad view.
        player.adsLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_fb, player.nativeAdContainer,
                false);
        // The layout is inflated with attachToRoot false so that it gets the container's layout
        // params. It is then attached here explicitly.
        player.nativeAdContainer.addView(player.adsLayout);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = player.adsLayout
                .findViewById(R.id.ad_choices_container);
        // The AdOptionsView is bound to both the ad and the NativeAdLayout that holds it. Index 0
        // puts it first in the choices container, which is cleared beforehand.
        AdOptionsView adOptionsView = new AdOptionsView(player, player.nativeBannerAd, player.nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = player.adsLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = player.adsLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = player.adsLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = player.adsLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = player.adsLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(player.nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                player.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(player.nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(player.nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(player.nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button take clicks. The icon is passed separately
        // to the registration call below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        player.nativeBannerAd.registerViewForInteraction(
                player.adsLayout, nativeAdIconView, clickableViews);

        // The Facebook border marks the ad space. PlayerUnifiedAdLoaded sets a black background
        // instead when the Google fallback fills it.
        player.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(player, R.drawable.border_fb));
        Log.e("Tag", "Inflated");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("lb........", "PhotoView facebook onError");
        // The fallback uses the same banner-sized unit id from AdConfig.
        AdLoader.Builder builder = new AdLoader.Builder(player, AdConfig.nativeBannerAdUnit);
        builder.forUnifiedNativeAd(new PlayerUnifiedAdLoaded(player));
        AdLoader adLoader = builder.withAdListener(new AdLoadErrorListener(player)).build();
        NativeAdHelper.loadAd(adLoader);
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
