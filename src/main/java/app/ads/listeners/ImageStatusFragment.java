/*
 * Lists the image files in the WhatsApp status folder on external storage and shows them in a
 * two-column grid, each cell with a thumbnail, a name and a save button. onCreateView scans the
 * folder, keeps names with a jpg, png or jpeg suffix, shuffles them and either shows the empty
 * text or hands the list to ImageAdapter. The adapter keeps that list in a static field, so every
 * ImageAdapter instance reads the last list given to any of them. A thumbnail tap opens
 * PhotoViewAct, and a save tap goes through SaveClickListener and SaveConfirmListener into
 * copyFile. onResume rebinds the cells so their save buttons reflect copies made in the meantime.
 */
package app.ads.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alnolix.webscannersatussaver.FirstScren;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.WP.PhotoViewAct;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;

public class ImageStatusFragment extends Fragment {
    public RecyclerView recyclerView;
    public ImageAdapter imageAdapter;
    /**
     * Starts empty and is replaced by the filtered list in onCreateView; the adapter receives that
     * same list object, so files, arrayList and the adapter's list are one list.
     */
    public ArrayList<File> files = new ArrayList<>();
    public TextView emptyView;

    public ImageStatusFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.wp_image_video, container, false);
        emptyView = view.findViewById(R.id.tv_no);
        recyclerView = view.findViewById(R.id.pv_recyclerView);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // With a root of /sdcard this is /sdcard/WhatsApp/Media/.Statuses.
        File targetFile = new File(root + "/WhatsApp/Media/.Statuses");

        ArrayList<File> arrayList = new ArrayList<>();

        files = arrayList;
        // listFiles returns null when the folder is missing or cannot be read; the list then stays
        // empty and the empty text is shown.
        File[] list = targetFile.listFiles();
        if (list != null) {
            for (File file : list) {
                // The suffix test is case-sensitive for each spelling: "a.jpg" and "a.JPG" pass,
                // but "a.Jpg" and "a.gif" do not.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG") || file.getName().endsWith(".png") || file.getName().endsWith(".PNG") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".JPEG")) {
                    if (!arrayList.contains(file)) {
                        arrayList.add(file);
                    }
                }
            }
            files = arrayList;
        }

        // Shuffles in place the same list the adapter receives, so the grid order changes each
        // time the view is created.
        Collections.shuffle(arrayList);
        // No adapter is created or set in this branch, so the grid stays empty and only the text
        // shows.
        if (arrayList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No Image !");
        } else {
            imageAdapter = new ImageAdapter(files, getActivity());
            recyclerView.setAdapter(imageAdapter);
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null when no image was found on first creation. The rebind does not
        // rescan the folder; it only reruns onBindViewHolder, which checks the Download copy again
        // for each cell.
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the shared file list to ImageViewHolder cells. busy is set by SaveClickListener while
     * a save dialog is open and cleared by SaveConfirmListener or SaveCancelListener, so further
     * save taps on this adapter are ignored until then.
     */
    public static class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Static: constructing a new adapter replaces the list that every existing adapter reads.
         */
        public static ArrayList<File> files;
        public Activity activity;
        public boolean busy = false;

        public ImageAdapter(ArrayList<File> files, FragmentActivity activity) {
            this.files = files;
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ImageViewHolder(LayoutInflater.from(activity).inflate(R.layout.iwp_pic, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ImageViewHolder) {
                final File file = files.get(position);
                final String fname = files.get(position).getName();

                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.nameText.setText(fname);
                Glide.with(activity).load(file.getAbsolutePath()).centerCrop().into(imageViewHolder.thumbnail);

                imageViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoViewAct.sourceMode = 1;
                        // sourceMode is a static field on PhotoViewAct, set before each launch;
                        // the intent carries the file path as "Pic" and the bound index as "pos".
                        activity.startActivity(new Intent(activity, PhotoViewAct.class).putExtra("Pic", files.get(position).getPath()).putExtra("pos", position));
                    }
                });
                // the save button is hidden once the image is in the download folder
                if (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + FirstScren.appName + File.separator + fname).exists()) {
                    // Only the name is compared, so any file named like this one in
                    // Download/<appName> counts as saved; e.g. "a.jpg" is checked as
                    // Download/<appName>/a.jpg.
                    imageViewHolder.saveButton.setVisibility(View.GONE);

                } else {
                    // Holders are recycled, so the button must be shown again explicitly or a cell
                    // could keep the hidden state of an earlier item.
                    imageViewHolder.saveButton.setVisibility(View.VISIBLE);
                }
                // The same file is passed as both the path array and the source array; the holder
                // is passed so a successful save can hide this cell's button.
                imageViewHolder.saveButton.setOnClickListener(new SaveClickListener(this, new File[]{file}, new File[]{file}, holder));
            }

        }


        /**
         * Creates missing parent folders and the destination, copies the bytes, then asks the
         * media scanner to index the copy. Every failure reaches the caller, and both channels are
         * closed either way.
         */
        public void copyFile(File sourceFile, File destFile, Activity context) throws IOException {
            // If the folders cannot be created, opening the output stream below throws and the
            // IOException reaches the caller.
            if (!destFile.getParentFile().exists())
                destFile.getParentFile().mkdirs();
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
            // Opened before the try: if this throws, nothing is open yet; if opening the
            // destination throws, finally still closes this channel.
            FileChannel source = new FileInputStream(sourceFile).getChannel();
            FileChannel destination = null;
            try {
                destination = new FileOutputStream(destFile).getChannel();
                // Copies from position 0 for the byte count sourceFile.length() returns at this
                // moment.
                destination.transferFrom(source, 0, sourceFile.length());
                // The scan request is sent only after the transfer returns without an exception.
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri contentUri = Uri.fromFile(destFile);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            } finally {
                if (source != null) {
                    source.close();

                }
                if (destination != null) {
                    destination.close();
                }
            }
        }

        /**
         * Caches the three child views of one iwp_pic cell so binding does not look them up again.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public ImageView saveButton;
            public TextView nameText;

            public ImageViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.thumbnail);
                saveButton = itemView.findViewById(R.id.save);
                nameText = itemView.findViewById(R.id.name);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the static list, so the count follows whichever list was passed to the latest
            // adapter.
            return files.size();
        }
    }
}
