/*
 * Serializable, so FileAdapter can pass a whole list of these in one intent extra; the grid loads
 * getPath as the thumbnail source.
 */
package app.model;

import java.io.Serializable;

/**
 * One vault, gallery or recycle-bin file. name is the file name with its extension; title is the
 * gallery TITLE column in the pickers and the file name in the recycle bin.
 */
public class PhotoItem implements Serializable {
    private String name;
    private String title;
    /**
     * Full file path, handed to Glide as the load source.
     */
    private String path;
    private String folder;
    private String size;
    private String lastModified;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    /**
     * size, lastModified and date are set by callers and go along whenever the object is
     * serialized into an extra.
     */
    public void setSize(String size) {
        this.size = size;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
