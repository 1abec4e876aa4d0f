package lib.live.module.vchat.banner;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.live.app.AppContext;

/**
 * 类描述：媒体文件路径
 * getOutputMediaFile names a new file for the camera to write into; getImagePath resolves the
 * name of an image kept in the app's cache folder.
 */
public class MediaUtil {

    public enum MediaType {
        IMG
    }

    /**
     * 创建拍照保存的文件，无法创建目录时返回null
     */
    public static File getOutputMediaFile(MediaType type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "banma");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        switch (type) {
            case IMG:
                return new File(mediaStorageDir, "IMG_" + timeStamp + ".jpg");
            default:
                return null;
        }
    }

    /**
     * 缓存图片的完整路径
     */
    public static String getImagePath(String fileName) {
        return new File(AppContext.getInstance().getCacheDir(), fileName).getAbsolutePath();
    }
}
