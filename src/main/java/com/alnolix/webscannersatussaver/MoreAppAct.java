/*
 * Lists promoted apps from the shared static list FirstScren.moreApps in a vertical RecyclerView,
 * in random order. The order is reshuffled in place every time the screen is created. A null or
 * empty list shows a fallback layout instead. The inner adapter binds each entry's name, icon and
 * banner image. It attaches install-button, title and row click listeners that receive the adapter
 * and the entry. openStore is the adapter's helper for opening a package's store page. Each
 * creation logs an "exit_activity" analytics event.
 */
package com.alnolix.webscannersatussaver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnolix.webscannersatussaver.Data.MoreAppList;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import app.MoreAppClickListener;
import app.MoreAppRowClickListener;
import app.MoreAppTitleClickListener;

import java.util.Collections;
import java.util.List;

public class MoreAppAct extends AppCompatActivity {
    public RecyclerView recyclerView;
    public FirebaseAnalytics mFirebaseAnalytics;
    public RelativeLayout outLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_more_app);
        getSupportActionBar().hide();

        ImageView backbtn = findViewById(R.id.img_Back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        outLayout = findViewById(R.id.relOut);
        recyclerView = findViewById(R.id.recycler_view);
        // The null check comes first, so an empty or missing list never reaches the adapter.
        // Instead, the fallback layout is shown and the list is hidden.
        if (FirstScren.moreApps == null || FirstScren.moreApps.isEmpty()) {
            outLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {

           // Shuffles the shared static list itself, not a copy. The new order therefore persists
           // for any other code that reads FirstScren.moreApps.
           Collections.shuffle(FirstScren.moreApps);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            ItemAdapter itemAdapter = new ItemAdapter(MoreAppAct.this, FirstScren.moreApps);
            recyclerView.setAdapter(itemAdapter);
        }
        //-------------Firebase-------Analytics---------
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params3 = new Bundle();
        mFirebaseAnalytics.logEvent("exit_activity", params3);

    }

    /**
     * Keeps the list reference it is given, which here is the shuffled static list. Item count and
     * positions follow that list directly.
     */
    public class ItemAdapter extends RecyclerView.Adapter {
        public List<MoreAppList.DATum> items;
        public Context context;

        public ItemAdapter(Context context, List<MoreAppList.DATum> items) {
            this.context = context;
            this.items = items;
            // Calls size() on the list, so the constructor requires a non-null list. The caller
            // only constructs it on the non-empty path.
            Log.e("Moreapp", "11111 :::: "+items.size());
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconImage;
            public Button installButton;
            public TextView titleText;
            public ImageView bannerImage;
            public RelativeLayout itemLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                iconImage = itemView.findViewById(R.id.rv_imageView);
                installButton = itemView.findViewById(R.id.btn_ins);
                titleText = itemView.findViewById(R.id.rv_textView);
                itemLayout = itemView.findViewById(R.id.relativeLayout);
                bannerImage = itemView.findViewById(R.id.imgBanner);
            }
        }

        /**
         * Opens the market URI first and falls back to the Play Store web URL when no app handles
         * it. Either way, the page is for the given package name.
         */
        public void openStore(final String pack){
            try{
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pack));
                startActivity(intent);
            }catch (android.content.ActivityNotFoundException anfe){
                anfe.printStackTrace();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+pack)));
            }
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            // The cast holds because onCreateViewHolder only ever returns ItemViewHolder
            // instances.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final MoreAppList.DATum item = items.get(position);
            // Marks the title selected, which a TextView needs if its layout sets marquee
            // ellipsizing to scroll long names.
            itemViewHolder.titleText.setSelected(true);
            itemViewHolder.titleText.setText(item.getName());

            // The launcher background drawable shows in the icon view until Glide finishes loading
            // the entry's icon.
            Glide.with(context)
                    .load(item.getIcon())
                    .placeholder(R.drawable.ic_launcher_background)
                    .into(itemViewHolder.iconImage);

            // Banner image with a 300 ms cross-fade
            Glide.with(context)
                    .asBitmap()
                    .apply(new RequestOptions().override(((ItemViewHolder) holder).bannerImage.getWidth(), ((ItemViewHolder) holder).bannerImage.getHeight()).centerCrop())
                    .load(item.getIconInter()).transition(BitmapTransitionOptions.withCrossFade(300)).into(((ItemViewHolder) holder).bannerImage);

              Log.e("getIconInter.........","getIconInter...."+item.getIconInter());
            // New listeners are attached on every bind. A recycled holder therefore always acts on
            // the item at its current position, never on an earlier one.
            itemViewHolder.installButton.setOnClickListener(new MoreAppClickListener(this, item));
            itemViewHolder.titleText.setOnClickListener(new MoreAppTitleClickListener(this, item));
            itemViewHolder.itemLayout.setOnClickListener(new MoreAppRowClickListener(this, item));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without attaching, passing false, so RecyclerView can add the row itself
            // while the parent's layout params still apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_item, parent, false);
            return new ItemViewHolder(view);
        }
    }
}
