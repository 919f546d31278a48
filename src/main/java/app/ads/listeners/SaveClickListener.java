/*
 * Handles a cell's save button in ImageAdapter. When no save dialog is open for that adapter, it
 * checks whether Download/<appName> already holds a file of the same name; if so it shows a toast,
 * otherwise it opens a confirmation dialog wired to SaveConfirmListener and SaveCancelListener and
 * marks the adapter busy. The arrays and holder are kept for those listeners, which read them back
 * through this object.
 */
package app.ads.listeners;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alnolix.webscannersatussaver.FirstScren;

import java.io.File;

public class SaveClickListener implements View.OnClickListener {
    public final ImageStatusFragment.ImageAdapter adapter;
    public final File[] pathFiles;
    public final File[] sourceFiles;
    public final RecyclerView.ViewHolder holder;

    public SaveClickListener(ImageStatusFragment.ImageAdapter adapter, File[] pathFiles, File[] sourceFiles, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.pathFiles = pathFiles;
        this.sourceFiles = sourceFiles;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // While busy is true a dialog is already open, so the tap is ignored.
        if (!adapter.busy) {
            // Step 1
            final String filepath = pathFiles[0].toString();
            // Step 2
            final String filename = pathFiles[0].getName().toString();
            // Step 3
            pathFiles[0] = new File(filepath);
            // The same name-only test ImageAdapter uses to hide the button, e.g. "a.jpg" is looked
            // up as Download/<appName>/a.jpg.
            if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + FirstScren.appName + File.separator + filename).exists()) {
                // busy is not set here, so no dialog has to clear it.
                Toast.makeText(adapter.activity, "Image Alrady Exits.", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                builder.setTitle("Save Image");
                builder.setMessage("Save this Image File ?");
                // Copies the file and clears busy whatever the outcome.
                builder.setPositiveButton("Save", new SaveConfirmListener(this));
                builder.setNegativeButton("Cancle", new SaveCancelListener(this));
                // The back key or a tap outside the dialog cancels it too.
                builder.setOnCancelListener(new SaveCancelListener(this));
                // show returns at once; the confirm and cancel listeners run later on the UI
                // thread.
                builder.show();
                // Cleared again by SaveConfirmListener, SaveCancelListener or a cancel.
                adapter.busy = true;
            }
        }
    }
}
