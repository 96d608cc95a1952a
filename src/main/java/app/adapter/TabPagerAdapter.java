/*
 * Supplies the pages of a two-tab pager: PhotosFragment at position 0 and VideosFragment at
 * position 1, with a new fragment built on every getItem call.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.PhotosFragment;
import app.fragments.VideosFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    int pageCount;

    public TabPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        // The single int argument is passed to FragmentPagerAdapter as its behavior and is also
        // kept as the page count, so getCount returns whatever number was passed.
        this.pageCount = behavior;
    }

    @Override
    public int getCount() {
        return pageCount;
    }


    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                PhotosFragment tab1 = new PhotosFragment();
                return tab1;
            case 1:
                VideosFragment tab2 = new VideosFragment();
                return tab2;
            default:
                // Positions above 1 get no fragment.
                return null;
        }
    }
}
