/*
 * Runs when Save is pressed in the image save dialog. It builds Download/<appName>/<name> and, if
 * that file is still missing, copies the source file there through the adapter's copyFile, then
 * hides the cell's save button and rebinds the grid. On failure it deletes what was written and
 * shows an error toast. In every case it closes the dialog and clears the adapter's busy flag.
 */
package app.ads.listeners;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.alnolix.webscannersatussaver.FirstScren;

import java.io.File;
import java.io.IOException;

public class SaveConfirmListener implements DialogInterface.OnClickListener {
    public final SaveClickListener listener;

    public SaveConfirmListener(SaveClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) { // Step 1
        final String filepath = listener.pathFiles[0].toString();
        // Step 2
        final String filename = listener.pathFiles[0].getName().toString();
        // Step 3
        listener.pathFiles[0] = new File(filepath);
        // Same path rule as ImageAdapter's bind check and SaveClickListener, so all three agree on
        // what counts as saved.
        File destinationFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +

                File.separator + FirstScren.appName + File.separator + filename

        );

        // Checked again because a file of this name could have appeared while the dialog was open.
        if (destinationFile.exists()) {
            Toast.makeText(listener.adapter.activity, "Image Alrady Exits.", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Copies sourceFiles[0], which ImageAdapter fills with the same file as
                // pathFiles[0].
                listener.adapter.copyFile(listener.sourceFiles[0], destinationFile, listener.adapter.activity);
                Toast.makeText(listener.adapter.activity, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                ((ImageStatusFragment.ImageAdapter.ImageViewHolder) listener.holder).saveButton.setVisibility(View.GONE);
                // Rebinding every cell also hides the button of any other cell with the same file
                // name.
                listener.adapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy would later count as saved.
                destinationFile.delete();
                Toast.makeText(listener.adapter.activity, "Image Not Saved", Toast.LENGTH_SHORT).show();
            }
        }
        // Cancelling also fires the dialog's OnCancelListener, a SaveCancelListener, which clears
        // busy as well.
        dialog.cancel();
        // Cleared after both success and failure so the next save tap is accepted.
        listener.adapter.busy = false;
    }
}
