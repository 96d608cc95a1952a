/*
 * Answers queries under the "media" authority. A URI whose path contains "video" is served from
 * VIDEOS, and every other URI from IMAGES. Tests add real files with addImage and addVideo, which
 * write them into the public DCIM and Movies folders. install clears both tables and registers the
 * provider, so it runs before each test. Write calls change nothing.
 */
package com.aldaza.dialervault;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media provider, the host's part here: real files in external storage, listed by
 * the gallery's images and videos tables.
 */
public class Gallery extends ContentProvider {
    /**
     * Static, so the tables are shared by every provider instance and outlive a test, which is why
     * install clears them.
     */
    static final List<File> IMAGES = new ArrayList<>();
    static final List<File> VIDEOS = new ArrayList<>();

    static void install() {
        IMAGES.clear();
        VIDEOS.clear();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    static File addImage(String name) throws IOException {
        return add(IMAGES, Environment.DIRECTORY_DCIM, name);
    }

    static File addVideo(String name) throws IOException {
        return add(VIDEOS, Environment.DIRECTORY_MOVIES, name);
    }

    static File add(List<File> table, String folder, String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        table.add(file);
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Selection, arguments and sort order are ignored, and rows come back in the order the
        // files were added.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : uri.getPath().contains("video") ? VIDEOS : IMAGES) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case "_data": row[i] = file.getPath(); break;
                    // Only the last extension is dropped: clip.mp4 gives clip, and a.b.jpg gives
                    // a.b.
                    case "title": row[i] = file.getName().replaceFirst("\\.[^.]*$", ""); break;
                    case "bucket_display_name": row[i] = file.getParentFile().getName(); break;
                    case "_size": row[i] = file.length(); break;
                    // Every other column gets the modification time in whole seconds as text, so
                    // 1500 ms gives "1".
                    default: row[i] = String.valueOf(file.lastModified() / 1000);
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // No rows are removed and zero is reported, so the gallery delete in VaultFiles.move
        // leaves these tables unchanged.
        return 0;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
