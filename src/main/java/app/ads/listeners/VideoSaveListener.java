/*
 * Handles the save button of a video cell. When no dialog is open for the adapter it checks the
 * download path built from the storage root and FirstScren.downloadPath; if the file already
 * exists it shows a toast, otherwise it opens a confirmation dialog and marks the adapter busy. On
 * Save it checks again, copies through AdConfig.copyFile, and on failure deletes the target and
 * reports it; on success it asks the media scanner to index the file and hides the cell's button.
 * Save, Cancel and any other cancel all clear busy.
 */
package app.ads.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alnolix.webscannersatussaver.FirstScren;

import app.AdConfig;

import java.io.File;
import java.io.IOException;

public  class VideoSaveListener implements View.OnClickListener {
    public final VideoFragment.VideoAdapter adapter;
    public final int position;
    public final VideoFragment.VideoAdapter.VideoViewHolder holder;

    public VideoSaveListener(VideoFragment.VideoAdapter adapter, int position, VideoFragment.VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }



    @Override
    public void onClick(View view) {
        // While busy is true a dialog is already open, so the tap is ignored.
        if (!adapter.busy) {

            // position is the index captured when the cell was bound.
            String fname = adapter.files.get(position).getName();

            Log.e("Filename", "Name:::" + fname);

            // Same rule as VideoAdapter.onBindViewHolder, so this check and the button's
            // visibility agree.
            File savefile = new File(Environment.getExternalStorageDirectory() + FirstScren.downloadPath + "/" + fname);

            Log.e("Filename", "SaveFile:::" + savefile);

            if (savefile.exists()) {

                // busy is not set in this branch, so nothing has to clear it.
                Toast.makeText(adapter.context, "This File is Already Downloaded!!", Toast.LENGTH_SHORT).show();

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setTitle("Save Image");
                builder.setMessage("Save this Image File ?");
                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recomputed at confirm time because a file of this name could have
                        // appeared while the dialog was open.
                        String fname = adapter.files.get(position).getName();

                        Log.e("Filename", "Name:::" + fname);

                        File savefile = new File(Environment.getExternalStorageDirectory() + FirstScren.downloadPath + "/" + fname);

                        Log.e("Filename", "SaveFile:::" + savefile);

                        if (savefile.exists()) {

                            Toast.makeText(adapter.context, "This File is Already Downloaded!!", Toast.LENGTH_SHORT).show();
                        } else {
                            // copyFile keeps a failure of the copy itself in lastError.
                            AdConfig.lastError = null;
                            try {
                                // The delete and the scan below use savefile, the path computed
                                // here, not a value returned by copyFile.
                                AdConfig.copyFile(adapter.files.get(position));
                                Log.e("Filename", "Location:" + adapter.files.get(position));
                            } catch (IOException e) {
                                e.printStackTrace();
                                AdConfig.lastError = e;
                            }
                            // Non-null if either the catch above or copyFile itself recorded a
                            // failure.
                            if (AdConfig.lastError != null) {
                                // A partial copy would later count as downloaded.
                                savefile.delete();
                                Toast.makeText(adapter.context, "Download Failed!!", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(savefile));
                                adapter.context.sendBroadcast(mediaScanIntent);


                                Toast.makeText(adapter.context, "Download Successfully!!", Toast.LENGTH_SHORT).show();
                                // Hides the button on the holder captured when this listener was
                                // created.
                                holder.moreButton.setVisibility(View.GONE);
                            }
                        }
                        // Cancelling also fires the OnCancelListener below, which clears busy
                        // again; clearing twice does no harm.
                        dialog.cancel();
                        adapter.busy = false;

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The Cancel button path; the explicit clear keeps it from depending on
                        // the cancel callback.
                        adapter.busy = false;
                    }
                });
                // The back key or a tap outside the dialog cancels it too.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Runs for the back key or a tap outside, and also after the
                        // dialog.cancel() calls above.
                        adapter.busy = false;
                    }
                });
                // show returns at once; the listeners run later on the UI thread.
                builder.show();
                // Set after the dialog is shown; both buttons and a cancel clear it.
                adapter.busy = true;
            }
        }
    }




}
