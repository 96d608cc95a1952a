package com.aldaza.dialervault.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo {

    /**
     * The JSON key is fixed by SerializedName, so only the annotation value must stay "tocken".
     */
    @Expose
    @SerializedName("tocken")
    private String tocken;

    @Expose
    @SerializedName("version")
    private String version;

    @Expose
    @SerializedName("description")
    private String description;


    @Expose
    @SerializedName("rating")
    private String rating;

    public String getDescription() {
        return description;
    }

    public String getRating() {
        return rating;
    }

    public String getTocken() {
        return tocken;
    }


    public String getVersion() {
        return version;
    }

}
