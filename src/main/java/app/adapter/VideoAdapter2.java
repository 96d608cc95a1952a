/*
 * Shows videos in a grid of square-height thumbnails, three per row, each with a check mark and a
 * play length read from the file, and lets the user pick videos by tapping them. Selection state
 * lives in static members of Folder_Video_Act (selectedVideos, selectMenuItem, selectionMode,
 * hideButton), which binding reads and a tap changes. The activity must have set these up before
 * any tap. onCreateViewHolder inflates a cell and VideoHolder finds its views. onBindViewHolder
 * sizes the cell, loads the thumbnail with Glide, sets the mark and fills in the length.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Folder_Video_Act;
import com.aldaza.dialervault.R;

import app.model.PhotoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class VideoAdapter2 extends RecyclerView.Adapter<VideoAdapter2.VideoHolder> {
    // Holds the last length text formatted during binding, which is then copied into that cell's
    // view.
    private String duration;
    LayoutInflater inflater;
    Activity activity;
    ArrayList<PhotoItem> videos;

    public VideoAdapter2(Activity activity, ArrayList<PhotoItem> videos) {
        this.activity = activity;
        this.videos = videos;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    // Adds the item at this position to the shared selection, or removes it if it is already
    // there, and shows or hides its mark to match. It then syncs the menu item and the hide button
    // with the new count. Any exception is swallowed, so a failed tap changes nothing more.
    public void toggleSelection(VideoHolder holder, int position) {
        try {
            holder.checkIcon.setVisibility(View.VISIBLE);
            Folder_Video_Act.selectMenuItem.setVisible(true);
            if (Folder_Video_Act.selectedVideos.contains(this.videos.get(position))) {
                Folder_Video_Act.selectedVideos.remove(this.videos.get(position));
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                Folder_Video_Act.selectedVideos.add(this.videos.get(position));
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
            // With nothing left selected, the menu item is hidden and set back to the unselected
            // icon.
            if (Folder_Video_Act.selectedVideos.size() == 0) {
                notifyItemChanged(position);
                Folder_Video_Act.selectionMode = false;
                Folder_Video_Act.selectMenuItem.setVisible(false);
                Folder_Video_Act.selectMenuItem.setIcon(this.activity.getResources().getDrawable(R.drawable.iv_unselect));
            }
            // Choosing every video switches the menu icon to the selected one, while any smaller
            // count shows the unselected one. For example, 3 of 5 chosen gives the unselected icon
            // and the label "Hide (3)".
            if (Folder_Video_Act.selectedVideos.size() == this.videos.size()) {
                Folder_Video_Act.selectionMode = true;
                Folder_Video_Act.selectMenuItem.setIcon(this.activity.getResources().getDrawable(R.drawable.iv_select));
            } else {
                Folder_Video_Act.selectionMode = false;
                Folder_Video_Act.selectMenuItem.setIcon(this.activity.getResources().getDrawable(R.drawable.iv_unselect));
            }
            Folder_Video_Act.hideButton.setText("Hide (" + Folder_Video_Act.selectedVideos.size() + ")");
        } catch (Exception e) {
        }
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // The margin is taken off the screen width before dividing by three. For example, a 1080
        // px screen with a 24 px margin gives 352 px cells.
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(R.dimen._8sdp);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Three thumbnails per row
        int thumbSize = (displayMetrics.widthPixels - dimensionPixelSize) / 3;
        holder.thumbnail.getLayoutParams().height = thumbSize;
        com.bumptech.glide.Glide.with(this.activity).load(this.videos.get(position).getPath())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(holder.thumbnail);
        // The mark follows the shared list rather than the cell, so a recycled cell does not keep
        // another item's mark.
        if (Folder_Video_Act.selectedVideos.contains(this.videos.get(position))) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoAdapter2.this.toggleSelection(holder, position);
            }
        });
        // A recycled cell starts at 00:00, so a file whose length cannot be read shows no other
        // video's length.
        holder.durationView.setText(String.format("%02d:%02d", 0, 0));
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(this.videos.get(position).getPath());
            // The length is only read and shown when the path names an existing file. Otherwise
            // the cell keeps 00:00.
            if (new File(this.videos.get(position).getPath()).exists()) {
                mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
                // In milliseconds.
                String durationMillis = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing or non-numeric value shows 00:00.
                if (TextUtils.isEmpty(durationMillis) || !TextUtils.isDigitsOnly(durationMillis)) {
                    this.duration = String.format("%02d:%02d", 0, 0);
                } else {
                    // For 3725400 ms this gives 3725 s, so 1 hour, 62 - 60 = 2 minutes and 3725 -
                    // 3600 - 120 = 5 seconds, shown as "01:02:05". Under an hour, 95000 ms gives
                    // "01:35".
                    int totalSeconds = Integer.parseInt(durationMillis) / 1000;
                    int hours = totalSeconds / 3600;
                    int minutes = (totalSeconds / 60) - (hours * 60);
                    int seconds = (totalSeconds - (hours * 3600)) - (minutes * 60);
                    if (hours == 0) {
                        this.duration = String.format("%02d:%02d", minutes, seconds);
                    } else {
                        this.duration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                    }
                }
                holder.durationView.setText(this.duration);
            }
        } catch (FileNotFoundException e) {
            // A path that cannot be opened leaves the cell at 00:00.
            e.printStackTrace();
        } catch (IOException | RuntimeException e2) {
            // A file that the media framework cannot read throws a RuntimeException.
            e2.printStackTrace();
        } finally {
            // The retriever and the file are let go on every path.
            try {
                mediaMetadataRetriever.release();
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is not attached to the parent here because RecyclerView adds it itself.
        return new VideoHolder(this.inflater.inflate(R.layout.video_raw, viewGroup, false));
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        TextView durationView;
        ImageView thumbnail;

        public VideoHolder(View view) {
            super(view);
            // These ids are the ones used by the video_raw layout inflated above.
            this.thumbnail = view.findViewById(R.id.imaegs);
            this.checkIcon = view.findViewById(R.id.selected);
            this.durationView = view.findViewById(R.id.duration);
        }
    }
}
