/*
 * Config.path joins the external storage root to a fixed folder name that ends in a slash.
 */
package com.sollevel.concertapp.config;

import android.os.Environment;

public class Config {
    public static String path = Environment.getExternalStorageDirectory() + "/爱合奏/zip文件/";
    public static int PageSize = 20;
    public static String download = "https://download.example/app";
    public static String APP_ID = "WX_APP_ID_PLACEHOLDER";
}
