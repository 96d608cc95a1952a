/*
 * Shows saved bookmarks in a RecyclerView; each row has a title, a URL and an icon decoded from a
 * Base64 string. Tapping a row loads its URL into Browser_Act's static webView and then calls
 * onBackPressed on the host activity. The option icon opens a popup through
 * BookmarkOptionClickListener for edit or delete. The adapter holds the list, a DatabaseHelper and
 * the current edit dialog, and the listener classes in this package use all three directly.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Browser_Act;
import com.aldaza.dialervault.R;

import app.database.DatabaseHelper;
import app.model.Bookmark;

import java.util.ArrayList;

@SuppressLint({"WrongConstant", "ResourceType","LongLogTag","NewApi","StaticFieldLeak ","ClickableViewAccessibility"})
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {

    // Set by BookmarkMenuItemListener each time edit is chosen, and dismissed by the edit done and
    // cancel listeners; it is null until the first edit.
    public Dialog editDialog ;
    public final DatabaseHelper database ;
    LayoutInflater inflater ;
    ArrayList<Bookmark> items;
    FragmentActivity context ;

    public BookmarkAdapter(FragmentActivity context, ArrayList<Bookmark> items) {

        this.context = context ;
        this.items = items ;
        database = new DatabaseHelper(context);
        inflater = LayoutInflater.from(context);
    }


    public class BookmarkViewHolder extends RecyclerView.ViewHolder  {

        ImageView imageView ,optionButton ;
        TextView titleText ,urlText ;
        public BookmarkViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.bookmark_image);
            optionButton = itemView.findViewById(R.id.bookmark_optionmenu);
            titleText = itemView.findViewById(R.id.bookmark_title);
            urlText = itemView.findViewById(R.id.bookmark_url);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The URL is handed to the shared webView before back navigation runs on the
                    // host activity.
                    Browser_Act.webView.loadUrl(getAdapter().items.get(getAdapterPosition()).getUrl());
                    context.onBackPressed();
                }
            });
        }

        final BookmarkAdapter getAdapter() {
            return BookmarkAdapter.this ;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BookmarkViewHolder holder,final int position) {

        holder.titleText.setText(items.get(position).getTitle());
        holder.urlText.setText(items.get(position).getUrl());
        // The literal string "null" marks a bookmark without an icon, and that row gets the
        // default web drawable; any other value is decoded as Base64 image bytes.
        if (!items.get(position).getImage().equals("null")){
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, and the catch
                // below absorbs it. BitmapFactory returns null for bytes that are not an image,
                // which leaves the view with no bitmap.
                byte[] decodeString = Base64.decode(items.get(position).getImage(),Base64.DEFAULT);
                Bitmap decodeByte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
                holder.imageView.setImageBitmap(decodeByte);
            }catch (Exception e){

                e.getMessage();
            }
        }else {
            // Set explicitly because a recycled holder may still show the previous row's bitmap.
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.iv_web_iicon));

        }

        // Only the adapter and position are captured; the popup anchors on whichever view was
        // clicked.
        holder.optionButton.setOnClickListener(new BookmarkOptionClickListener(this,position));
    }

    @NonNull
    @Override
    public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new BookmarkViewHolder(inflater.inflate(R.layout.bookmark_raw,parent,false));
    }


}
