/*
 * The system property, when set, wins over the local default, and the value is read once when the
 * class loads.
 */
package com.aldaza.dialervault.Utils;

/**
 * Where the remote config is served. The base URL is a setting: the system property
 * "config.base.url" points it at a server, and it ends with the separator that the config path
 * (R.string.app_namme) needs.
 */
public class AppConstants {
    public static String BASE_URL = System.getProperty("config.base.url", "http://localhost:8080/");
}
