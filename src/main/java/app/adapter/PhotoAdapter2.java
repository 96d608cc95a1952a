/*
 * Shows photos in a grid and lets the user pick them for hiding. The selection lives in
 * Folder_Photo_Act's static selectedPhotos list. onBindViewHolder reads that list to show each
 * tick, and toggleSelection changes it on tap while also updating the activity's select-all menu
 * icon, its isSelectMode flag and the count on its hide button.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldaza.dialervault.Activity.Folder_Photo_Act;
import com.aldaza.dialervault.R;

import app.model.PhotoItem;

import java.util.ArrayList;

@SuppressLint({"WrongConstant","ResourceType","LongLogTag","NewApi","StaticFieldLeak ","ClickableViewAccessibility"})
public class PhotoAdapter2 extends RecyclerView.Adapter<PhotoAdapter2.PhotoViewHolder> {

    LayoutInflater inflater;
    ArrayList<PhotoItem> photos;
    Activity activity;

    public PhotoAdapter2(Activity activity, ArrayList<PhotoItem> photos){
        this.activity = activity;
        this.photos=photos;
        this.inflater= LayoutInflater.from(this.activity);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {

        int spacingInPixels = activity.getResources().getDimensionPixelSize(R.dimen._8sdp);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each cell's height is a third of the screen width less one spacing, so three columns
        // fit. For example, a 1080 px wide screen with 16 px spacing gives (1080 - 16) / 3 = 354
        // px, with the integer division dropping the remainder.
        int newWidthPerItem = (metrics.widthPixels - spacingInPixels) / 3;
        holder.image.getLayoutParams().height = newWidthPerItem;
        // Glide sizes each decoded photo to a 1080 by 600 target instead of the cell's measured
        // size.
        Glide.with(activity).load(photos.get(position).getPath()).override(1080, 600).into(holder.image);

        // The tick is rebuilt from the shared list each time a recycled cell is bound, using
        // PhotoItem's equals through contains.
        if(Folder_Photo_Act.selectedPhotos.contains(photos.get(position))){
            holder.selected.setVisibility(View.VISIBLE);
        }else{
            holder.selected.setVisibility(View.GONE);
        }

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant", "ResourceType"})
            public void onClick(View v) {
                // position is the final bind-time value, so the click toggles the photo this cell
                // was last bound to.
                toggleSelection(holder,position);
            }

        });
    }

    // Adds the photo to the shared selection or removes it, redraws its tick, then sets the
    // activity's state from the new count. At 0 the menu item is hidden, and isSelectMode with the
    // select icon is set only when every photo is picked. For example, with 5 photos, picking the
    // fifth sets iv_select, and deselecting one brings back iv_unselect.
    public void toggleSelection(PhotoAdapter2.PhotoViewHolder holder, int position) {
        try {
            holder.selected.setVisibility(View.VISIBLE);
            Folder_Photo_Act.selectMenuItem.setVisible(true);

            if (Folder_Photo_Act.selectedPhotos.contains(photos.get(position))) {
                Folder_Photo_Act.selectedPhotos.remove(photos.get(position));
                holder.selected.setVisibility(View.GONE);

            } else {
                Folder_Photo_Act.selectedPhotos.add(photos.get(position));
                holder.selected.setVisibility(View.VISIBLE);
            }

            if (Folder_Photo_Act.selectedPhotos.size() == 0) {
                notifyItemChanged(position);
                Folder_Photo_Act.isSelectMode = false;
                Folder_Photo_Act.selectMenuItem.setVisible(false);
                Folder_Photo_Act.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));
            }
            if (Folder_Photo_Act.selectedPhotos.size() == photos.size()) {
                Folder_Photo_Act.isSelectMode = true;
                Folder_Photo_Act.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_select));
            } else {
                Folder_Photo_Act.isSelectMode = false;
                Folder_Photo_Act.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));
            }

            // The hide button shows the current count, for example "Hide (3)" after three picks.
            Folder_Photo_Act.hideButton.setText("Hide (" + Folder_Photo_Act.selectedPhotos.size() + ")");

        } catch (Exception e) {
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.photo_raw,parent,false));
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder{
        ImageView image,selected;
        public PhotoViewHolder(View itemView){
            super(itemView);
            image= itemView.findViewById(R.id.imaegs);
            selected= itemView.findViewById(R.id.selected);
        }
    }
}
