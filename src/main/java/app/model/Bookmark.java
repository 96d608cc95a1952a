/*
 * Holds one bookmarks row. getBookmarks fills every field by column index, and addBookmark writes
 * title, url and image while the table assigns the id.
 */
package app.model;

import java.io.Serializable;

/**
 * A browser bookmark. image holds the Base64 favicon, or the literal "null" when there is none.
 */
public class Bookmark implements Serializable {
    /**
     * Text of the row id; it is set only when the row is read back, and updateBookmark matches on
     * it.
     */
    private String id;
    private String title;
    private String url;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
