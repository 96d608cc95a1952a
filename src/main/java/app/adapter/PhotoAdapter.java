/*
 * Shows photos as a grid of tiles loaded with Glide, each tile one third of the screen width,
 * minus a gap, in height. Selection works as in the note list: a long press starts a static
 * selectionMode, and while it is on, taps add or remove the photo in Photos_Act's static
 * selectedPhotos and update that activity's toolbar layouts and select-all item. With the mode
 * off, a tap opens Image_Show_Act with the tapped position, type 0 and the whole photo list. Each
 * bind sets the tile's mark from selectedPhotos.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.aldaza.dialervault.Activity.Image_Show_Act;
import com.aldaza.dialervault.Activity.Photos_Act;
import com.aldaza.dialervault.R;

import java.util.ArrayList;

import app.model.PhotoItem;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    Activity activity;
    LayoutInflater inflater;
    ArrayList<PhotoItem> photos;
   // Static and shared by every PhotoAdapter instance; it is separate from the note and video
   // flags.
   public static boolean selectionMode;


    public class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView image,selectedMark;
        public PhotoHolder(View itemView) {
            super(itemView);

            image= itemView.findViewById(R.id.imaegs);
            selectedMark = itemView.findViewById(R.id.selected);
        }
    }


    public PhotoAdapter(Activity activity, ArrayList<PhotoItem> photos) {
        this.activity = activity;
        this.photos = photos;
        inflater=LayoutInflater.from(activity);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(inflater.inflate(R.layout.photo_raw,parent,false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, final int position) {
        // The gap is subtracted once before dividing by three. For example, if the screen is 1080
        // px wide and the gap is 24 px, each tile is (1080 - 24) / 3 = 352 px tall.
        int gab=activity.getResources().getDimensionPixelSize(R.dimen._8sdp);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int screen_size=(width-gab)/3;
        // Only the height is changed here, on the holder's existing params object; the width comes
        // from the row layout.
        ViewGroup.LayoutParams params=holder.image.getLayoutParams();
        params.height=screen_size;
        // The di_vide drawable shows while the image loads, and ic_launcher_background shows if
        // loading fails.
        RequestBuilder<Drawable> builder = Glide.with(activity).load(photos.get(position).getPath()).placeholder(R.drawable.di_vide)
                .error(R.drawable.ic_launcher_background);
        // Both callbacks return false, so Glide still sets the image or the error drawable on the
        // target itself; the listener changes nothing.
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
        builder.into(holder.image);
        // Recycled tiles take their mark from the shared selection, not from the tile's earlier
        // photo.
        if (Photos_Act.selectedPhotos.contains(photos.get(position))) {

            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }

        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true below consumes the long press, so the tap handler does not also
                // toggle the same photo.
                if (!selectionMode) {
                    selectionMode = true;
                    toggleSelection(holder, position);
                }
                return true;
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    toggleSelection(holder, position);

                }
                else
                {
                    Intent ii=new Intent(activity,Image_Show_Act.class);
                    // The tapped index travels with the whole list under "photodata", so the index
                    // refers to a position within that list.
                    ii.putExtra("pos",position);
                    ii.putExtra("type",0);
                    ii.putExtra("photodata",photos);
                    activity.startActivity(ii);
                }
            }
        });



    }
    // Same steps as the note list's selection toggle, applied to Photos_Act.selectedPhotos. For
    // example, with 4 photos, selecting all 4 sets allSelected and the iv_select icon; removing
    // the last selected photo turns the mode off, restores the default layout, hides the
    // select-all item and rebinds this tile.
    public void toggleSelection(PhotoHolder holder,int pos) {

       try {
           holder.selectedMark.setVisibility(View.VISIBLE);
           Photos_Act.defaultLayout.setVisibility(View.GONE);
           Photos_Act.selectionLayout.setVisibility(View.VISIBLE);
           Photos_Act.selectAllItem.setVisible(true);
           // Membership uses the list's contains and remove, so it follows PhotoItem's equals.
           if (Photos_Act.selectedPhotos.contains(photos.get(pos))) {
               Photos_Act.selectedPhotos.remove(photos.get(pos));
               holder.selectedMark.setVisibility(View.GONE);

           } else {
               Photos_Act.selectedPhotos.add(photos.get(pos));
               holder.selectedMark.setVisibility(View.VISIBLE);
           }
           if (Photos_Act.selectedPhotos.size() == 0) {
               Photos_Act.defaultLayout.setVisibility(View.VISIBLE);
               Photos_Act.selectionLayout.setVisibility(View.GONE);
               selectionMode = false;
               // Rebinds the tile so its mark is redrawn from selectedPhotos.
               notifyItemChanged(pos);
               Photos_Act.allSelected=false;
               Photos_Act.selectAllItem.setVisible(false);
               Photos_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));
           }
           // With the selection just emptied and a non-empty grid, this comparison fails and the
           // icon stays at iv_unselect.
           if(Photos_Act.selectedPhotos.size()==photos.size())
           {
               Photos_Act.allSelected=true;
               Photos_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_select));

           }
           else
           {
               Photos_Act.allSelected=false;
               Photos_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));

           }
       }catch (Exception ex)
       {

       }

    }


    @Override
    public int getItemCount() {
        // Writes the current size to the error log on every call.
        Log.e("MEDDDD",photos.size()+":");
        return photos.size();
    }
}
