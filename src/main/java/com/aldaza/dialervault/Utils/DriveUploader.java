/*
 * Wraps a Drive client so that each request runs on one private single-thread executor and comes
 * back as a play-services Task. Requests queue in call order, so an existence check and the upload
 * after it never overlap. The client's credential decides whose files are listed and where uploads
 * land.
 */
package com.aldaza.dialervault.Utils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Drive calls of the vault sync, run off the main thread as play-services Tasks.
 */
public class DriveUploader {

    /**
     * A single thread serializes every request made through this uploader.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive drive;

    public DriveUploader(Drive drive) {
        this.drive = drive;
    }

    // True when a file of that name, not trashed, is already on Drive.
    public Task<Boolean> checkFileExists(String fileName) {
        return Tasks.call(executor, () -> {
            // Single quotes in the name are escaped with a backslash to keep the query well
            // formed, so it's.jpg is sent as name = 'it\'s.jpg'. Only ids are fetched, because
            // only whether the list is empty matters.
            FileList files = drive.files().list()
                    .setQ("name = '" + fileName.replace("'", "\\'") + "' and trashed = false")
                    .setSpaces("drive")
                    .setFields("files(id)")
                    .execute();
            return !files.getFiles().isEmpty();
        });
    }

    public Task<String> uploadFile(String name, String localPath, String parentId) {
        return Tasks.call(executor, () -> {
            File metadata = new File().setName(name);
            // A null or empty parent sets no parents on the new file.
            if (parentId != null && !parentId.isEmpty()) {
                metadata.setParents(Collections.singletonList(parentId));
            }
            java.io.File local = new java.io.File(localPath);
            // The content is sent with no MIME type given, and only the new file's id is requested
            // back.
            FileContent content = new FileContent(null, local);
            return drive.files().create(metadata, content).setFields("id").execute().getId();
        });
    }
}
