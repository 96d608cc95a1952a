/*
 * Pages through a list of photos in a ViewPager, loading each item's path into the page's image
 * view with Glide. instantiateItem builds a page, adds it to the container and returns its root
 * view; isViewFromObject matches that view by identity, and destroyItem removes it. Tapping a
 * picture toggles the static toolbar of Image_Show_Act, and one handler shared by all pages times
 * the automatic hide. No pager state is saved or restored.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.aldaza.dialervault.Activity.Image_Show_Act;
import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.Touch_ImageView;

import app.model.PhotoItem;

import java.util.ArrayList;

@SuppressLint({ "WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ",
        "ClickableViewAccessibility" })
public class ImageSlideAdapter extends PagerAdapter {
    Activity activity;
    LayoutInflater inflater;
    ArrayList<PhotoItem> images;
    // Runs the delayed toolbar hide of the last tap that showed it.
    private final Handler hideHandler = new Handler();

    public ImageSlideAdapter(Activity activity, ArrayList<PhotoItem> images) {
        this.activity = activity;
        this.images = images;
        this.inflater = LayoutInflater.from(activity);
    }


    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // obj is the root view that instantiateItem returned, so removing it undoes the addView
        // made there.
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // Every page is marked as changed, so notifyDataSetChanged recreates them all.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {

        // Inflated unattached, because the page is added to the container explicitly below.
        View itemView = this.inflater.inflate(R.layout.slide_image_raw, viewGroup, false);

       final ImageView imageView = itemView.findViewById(R.id.imageView);
        // The image loads asynchronously from the item's path, and Glide ties the request to this
        // activity.
        Glide.with(this.activity).load(this.images.get(position).getPath()).into(imageView);

        viewGroup.addView(itemView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap hides a visible toolbar. Otherwise it shows the toolbar and hides it again
                // after 3000 ms.
                if (Image_Show_Act.toolbar.getVisibility() == View.VISIBLE) {

                    Image_Show_Act.toolbar.setVisibility(View.GONE);
                } else {
                    Image_Show_Act.toolbar.setVisibility(View.VISIBLE);
                    // Each show cancels the earlier delayed hide and posts its own.
                    hideHandler.removeCallbacksAndMessages(null);
                    hideHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Image_Show_Act.toolbar.setVisibility(View.GONE);
                        }
                    }, 3000);
                }


            }
        });

        // The root view is the page key that the pager hands back to isViewFromObject and
        // destroyItem.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    // Returning null leaves the pager nothing to keep for this adapter, and restoreState above
    // ignores whatever it receives.
    @Override
    public Parcelable saveState() {
        return null;
    }
}
