/*
 * Carries the name and date written by addDeletedRecord. It has no id, so the recycle_bin row is
 * removed later by name.
 */
package app.model;

import java.io.Serializable;

/**
 * A file moved to the recycle bin, with the day it was deleted.
 */
public class DeletedRecord implements Serializable {
    private String name;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
