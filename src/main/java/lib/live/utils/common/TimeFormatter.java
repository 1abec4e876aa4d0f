package lib.live.utils.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.banma.live.R;
import com.md.core.utils.validate.PhoneValidator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import lib.live.app.AppContext;
import lib.live.model.AppModel;
import lib.live.model.entity.MemberEntity;
import lib.live.model.entity.RelationInfo;

/**
 * The app's helper for the object cache that survives restarts, image URLs, time texts, the
 * third-party type, checks of typed phone/code/password, and installing a downloaded APK.
 */
public class TimeFormatter {

    private static final String CACHE_DIR = "object_cache";

    private static File cacheDir() {
        File dir = new File(AppContext.getInstance().getFilesDir(), CACHE_DIR);
        dir.mkdirs();
        return dir;
    }

    /** Makes sure the cache folder exists. */
    public static void init() {
        cacheDir();
    }

    /** The object stored under key, or null when there is none or it can't be read. */
    public static Object getCache(String key) {
        File file = new File(cacheDir(), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores a Serializable object under key; null removes it. */
    public static void putCache(String key, Object value) {
        File file = new File(cacheDir(), key);
        if (value == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A server path prefixed with the image host from the config; full URLs stay as they are. */
    public static String getImageUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        String header = AppModel.getInstance().getImageHeader();
        return header == null ? path : header + path;
    }

    /** Elapsed seconds as "mm:ss" (minutes keep counting past 59), e.g. 75 gives "01:15". */
    public static String format(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A total time in seconds as sent by the server (e.g. all_one_one_time) as "x小时y分钟" or
     * "y分钟"; a missing or unreadable value counts as 0.
     */
    public static String formatDuration(String seconds) {
        long total = 0;
        if (!TextUtils.isEmpty(seconds)) {
            try {
                total = (long) Double.parseDouble(seconds.trim());
            } catch (NumberFormatException e) {
                total = 0;
            }
        }
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }

    /** The third-party type sent to the server for an auth type: 3 QQ -> "qq", 4 WeChat -> "wx". */
    public static String toThirdType(int authType) {
        if (authType == 3) {
            return "qq";
        } else if (authType == 4) {
            return "wx";
        }
        return "";
    }

    /** A fan/follow row as the member whose home page opens. */
    public static MemberEntity toProfile(RelationInfo relationInfo) {
        MemberEntity info = new MemberEntity();
        info.setMemberId(relationInfo.getMemberId());
        info.setNickName(relationInfo.getNickname());
        info.setAvatar(relationInfo.getAvatarUrl());
        info.setSex(relationInfo.getSex());
        info.setSignature(relationInfo.getSignature());
        info.setIsFollow(relationInfo.getIsfollow() + "");
        return info;
    }

    /**
     * Opens the system installer for a downloaded APK. From Android 7 on the file is handed over
     * through the app's FileProvider ("<package>.fileprovider").
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** Checks a phone number the user typed; a toast tells what is wrong. */
    public static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return false;
        }
        if (!PhoneValidator.isPhoneNumber(phone)) {
            ToastUtils.show(AppContext.getInstance().getString(R.string.phone_formal_error));
            return false;
        }
        return true;
    }

    /** Checks an SMS code: 4 characters; a toast tells otherwise. */
    public static boolean checkCode(String code) {
        if (code == null || code.trim().length() != 4) {
            ToastUtils.show("请输入正确的手机验证码");
            return false;
        }
        return true;
    }

    /** Checks a new password: 6 to 16 characters; a toast tells what is wrong. */
    public static boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("密码不能为空");
            return false;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show("请输入6到16位密码");
            return false;
        }
        return true;
    }
}
