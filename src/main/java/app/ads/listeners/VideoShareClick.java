package app.ads.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.WP.WPVideoPlayer;

import java.io.File;

/**
 * Shares the given video file to WhatsApp through a SEND intent. The intent carries the file as a
 * video/mp4 stream, the app name as its subject and a store link built from the package name as
 * its text. It checks that the com.whatsapp package is installed; if so, it restricts the intent
 * to that package and opens a chooser, and otherwise it shows a toast asking the user to install
 * WhatsApp.
 */
public class VideoShareClick implements View.OnClickListener{
    private final WPVideoPlayer player;
    private final File file;

    public VideoShareClick(WPVideoPlayer player, File file) {
        this.player = player;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        File videoFile = new File(file.getPath());
        // Relaxed VM policy so a file:// URI can be handed to another app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", player.getString(R.string.app_name));
        intent.putExtra("android.intent.extra.TEXT",
                "\nTry this awesome application for scan barcode and QR code Click the link to Download now :-\n\n\"https://play.google.com/store/apps/details?id="
                + player.getPackageName());
        intent.setType("video/mp4");
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(videoFile));
        boolean whatsappInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. The flag
            // then stays false and the toast branch runs.
            player.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_SIGNATURES);
            whatsappInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (whatsappInstalled) {
            // With the package set, the chooser offers only WhatsApp's targets.
            intent.setPackage("com.whatsapp");
            player.startActivity(Intent.createChooser(intent, "Share Video"));
        } else {
            Toast.makeText(player, "Please Install Whatsapp", Toast.LENGTH_LONG).show();
        }
    }
}
