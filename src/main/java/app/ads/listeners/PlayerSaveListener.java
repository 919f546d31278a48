/*
 * Handles the save button of the video player: every click pauses playback, and when the player's
 * activityType is 3 it offers to copy the current video into Download/<app_name>. If a file of the
 * same name is already there it only shows a toast; otherwise a confirmation dialog calls the
 * player's copyFile and, on success, hides the player's download button. On an IOException the
 * partial copy is deleted so it is not later taken as saved.
 */
package app.ads.listeners;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.WP.WPVideoPlayer;

import java.io.File;
import java.io.IOException;

import app.ads.helpers.NativeAdHelper;

public class PlayerSaveListener implements View.OnClickListener {
    public final WPVideoPlayer player;
    public final File videoFile;

    public PlayerSaveListener(WPVideoPlayer player, File videoFile) {
        this.player = player;
        this.videoFile = videoFile;
    }

    @Override
    public void onClick(View v) {
        player.pausePlayback();
        if (player.activityType == 3) {
            // E.g. with app_name "Saver" this is the public Download folder plus "/Saver"; the
            // video's own name is appended below.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + player.getString(R.string.app_name);
            File download = new File(path);
            if (!download.exists()) {
                download.mkdirs();
            }
            // Step 1
            final File targetLocation = new File(NativeAdHelper.startPath(path, "/").append(videoFile.getName()).toString());
            // Step 2
            final File sourceLocation = new File(videoFile.getPath());
            // Only the name is compared, so any file of that name in the folder counts as already
            // saved.
            if (targetLocation.exists()) {
                Toast.makeText(player, "Already save Video...!", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(player);
                builder.setTitle("Video Save !!!");
                builder.setMessage("Save this Video File ?");
                // Not cancelable, so only the two buttons can close the dialog.
                builder.setCancelable(false);
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // On IOException the partial copy is removed, and the download button
                            // stays visible.
                            player.copyFile(sourceLocation, targetLocation);
                            Toast.makeText(player, "Video save successfully...!", Toast.LENGTH_SHORT).show();
                            // Hidden only after copyFile returned without throwing.
                            player.downloadButton.setVisibility(View.GONE);


                        } catch (IOException e1) {
                            e1.printStackTrace();
                            targetLocation.delete();
                            Toast.makeText(player, "Video not saved...!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing to reset here, since this flow sets no busy flag.
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        }
    }
}
