package app.delete.ads;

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
import com.alnolix.webscannersatussaver.delet.activities.HelpDeleteAct;

import app.AdConfig;
import app.ads.helpers.NativeAdHelper;

import java.util.ArrayList;

/**
 * Receives the callbacks for a full Facebook native ad on HelpDeleteAct and renders it, with
 * media, into the activity's nativeAdContainer. A load reveals the scroll view and the container
 * and hides the logo and the placeholder layout. Only for the ad held in activity.nativeAd does it
 * then inflate native_facebook and size the media view to a fifth of the screen height. It also
 * fills in the title, body, social context, sponsored label and call to action, adds the AdChoices
 * view and registers the title and button for clicks. An error restores the logo, hides the
 * Facebook container and requests a Google native ad with AdConfig.nativeAdUnit, which
 * DeleteUnifiedAdLoaded renders into fl_adplaceholder.
 */
public class DeleteNativeAdListener implements NativeAdListener {
    private final HelpDeleteAct activity;

    public DeleteNativeAdListener(HelpDeleteAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("lb..........", "Exit facebook onAdClicked");

    }

    @Override
    public void onAdLoaded(Ad ad) {

        Log.e("lb..........", "Exit facebook onAdLoaded");
        // The layout is switched to ad mode before the identity check, so these changes apply even
        // when the method returns early.
        activity.adsScrollView.setVisibility(View.VISIBLE);
        activity.logoLayout.setVisibility(View.GONE);
        activity.tempBigLayout.setVisibility(View.GONE);
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        // Only the ad currently stored on the activity is rendered. A callback for any other ad
        // object stops here.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;

        }
        // Unregister last ad
        activity.nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        activity.imageLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_facebook, activity.nativeAdContainer,
                false);
        // The layout is inflated with attachToRoot false for the container's layout params and
        // then attached explicitly.
        activity.nativeAdContainer.addView(activity.imageLayout);

        // Add the AdChoices icon
        LinearLayout choicesContainer = activity.findViewById(R.id.ad_choices_container11);
        // The choices container is looked up on the whole activity by the id
        // ad_choices_container11, not inside the freshly inflated layout. After clearing, the
        // options view goes at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdContainer);
        choicesContainer.removeAllViews();
        choicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) activity.imageLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.imageLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) activity.imageLayout.findViewById(R.id.native_ad_media);
        ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
        // Media takes a fifth of the screen height at full width
        int height = activity.screenHeight / 5;
        // Integer division drops the remainder. For example, a screenHeight of 1920 or of 1921
        // both give a media height of 384.
        layoutParams.height = height;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(layoutParams);
        TextView nativeAdSocialContext = activity.imageLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.imageLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.imageLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.imageLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        // Clicks are taken only by the title and the button. The media and icon views are passed
        // to the registration call separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        activity.nativeAd.registerViewForInteraction(
                activity.imageLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
        // The Facebook border goes on the surrounding frame only after the ad is fully built and
        // registered.
        activity.frameLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.border_fb));

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("lb..........", "Exit facebook onError");
        // The logo comes back and the Facebook container is hidden, so the area is not left empty
        // while the Google request runs.
        activity.logoLayout.setVisibility(View.VISIBLE);
        activity.nativeAdContainer.setVisibility(View.GONE);
        AdLoader.Builder builder = new AdLoader.Builder(activity, AdConfig.nativeAdUnit);
        // The placeholder frame is handed to the renderer, which makes it visible only when it is
        // still GONE.
        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        builder.forUnifiedNativeAd(new DeleteUnifiedAdLoaded(activity,frameLayout));
        // DeleteAdListener does nothing on failure. If the Google request fails too, the logo set
        // above stays visible.
        AdLoader adLoader = builder.withAdListener(new DeleteAdListener(activity)).build();
        NativeAdHelper.loadAd(adLoader);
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
