package app.config;

import android.net.Uri;

import app.model.WallItem;

import java.util.ArrayList;

/**
 * Values shared between the screens: the ad ids from the config answer, the wallpapers of the
 * grid with the tapped one, and the downloaded file to set.
 */
public class AppSettings {

    public static final String uploadUrl = "https://images.example/upload/";

    public static int clickCount;
    public static ArrayList<WallItem> wallpapers = new ArrayList<>();
    public static int currentPosition;
    public static String appId;
    public static String zoneId;
    public static Uri wallpaperUri;
}
