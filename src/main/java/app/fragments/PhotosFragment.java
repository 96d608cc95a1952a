/*
 * Lists the entries of the photos storage folder in a three-column grid. onCreateView finds the
 * grid and empty view, then loadFiles builds one PhotoItem per folder entry and calls showFiles.
 * showFiles hands the list to FileAdapter in mode 0, or shows the empty view when nothing was
 * found. If the path is not a directory, showFiles never runs, and both views keep whatever
 * visibility the layout gives them.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.R;
import com.aldaza.dialervault.Utils.StoragePaths;

import app.adapter.FileAdapter;
import app.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class PhotosFragment extends Fragment {
    private LinearLayout emptyView;
    // Cleared at the start of each load, so a repeated load does not duplicate entries.
    ArrayList<PhotoItem> files=new ArrayList<>();
    private RecyclerView recyclerView;

    private void loadFiles() {
        files.clear();

        File files1=new File(StoragePaths.photosPath);
        if(files1.isDirectory()){
            File[] folders=files1.listFiles();
            // Every entry, file or subfolder, becomes one PhotoItem; the reversal below flips
            // whatever order listFiles returned.
            // An unreadable folder lists as null and shows as empty.
            for(int i=0;folders!=null && i<folders.length;i++){
                PhotoItem psi = new PhotoItem();
                psi.setName(folders[i].getName());
                psi.setPath(folders[i].getAbsolutePath());
                psi.setFolder(folders[i].getParent());
                // File.length gives the size in bytes, stored as a decimal string such as "20480".
                // lastModified is milliseconds since the epoch, or 0 when it cannot be read, which
                // shows as the epoch date. Both date fields get the same Date.toString text.
                File f1=new File(folders[i].getAbsolutePath());
                long length = f1.length();
                long lastModified = f1.lastModified();
                psi.setSize(String.valueOf(length));
                Date date = new Date(lastModified);
                psi.setLastModified(String.valueOf(date));
                psi.setDate(String.valueOf(date));
                files.add(psi);
            }
            Collections.reverse(files);
            showFiles();
        }
    }

    private void showFiles(){
        if(files.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            FileAdapter fileAdapter = new FileAdapter(getActivity(), files, 0);//0 for photos
            // Three columns per row, scrolling vertically.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL,false));
            recyclerView.setAdapter(fileAdapter);
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    // Must run before loadFiles, since showFiles uses both views.
    private void initViews(View v) {
        recyclerView = v.findViewById(R.id.photos_recycler);
        emptyView = v.findViewById(R.id.no_photo_drive);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_photos, container, false);
        initViews(view);
        loadFiles();
        return view;
    }
}
