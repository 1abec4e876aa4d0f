package lib.live.utils;

/**
 * File name helpers.
 */
public class FileUtils {

    /** The extension of a path without the dot ("png" for "/a/b.png"), or "" when it has none. */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1);
    }
}
