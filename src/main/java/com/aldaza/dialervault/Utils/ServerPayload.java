/*
 * Mutable holder for a name and a label, each starting null and returned by its getter exactly as
 * last passed to its setter.
 */
package com.aldaza.dialervault.Utils;

import e.c.c.a.d.k;

public class ServerPayload {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Declared after its accessors; initially null.
     */
    String label;

    public void setTitle(String title) {

    }

    public void setExtras(k extras) {
    }

    public void setMeta(k metaJsonObj) {
    }

    public void setTimestamp(long timestamp) {
    }

    public void setEnabled(Boolean enabled) {
    }
}
