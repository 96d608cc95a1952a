/*
 * Holds the remote app config that Gson fills from JSON: each field is bound by @SerializedName to
 * a JSON key, and since there are no setters the values come only from deserialization and are
 * read back through plain getters.
 */
package com.aldaza.dialervault.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo {

    /**
     * Serialized as "tocken", the same string as PreferenceStore.TOKEN_KEY; the names of version,
     * rating and description likewise equal their PreferenceStore key constants.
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

    // The ad unit ids of the remote config, under the keys PreferenceStore stores them by.
    @Expose
    @SerializedName("adbanner")
    private String bannerId;

    @Expose
    @SerializedName("adnative")
    private String nativeId;

    @Expose
    @SerializedName("adinterstitial")
    private String interstitialId;

    @Expose
    @SerializedName("adopen")
    private String adUnitId;

    public String getBannerId() {
        return bannerId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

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
