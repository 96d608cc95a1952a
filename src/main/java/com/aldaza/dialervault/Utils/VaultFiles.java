/*
 * Static helpers over the vault folders and DatabaseHelper. list reads a folder into PhotoItems.
 * move is the single file primitive. unhide, toRecycleBin and restore change the database only
 * after move reports success, so no record ever points at a file that stayed where it was.
 * deleteForGood skips move and clears both kinds of record.
 */
package com.aldaza.dialervault.Utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.aldaza.dialervault.Activity.Recyclebin_Show_Act;

import app.database.DatabaseHelper;
import app.model.DeletedRecord;
import app.model.FileRecord;
import app.model.PhotoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * The vault's file moves for the list screens' selection bars, done as the viewers do them for one
 * file: Image_Show_Act's unhide and delete, Recyclebin_Show_Act's restore and delete for good.
 */
public class VaultFiles {

    // The files of a vault folder as PhotoItems, newest first. name is the file name and title
    // the same, as the recycle bin reads it.
    public static ArrayList<PhotoItem> list(String dir) {
        ArrayList<PhotoItem> items = new ArrayList<>();
        // A missing folder gives null here and so an empty list.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                PhotoItem item = new PhotoItem();
                item.setName(file.getName());
                item.setTitle(file.getName());
                item.setPath(file.getAbsolutePath());
                items.add(item);
            }
        }
        // Sorts by lastModified, newest first: a file stamped 200 comes before one stamped 100,
        // and equal stamps keep no set order.
        Collections.sort(items, (a, b) -> Long.compare(new File(b.getPath()).lastModified(), new File(a.getPath()).lastModified()));
        return items;
    }

    // Rename, or copy and delete; the gallery forgets the old path and indexes the new one. False
    // when the file did not move.
    public static boolean move(Context context, File from, File to) {
        // If a plain file stands where the parent folder should be, mkdirs fails here. The rename
        // and the copy below then fail too, and move returns false.
        to.getParentFile().mkdirs();
        try {
            // renameTo fails across file systems, and the copy branch then runs. The gallery row
            // for the old path is removed only on the rename branch.
            if (from.renameTo(to)) {
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data = ?", new String[]{from.getPath()});
            } else {
                // try-with-resources closes both channels before the source is deleted.
                try (FileChannel in = new FileInputStream(from).getChannel(); FileChannel out = new FileOutputStream(to).getChannel()) {
                    out.transferFrom(in, 0, in.size());
                }
                from.delete();
            }
            // The media scanner is asked to index the new path, with no callback.
            MediaScannerConnection.scanFile(context, new String[]{to.getPath()}, null, null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Back to the path recorded when it was hidden, or into the public folder when there is none.
    // A file that did not move keeps its record; false tells the caller.
    public static boolean unhide(Context context, DatabaseHelper database, File file, String publicFolder) {
        for (FileRecord record : database.getHiddenFiles()) {
            // Matches by file name only, and the first record of that name is used.
            if (file.getName().equals(record.getName())) {
                if (!move(context, file, new File(record.getPath()))) {
                    return false;
                }
                database.deleteHiddenFile(record.getName());
                return true;
            }
        }
        // A file a.jpg with no record and publicFolder set to DIRECTORY_PICTURES ends up in the
        // public Pictures folder as a.jpg.
        return move(context, file, new File(Environment.getExternalStoragePublicDirectory(publicFolder) + "/" + file.getName()));
    }

    // Into the recycle bin, recorded with the day it was deleted. The hidden-file record stays.
    // Nothing is recorded for a file that did not move; false tells the caller.
    public static boolean toRecycleBin(Context context, DatabaseHelper database, File file) {
        if (!move(context, file, new File(StoragePaths.trashDir + "/" + file.getName()))) {
            return false;
        }
        DeletedRecord record = new DeletedRecord();
        record.setName(file.getName());
        // Day first, then month and four-digit year, formatted in the device's default locale.
        record.setDate(new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime()));
        database.addDeletedRecord(record);
        return true;
    }

    // Out of the recycle bin into the intruder, photo or video folder; a file that did not move
    // stays in the bin, with its record.
    public static void restore(Context context, DatabaseHelper database, File file) {
        String dir;
        // The name test runs first, so any file whose name contains Intruder_ goes to the intruder
        // folder even when it is an image.
        if (file.getName().contains("Intruder_")) {
            dir = StoragePaths.intruderPath;
        } else if (Recyclebin_Show_Act.isValidImage(file)) {
            dir = StoragePaths.imagePath;
        } else {
            dir = StoragePaths.videoPath;
        }
        if (move(context, file, new File(dir + "/" + file.getName()))) {
            database.removeFromRecycleBin(file.getName());
        }
    }

    // Gone for good, with its hidden-file and recycle-bin records.
    public static void deleteForGood(DatabaseHelper database, File file) {
        // Both records are cleared whether or not the delete succeeded.
        file.delete();
        database.deleteHiddenFile(file.getName());
        database.removeFromRecycleBin(file.getName());
    }
}
