/*
 * Carries the name and path columns of a hidden_files row; name is also the key deleteHiddenFile
 * removes the row by.
 */
package app.model;

import java.io.Serializable;

/**
 * The original name and path of a hidden file, so that it can be unhidden.
 */
public class FileRecord implements Serializable {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
