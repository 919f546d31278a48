package app.delete.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.delet.activities.HelpDeleteAct;

import app.ads.helpers.NativeAdHelper;

/**
 * Renders a Google unified native ad into a given FrameLayout on HelpDeleteAct;
 * DeleteNativeAdListener requests it after a Facebook error. It first destroys any ad the activity
 * already holds and stores the new one. While the frame is still hidden, it also reveals the
 * frame, hides the placeholder layout and sets the Google border. It then inflates google_native,
 * sizes the media view to a fifth of the screen height and binds the icon, headline, body and call
 * to action through NativeAdHelper. Finally it makes the ad view the frame's only child.
 */
public class DeleteUnifiedAdLoaded implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final HelpDeleteAct activity;
    /**
     * The frame that receives the ad view. Its visibility decides whether the first-show setup
     * runs.
     */
    private final FrameLayout layout;

    public DeleteUnifiedAdLoaded(HelpDeleteAct activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The old ad is destroyed before the reference is replaced, so the activity holds only the
        // latest live ad.
        if (activity.unifiedNativeAd != null) {
            activity.unifiedNativeAd.destroy();
        }
        activity.unifiedNativeAd = unifiedNativeAd;
        // The setup runs only while the frame is GONE. On later loads the frame is already
        // visible, so the placeholder and the border are left as they are.
        if (layout.getVisibility() == View.GONE) {
            layout.setVisibility(View.VISIBLE);
            activity.tempBigLayout.setVisibility(View.GONE);
            activity.frameLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bordergoogle));
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_native, null);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();

        // Media takes a fifth of the screen height at full width
        int height = activity.screenHeight / 5;
        // Integer division, so for example a screenHeight of 2340 gives a media height of 468 at
        // full width.
        layoutParams.height = height;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nativeAdMedia.setLayoutParams(layoutParams);

        // Registering the sized media view lets the ad's main image or video be shown in it.
        adView.setMediaView(nativeAdMedia);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdHelper.bindIcon(unifiedNativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }

        // The body follows the headline: it becomes invisible when bindHeadline returns null, and
        // is otherwise shown with getBody().
        if (NativeAdHelper.bindHeadline(unifiedNativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdHelper.showBodyView(adView, View.VISIBLE)).setText(unifiedNativeAd.getBody());
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdHelper.showCallToActionView(adView, View.VISIBLE)).setText(unifiedNativeAd.getCallToAction());
        }
        adView.setNativeAd(unifiedNativeAd);
        // Clearing the frame before adding keeps exactly one ad view in it across repeated loads.
        layout.removeAllViews();
        layout.addView(adView);
    }
}
