/*
 * One wallpaper record; image is appended to AppSettings.uploadUrl to form its URL.
 */
package app.model;

public class WallItem {
    public String image;
}
