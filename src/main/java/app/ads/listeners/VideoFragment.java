/*
 * Scans the WhatsApp status folder, creating it if missing, sorts the entries with
 * FileDateComparator and splits them into the static lists MediaFileScanner.statusImages (jpg,
 * png) and statusVideos (gif, mp4). Only statusVideos is shown, in a two-column grid whose
 * RecyclerView and VideoAdapter are stored in static fields of AdConfig. The adapter holds
 * statusVideos itself, and its cells pass it on to VideoClickListener and VideoSaveListener.
 * onResume rebinds the cells so their save buttons reflect files downloaded since.
 */
package app.ads.listeners;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alnolix.webscannersatussaver.FirstScren;
import com.alnolix.webscannersatussaver.R;

import app.AdConfig;
import app.FileDateComparator;
import app.MediaFileScanner;
import app.ads.helpers.NativeAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoFragment extends Fragment {
    public TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_image_fragment, container, false);
        emptyView = view.findViewById(R.id.tv_no);

        // Kept in AdConfig, like the adapter below, rather than in a field of this fragment.
        AdConfig.recyclerView = view.findViewById(R.id.videoImageRecyclerView);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        AdConfig.recyclerView.setLayoutManager(layoutManager);
        // Both static lists are emptied before each scan, so a second onCreateView does not append
        // duplicates; any holder of these lists sees them emptied.
        MediaFileScanner.statusImages.clear();
        MediaFileScanner.statusVideos.clear();
        String root = Environment.getExternalStorageDirectory().toString();
        File targetFile = new File(root + "/WhatsApp/Media/.Statuses");

        // Created if missing, so listFiles below can return an empty array instead of null.
        if (!targetFile.exists()) {


            targetFile.mkdirs();

        }
        File[] listFiles = targetFile.listFiles();
        if (listFiles != null) {

            // Both lists keep this sorted order because entries are appended in sequence.
            Arrays.sort(listFiles, new FileDateComparator());
            for (File file : listFiles) {


                // Only lowercase suffixes match: "a.JPG" or "a.jpeg" lands in neither list.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png")) {
                    if (!MediaFileScanner.statusImages.contains(file)) {
                        MediaFileScanner.statusImages.add(file);
                    }
                } else if (file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    if (!MediaFileScanner.statusVideos.contains(file)) {
                        MediaFileScanner.statusVideos.add(file);
                    }
                }
            }
        }

        Log.e("======File", NativeAdHelper.startText("image:::::::::::" ).append(listFiles).toString());
        // Whether the grid or the "No Video !" text appears depends only on statusVideos;
        // statusImages is filled but not shown here.
        if (MediaFileScanner.statusVideos.size() != 0) {
            emptyView.setVisibility(View.GONE);
            // The adapter keeps the statusVideos list itself, so a later clear() in a new scan
            // also empties what this adapter shows.
            AdConfig.adapter = new VideoAdapter(MediaFileScanner.statusVideos ,getContext() , 'v');
            AdConfig.recyclerView.setAdapter(AdConfig.adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No Video !");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding reruns the download check in onBindViewHolder for every cell; the folder is
        // not rescanned.
        if (AdConfig.adapter != null) {
            AdConfig.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class, so each instance is tied to this fragment. busy is set by VideoSaveListener
     * while its dialog is open and cleared when the dialog closes.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public ArrayList<File> files = new ArrayList<>();
        public Context context;
        public boolean busy = false;


        public VideoAdapter(ArrayList<File> files, Context context, char v) {
            this.files = files;

            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = NativeAdHelper.inflateLayout(viewGroup, R.layout.wpvideo_adapter, viewGroup, false);
            return new VideoViewHolder((RelativeLayout) view);
        }

        @Override
        public int getItemCount() {
            // Reports one cell for an empty list, e.g. 0 files give 1 and 3 files give 3; that
            // extra cell is left unbound below.
            if (files == null)
                return 0;
            return files.isEmpty() ? 1 : files.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {

            VideoViewHolder videoViewHolder = ((VideoViewHolder) viewHolder);
            // The single cell of an empty list gets no thumbnail, name or listeners.
            if (files == null || files.isEmpty())

                return;
            Glide.with(context).load(files.get(i).getPath()
            ).centerCrop().into(videoViewHolder.thumbnail);
            // A new listener per bind, carrying the index bound now.
            videoViewHolder.thumbnail.setOnClickListener(new VideoClickListener(this, i));

            String fname = files.get(i).getName();

            Log.e("Filename", "Name:::" + fname);

            // Built from the external storage root plus FirstScren.downloadPath, not from the
            // public Download folder the image flow uses; VideoSaveListener uses the same rule.
            File savefile = new File(Environment.getExternalStorageDirectory() + FirstScren.downloadPath + "/" + fname);

            Log.e("Filename", "SaveFile:::" + savefile);

            if (savefile.exists()) {
                videoViewHolder.moreButton.setVisibility(View.GONE);
            } else {
                // Recycled holders need the button shown again, or a cell could keep the hidden
                // state of an earlier item.
                videoViewHolder.moreButton.setVisibility(View.VISIBLE);
            }

            String nameVideo = files.get(i).getName();
            videoViewHolder.nameText.setText(nameVideo);

            // The holder is passed so a successful download hides this cell's button.
            videoViewHolder.moreButton.setOnClickListener(new VideoSaveListener(this, i, videoViewHolder));
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail, moreButton;
            public TextView nameText;

            public VideoViewHolder(@NonNull RelativeLayout view) {
                super(view);
                thumbnail = view.findViewById(R.id.vvr);
                nameText = view.findViewById(R.id.name);
                moreButton = view.findViewById(R.id.more);
            }
        }
    }
}
