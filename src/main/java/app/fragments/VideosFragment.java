/*
 * Lists the entries of the videos storage folder in a three-column grid. onCreateView finds the
 * grid and empty view, then loadFiles makes one PhotoItem per folder entry, reverses them, and
 * calls showFiles. showFiles hands the list to FileAdapter in mode 1, or shows the empty view when
 * the list is empty. When the path is not a directory, showFiles is skipped and both views keep
 * their layout visibility.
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
public class VideosFragment extends Fragment {

    // Emptied at the start of each load so entries are not listed twice.
    ArrayList<PhotoItem> files=new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    private void loadFiles() {
        files.clear();

        File files1=new File(StoragePaths.videosPath);
        if(files1.isDirectory()){
            File[] folders=files1.listFiles();
            // Each entry, file or subfolder, becomes one PhotoItem; reversing afterwards flips the
            // listFiles order.
            // An unreadable folder lists as null and shows as empty.
            for(int i=0;folders!=null && i<folders.length;i++){
                PhotoItem psi = new PhotoItem();
                psi.setName(folders[i].getName());
                psi.setPath(folders[i].getAbsolutePath());
                psi.setFolder(folders[i].getParent());
                // The size is the byte count as text, such as "1048576". The timestamp is
                // milliseconds since the epoch, 0 if unreadable, and is formatted by Date.toString
                // into both date fields.
                File f1=new File(folders[i].getAbsolutePath());
                long length = f1.length();
                long lastModified = f1.lastModified();
                psi.setSize(String.valueOf(length));
                Date date = new Date( lastModified);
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
            FileAdapter fileAdapter = new FileAdapter(getActivity(), files, 1);//1 for videos
            // Three columns, vertical scrolling, in normal order.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(fileAdapter);
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    // Called before loadFiles because showFiles needs both views.
    private void initViews(View v1) {
        recyclerView = v1.findViewById(R.id.videos_recycler);
        emptyView = v1.findViewById(R.id.no_video_drive);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_videos, container, false);
        initViews(view);
        loadFiles();
        return view;
    }
}
