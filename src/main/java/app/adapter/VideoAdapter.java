/*
 * Shows videos as a grid of thumbnails loaded with Glide, sized like the photo grid to a third of
 * the screen width minus a gap, with a duration label on each tile. The duration is read from the
 * file with MediaMetadataRetriever on every bind and shown as mm:ss, or hh:mm:ss when an hour or
 * more. Selection works as in the photo grid, using the static selectionMode and Videos_Act's
 * static selectedVideos, layouts and select-all item. With the mode off, a tap opens
 * Video_Show_Act with the position, the whole list and type 0.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldaza.dialervault.Activity.Video_Show_Act;
import com.aldaza.dialervault.Activity.Videos_Act;
import com.aldaza.dialervault.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.model.PhotoItem;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    Activity activity;
    LayoutInflater inflater;
    // Videos are held as PhotoItem objects; only getPath is used here.
    ArrayList<PhotoItem> videos;
   public static boolean selectionMode;

    public class VideoHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail,selectedMark;
        TextView durationLabel;


        public VideoHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imaegs);
            selectedMark = itemView.findViewById(R.id.selected);
            durationLabel = itemView.findViewById(R.id.duration);
        }
    }


    public VideoAdapter(Activity activity, ArrayList<PhotoItem> videos) {
        this.activity = activity;
        this.videos = videos;
        inflater=LayoutInflater.from(activity);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(inflater.inflate(R.layout.video_raw,parent,false));
    }
    // Holds the most recently formatted duration; it is written and read only within one bind.
    private String durationText ;
    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {
        int gab=activity.getResources().getDimensionPixelSize(R.dimen._8sdp);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Same sizing as the photo grid: with a 1080 px screen and a 24 px gap, thumbnails are 352
        // px tall.
        int screen_size=(width-gab)/3;
        ViewGroup.LayoutParams params=holder.thumbnail.getLayoutParams();
        params.height=screen_size;
        // Glide is given the file path with no placeholder or error drawable, so a failed load
        // shows no image of its own.
        Glide.with(activity).load(videos.get(position).getPath()).into(holder.thumbnail) ;
        if (Videos_Act.selectedVideos.contains(videos.get(position))) {

            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }

        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so the tap handler does not also toggle
                // the same video.
                if (!selectionMode) {
                    selectionMode = true;
                    toggleSelection(holder, position);
                }
                return true;
            }
        });
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    toggleSelection(holder, position);

                }
                else
                {
                    Intent ii = new Intent(activity, Video_Show_Act.class);
                    ii.putExtra("pos", position);
                    // The whole list goes under "videodata", and "pos" indexes into it.
                    ii.putExtra("videodata", videos);
                    ii.putExtra("type", 0);
                    activity.startActivity(ii);
                }
            }
        });
        // A recycled row starts at 00:00, so a video whose length cannot be read shows no other
        // video's length.
        holder.durationLabel.setText(String.format("%02d:%02d", 0, 0));
        // A new retriever opens the file on every bind, and this runs on the thread that binds
        // rows.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, Uri.fromFile(new File(videos.get(position).getPath())));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // If the duration is missing, parseInt throws NumberFormatException. The empty
            // RuntimeException catch swallows it and leaves the label at 00:00.
            int timeInMillisec = Integer.parseInt(time);
            // Split the length into hours, minutes within the hour and seconds within the minute
            int totalSeconds = timeInMillisec / 1000;
            int hours = totalSeconds / 3600;
            int minutes = totalSeconds / 60 - hours * 60;
            int seconds = totalSeconds - hours * 3600 - minutes * 60;

            // For 95000 ms this gives 95 s, which is 0 h, 1 min and 35 s, shown as "01:35"; for
            // 3725000 ms it gives 3725 s, which is 1 h, 62 - 60 = 2 min and 3725 - 3600 - 120 = 5
            // s, shown as "01:02:05".
            durationText = hours == 0 ? String.format("%02d:%02d", minutes, seconds)
                    : String.format("%02d:%02d:%02d", hours, minutes, seconds);

            holder.durationLabel.setText(durationText);
        } catch (RuntimeException e) {

        } finally {
            // The retriever is let go on every path.
            try {
                retriever.release();
            } catch (IOException e) {
                // release is declared to throw IOException here, so the exception is rethrown
                // unchecked and ends the bind.
                throw new RuntimeException(e);
            }
        }


    }
    // Same steps as the photo grid's toggle, applied to Videos_Act.selectedVideos. For example,
    // with 2 videos and 1 selected, selecting the other sets allSelected and the iv_select icon;
    // removing the only selected video turns the mode off and restores the default layout.
    public void toggleSelection(VideoHolder holder,int pos) {
        try {
            holder.selectedMark.setVisibility(View.VISIBLE);
            Videos_Act.defaultLayout.setVisibility(View.GONE);
            Videos_Act.selectionLayout.setVisibility(View.VISIBLE);
            Videos_Act.selectAllItem.setVisible(true);
            // Membership uses the list's contains and remove, so it follows PhotoItem's equals.
            if (Videos_Act.selectedVideos.contains(videos.get(pos))) {
                Videos_Act.selectedVideos.remove(videos.get(pos));
                holder.selectedMark.setVisibility(View.GONE);

            } else {
                Videos_Act.selectedVideos.add(videos.get(pos));
                holder.selectedMark.setVisibility(View.VISIBLE);
            }
            if (Videos_Act.selectedVideos.size() == 0) {
                selectionMode = false;

                Videos_Act.defaultLayout.setVisibility(View.VISIBLE);
                Videos_Act.selectionLayout.setVisibility(View.GONE);
                // Rebinds the tile so its mark matches the now-empty selection.
                notifyItemChanged(pos);
                Videos_Act.allSelected=false;
                Videos_Act.selectAllItem.setVisible(false);
                Videos_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));
            }
            // Also runs after the selection empties; for a non-empty grid it then sets allSelected
            // to false and the icon to iv_unselect.
            if(Videos_Act.selectedVideos.size()==videos.size())
            {
                Videos_Act.allSelected=true;

                Videos_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_select));

            }
            else
            {
                Videos_Act.allSelected=false;
                Videos_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));

            }
        }catch (Exception ex)
        {

        }

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

}
