/*
 * Shows a list of PhotoItem files as a three-column grid of Glide thumbnails and opens a viewer
 * activity when one is tapped. onCreateViewHolder inflates photo_raw and FileHolder hides its
 * selection mark. onBindViewHolder sizes each cell from the display width, loads the file path and
 * sets the click. The click hands the viewer the whole list plus the tapped index, so the list
 * given to the constructor must match what the grid shows.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Image_Show_Act;
import com.aldaza.dialervault.Activity.Video_Show_Act;
import com.aldaza.dialervault.R;
import com.bumptech.glide.Glide;

import app.model.PhotoItem;

import java.util.ArrayList;

/**
 * Grid of the drive-folder tabs: type 0 lists photos, type 1 videos. A tap shows the file, view
 * only ("type" 2).
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileHolder> {
    FragmentActivity activity;
    ArrayList<PhotoItem> files;
    // 0 opens Image_Show_Act with the list under "photodata"; any other value opens Video_Show_Act
    // with it under "videodata".
    int type;

    public FileAdapter(FragmentActivity activity, ArrayList<PhotoItem> files, int type) {
        this.activity = activity;
        // The caller's list is held by reference, so later changes to it show up here once the
        // adapter is notified.
        this.files = files;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(FileHolder holder, int position) {
        // Three cells a row, as in the vault grids.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // With a 1080 px display and _8sdp at 24 px, each cell is (1080 - 24) / 3 = 352 px tall;
        // integer division drops any remainder.
        holder.image.getLayoutParams().height = (displayMetrics.widthPixels - activity.getResources().getDimensionPixelSize(R.dimen._8sdp)) / 3;
        Glide.with(activity).load(files.get(position).getPath()).placeholder(R.drawable.di_vide).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, type == 0 ? Image_Show_Act.class : Video_Show_Act.class);
                // Read at tap time rather than at bind time, so the index follows rows that moved
                // after binding.
                intent.putExtra("pos", holder.getAdapterPosition());
                intent.putExtra(type == 0 ? "photodata" : "videodata", files);
                intent.putExtra("type", 2);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(activity).inflate(R.layout.photo_raw, parent, false));
    }

    public class FileHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public FileHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imaegs);
            itemView.findViewById(R.id.selected).setVisibility(View.GONE);
        }
    }
}
