/*
 * Shows recycle-bin media as a grid of square thumbnails, with a duration label on files that do
 * not decode as images. Selection state lives in static fields of Recyclebin_Act (selectedItems,
 * selectAllItem, actionLayout, isAllSelected) and in the static selectionMode flag here. A long
 * press turns selection mode on; while it is on, taps go through toggleSelection, and otherwise a
 * tap opens Recyclebin_Show_Act with the position and the whole list. toggleSelection ends
 * selection mode when the last item is deselected and keeps the select-all icon in step with
 * whether every item is chosen.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldaza.dialervault.Activity.Recyclebin_Act;
import com.aldaza.dialervault.Activity.Recyclebin_Show_Act;
import com.aldaza.dialervault.R;

import app.model.PhotoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint({ "WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ",
        "ClickableViewAccessibility" })
public class RecyclebinAdapter extends RecyclerView.Adapter<RecyclebinAdapter.RecyclebinViewHolder>  {

    Activity activity;
    ArrayList<PhotoItem> videos;
    LayoutInflater inflater;
    // Static, so it is shared by every instance; the long press sets it, and toggleSelection
    // clears it when nothing stays selected.
    public static boolean selectionMode = false;
    // Holds the last formatted duration; it is written and shown only inside onBindViewHolder.
    private String durationText;

    public RecyclebinAdapter(Activity activity, ArrayList<PhotoItem> videos) {
        this.activity = activity;
        this.videos = videos;
        this.inflater = LayoutInflater.from(activity);

    }


    // Only the bounds are read, so no bitmap is allocated. BitmapFactory leaves outWidth and
    // outHeight at -1 when it cannot decode the file, so a video returns false; a null or missing
    // file returns false before decoding.
    public static boolean isValidImage(File imageFile) {
        if (imageFile != null && imageFile.exists()) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getPath(), bitmapOptions);
            if (bitmapOptions.outWidth != -1 && bitmapOptions.outHeight != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    // Adds or removes the item at position in Recyclebin_Act.selectedItems, using PhotoItem
    // equality for contains and remove. It updates the row's check icon, the select-all menu item
    // and the action layout.
    public void toggleSelection(RecyclebinViewHolder holder, final int position) {
        try {
            // The icon, menu item and action layout are shown first; the branches below hide them
            // again when the item is deselected or the selection empties.
            holder.selectedIcon.setVisibility(View.VISIBLE);
            Recyclebin_Act.selectAllItem.setVisible(true);
            Recyclebin_Act.actionLayout.setVisibility(View.VISIBLE);
            if (Recyclebin_Act.selectedItems.contains(videos.get(position))) {
                Recyclebin_Act.selectedItems.remove(videos.get(position));
                holder.selectedIcon.setVisibility(View.GONE);
            } else {
                Recyclebin_Act.selectedItems.add(videos.get(position));
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }
            // Emptying the selection ends selection mode, so the next tap opens the viewer instead
            // of toggling.
            if (Recyclebin_Act.selectedItems.size() == 0) {
                selectionMode = false;
                notifyItemChanged(position);
                Recyclebin_Act.selectAllItem.setVisible(false);
                Recyclebin_Act.isAllSelected = false;
                Recyclebin_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));
                Recyclebin_Act.actionLayout.setVisibility(View.GONE);
            }

            // Example: with 5 items, selecting the fifth gives 5 == 5 and the selected icon;
            // deselecting one gives 4 and the unselected icon.
            if (Recyclebin_Act.selectedItems.size() == videos.size()) {
                Recyclebin_Act.isAllSelected = true;
                Recyclebin_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_select));
            } else {
                Recyclebin_Act.isAllSelected = false;
                Recyclebin_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onBindViewHolder(RecyclebinViewHolder holder, final int position) {

        // number of columns
        int columns = 3;

        // padding between images
        int padding = activity.getResources().getDimensionPixelSize(R.dimen._8sdp);

        // getting the device width
        DisplayMetrics _displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(_displayMetrics);

        // width and height of cells
        int cellWidth = (_displayMetrics.widthPixels - padding) / columns;
        int cellHeight = cellWidth;
        // The height is set to the computed width so each cell comes out square.
        holder.thumbnail.getLayoutParams().height = cellHeight;

        Glide.with(activity).load(videos.get(position).getPath()).into(holder.thumbnail);

        // A recycled holder gets its icon set in both cases, or the row could keep the check mark
        // of the item it showed before.
        if (Recyclebin_Act.selectedItems.contains(videos.get(position))) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // Both listeners capture the holder and position of this bind, so they act on that item
        // until the row is bound again.
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press only starts selection; once selection mode is on, it is consumed
                // and does nothing more.
                if (!selectionMode) {
                    selectionMode = true;
                    toggleSelection(holder, position);
                }
                return true;
            }
        });

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectionMode) {
                    toggleSelection(holder, position);
                } else {
                    Intent intent = new Intent(activity, Recyclebin_Show_Act.class);
                    // The viewer receives the start index and the whole list, sent as a
                    // Serializable ArrayList.
                    intent.putExtra("pos", position);
                    intent.putExtra("videodata", videos);
                    activity.startActivity(intent);
                }

            }
        });

        // Anything BitmapFactory can decode is treated as an image and gets no label; every other
        // file, including a missing one, shows a duration label.
        File filet = new File(videos.get(position).getPath());
        if (isValidImage(filet)) {
            holder.durationView.setVisibility(View.GONE);
        } else {
            holder.durationView.setVisibility(View.VISIBLE);
            // A recycled row starts at 00:00, so a file whose length cannot be read shows no other
            // file's length.
            holder.durationView.setText(String.format("%02d:%02d", 0, 0));
            MediaMetadataRetriever metaRetriever = null;
            FileInputStream inputStream = null;
            try {
                metaRetriever = new MediaMetadataRetriever();
                File file2 = new File(videos.get(position).getPath());
                // The stream is opened before the exists check. A missing file therefore lands in
                // the FileNotFoundException catch.
                inputStream = new FileInputStream(videos.get(position).getPath());
                if (file2.exists()) {
                    metaRetriever.setDataSource(inputStream.getFD());
                    String metaData = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // An empty or non-numeric duration string shows 00:00.
                    if (!TextUtils.isEmpty(metaData) && TextUtils.isDigitsOnly(metaData)) {

                        // Example: 3725000 ms gives 3725 s, then 1 hour with 125 s left, then 2
                        // min and 5 s, shown as "01:02:05"; under an hour it shows only minutes
                        // and seconds, such as "02:05". A digit string too long for an int makes
                        // parseInt throw NumberFormatException, which the RuntimeException catch
                        // below takes.
                        int seconds = Integer.parseInt(metaData) / 1000;

                        int hours = seconds / (60 * 60);

                        int tempMint = (seconds - (hours * 60 * 60));

                        int minutes = tempMint / 60;

                        seconds = tempMint - (minutes * 60);

                        durationText = hours == 0 ? String.format("%02d:%02d", minutes, seconds) : String.format("%02d:%02d:%02d", hours, minutes, seconds);
                        holder.durationView.setText(durationText);
                    } else {
                        durationText = String.format("%02d:%02d", 0, 0);
                        holder.durationView.setText(durationText);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException | RuntimeException e) {
                // A file that the media framework cannot read throws a RuntimeException.
                e.printStackTrace();
            } finally {
                // The retriever and the file are let go on every path.
                try {
                    metaRetriever.release();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public RecyclebinViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated unattached, because RecyclerView adds the row itself.
        return new RecyclebinViewHolder(inflater.inflate(R.layout.recycler_raw, viewGroup, false));
    }

    // Looks up the thumbnail, check icon and duration label once per holder, so each bind only
    // sets them.
    public class RecyclebinViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, selectedIcon;
        TextView durationView;

        public RecyclebinViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imaegs);
            selectedIcon = itemView.findViewById(R.id.selected);
            durationView = itemView.findViewById(R.id.duration);

        }
    }
}
