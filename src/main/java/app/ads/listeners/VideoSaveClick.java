package app.ads.listeners;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ads.helpers.NativeAdHelper;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.WP.WPVideoPlayer;

import java.io.File;
import java.io.IOException;

/**
 * Handles the save button on the video player. It pauses playback and blocks taps on the item
 * layout for one second. When activityType is 3, it saves the shown file into a folder named after
 * the app under the public Downloads directory. If a file with that name is already there it goes
 * straight to sharing. Otherwise a confirm dialog copies the file, hides the download button on
 * success and deletes the target on failure, then shares in either case. For any other
 * activityType the click only pauses and blocks taps.
 */
public class VideoSaveClick implements View.OnClickListener {
    private final WPVideoPlayer player;
    private final File file;

    public VideoSaveClick(WPVideoPlayer player, File file) {
        this.player = player;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // Pausing first stops the video from playing on behind the dialog.
        player.pausePlayback();
        // The layout is re-enabled by a Runnable posted to this thread's looper 1000 ms later,
        // which absorbs double taps.
        player.itemLayout.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                player.itemLayout.setClickable(true);
            }
        }, 1000);
        if (player.activityType == 3) {
            String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + player.getString(R.string.app_name);
            File file1 = new File(savePath);
            // The folder is created on the first save; later saves find it already present.
            if (!file1.exists()) {
                file1.mkdirs();
            }
            // The target is savePath plus "/" plus the source name. For example, a source ending
            // in clip.mp4 maps to Downloads/<app name>/clip.mp4. Whether that file exists is what
            // counts as already saved.
            StringBuilder sb = NativeAdHelper.startPath(savePath, "/");
            sb.append(file.getName());
            File target = new File(sb.toString());
            File sourceFile = new File(file.getPath());
            String filePath = file.getPath();
            // When the video is already saved there is no dialog; the source path is shared
            // directly.
            if (target.exists()) {
                player.shareVideo(player, filePath);
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(player);
                dialogBuilder.setTitle("Video Save !!!");
                dialogBuilder.setMessage("Save this Video File ?");
                // Because the dialog cannot be cancelled, only the Save or Cancle button dismisses
                // it.
                dialogBuilder.setCancelable(false);
                DialogInterface.OnClickListener saveListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            player.copyFile(sourceFile, target);
                            Toast.makeText(player, "Video save sucessfully...!", Toast.LENGTH_SHORT).show();
                            player.downloadButton.setVisibility(View.GONE);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A partial copy would later count as saved.
                            target.delete();
                            Toast.makeText(player, "Video not saved...!", Toast.LENGTH_SHORT).show();
                        }
                        // Sharing runs after both a successful and a failed copy, always using the
                        // source path.
                        player.shareVideo(player, filePath);
                    }
                };

                dialogBuilder.setPositiveButton("Save", saveListener);
                DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancle only closes the dialog: nothing is copied or shared.
                        dialog.cancel();
                    }
                };

                dialogBuilder.setNegativeButton("Cancle", exitListener);
                dialogBuilder.create().show();
            }
        }
    }
}
