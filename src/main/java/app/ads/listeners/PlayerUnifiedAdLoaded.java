package app.ads.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import app.ads.helpers.NativeAdHelper;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.WP.WPVideoPlayer;

/**
 * Renders a Google unified native ad into the WPVideoPlayer banner slot; PlayerNativeAdListener
 * requests it after a Facebook banner fails. It first destroys any ad the player already holds and
 * stores the new one. It then swaps the text placeholder for adViewContainer and inflates the
 * google_native_banner layout. Next it registers the icon, headline, body and call-to-action views
 * and fills them through NativeAdHelper. Finally it makes the ad view the container's only child.
 */
public class PlayerUnifiedAdLoaded implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final WPVideoPlayer player;

    public PlayerUnifiedAdLoaded(WPVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The previous ad is destroyed before its reference is overwritten, so the player field
        // only ever points at the latest live ad.
        if (player.unifiedNativeAd != null) {
            player.unifiedNativeAd.destroy();
        }
        player.unifiedNativeAd = unifiedNativeAd;
        player.adsTextLayout.setVisibility(View.GONE);
        player.adViewContainer.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) player.getLayoutInflater()
                .inflate(R.layout.google_native_banner, null);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // The body follows the headline. When bindHeadline returns null the body is made
        // invisible; otherwise showBodyView makes it visible and it receives getBody().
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
        // The native ad is set only after every asset view is registered, so the view is complete
        // when the ad is bound to it.
        adView.setNativeAd(unifiedNativeAd);
        // Clearing first means that repeated loads leave exactly one ad view in the container.
        player.adViewContainer.removeAllViews();
        player.adViewContainer.addView(adView);
        // Black replaces the Facebook border that PlayerNativeAdListener may have set on the same
        // space.
        player.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(player, R.color.black));
    }
}
