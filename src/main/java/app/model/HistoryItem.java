/*
 * Holds one history row. getHistory sets the fields from the columns id, title, url, icon and date
 * in that order, and addHistory writes all of them but id. The date text is stored as given and
 * plays no part in ordering.
 */
package app.model;

import java.io.Serializable;

/**
 * A visited page; date is "dd-MM-yyyy".
 */
public class HistoryItem implements Serializable {
    private String id;
    private String title;
    private String url;
    private String icon;
    private String date;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
