package app;

import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.alnolix.webscannersatussaver.FirstScren;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Class which holds the App ad units and config information.
 */
public class AdConfig
{
    /** 1 to use the ad unit IDs from remote config. */
    public static int onlineAdsId;

    /** Whether ad is currently visible or not. */
    public static boolean adShowing;

    public static boolean adsEnabled = true;

    /** AppOpen ad unit ID. */
    public static String openAppAdUnit = "YOUR_APP_OPEN_AD_UNIT_ID";

    /** Interstitial ad unit ID. */
    public static String interstitialAdUnit = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /** Native ad unit ID. */
    public static String nativeAdUnit = "YOUR_NATIVE_AD_UNIT_ID";

    /** Native banner ad unit ID. */
    public static String nativeBannerAdUnit = "YOUR_NATIVE_AD_UNIT_ID";

    /** Facebook native ad placement ID. */
    public static String fbNativeAdUnit = "_CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID--";

    /** Facebook native banner ad placement ID. */
    public static String fbNativeBannerAdUnit = "_CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID--";

    public static RecyclerView.Adapter adapter;
    public static RecyclerView recyclerView;
    public static File copiedFile;
    public static Throwable lastError;

    /**
     * Copies originalFile, keeping its name, into downloadPath under external storage, then
     * rescans media. Failures during the copy are stored in lastError and not thrown. Only
     * createNewFile can throw IOException to the caller.
     */
    public static void copyFile(File originalFile) throws IOException {
        String externalPath = Environment.getExternalStorageDirectory().toString();
        // downloadPath is appended to the storage root with no separator, so it has to begin with
        // one.
        copiedFile = new File(externalPath + FirstScren.downloadPath, originalFile.getName());
        // make sure the target directory exists
        File directory = copiedFile.getParentFile();
        if (!directory.exists()) {
            directory.mkdirs();
        }
        if (!copiedFile.exists())
            copiedFile.createNewFile();
        try {
            FileChannel source = new FileInputStream(originalFile).getChannel();
            FileChannel destination = null;
            try {
                // Opening a FileOutputStream truncates any earlier copy before transferFrom writes
                // from position 0.
                destination = new FileOutputStream(copiedFile).getChannel();
                destination.transferFrom(source, 0, source.size());
                source.close();
                destination.close();
                // The rescan runs only after both channels close on a successful copy.
                MediaFileScanner.scanMediaFiles();
            } catch (Throwable t) {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
                throw t;
            }
        } catch (Throwable t) {
            // Callers learn of a copy failure only through lastError, which holds the most recent
            // one.
            lastError = t;
            t.printStackTrace();
        }
    }

}
