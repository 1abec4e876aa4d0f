package com.tencent;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Tencent IM SDK's uploaded image (SDK not served): one size of a sent picture.
 * Its url is the sent file's file:// uri; getImage copies the file to the path asked for.
 */
public class TIMImage {

    private TIMImageType type;
    private String uuid;
    private File source;

    TIMImage(TIMImageType type, String uuid, File source) {
        this.type = type;
        this.uuid = uuid;
        this.source = source;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return Uri.fromFile(source).toString();
    }

    /** "Downloads" the picture to path; the callback comes later on the main thread. */
    public void getImage(final String path, final TIMCallBack callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    File target = new File(path);
                    if (target.getParentFile() != null) target.getParentFile().mkdirs();
                    InputStream in = new FileInputStream(source);
                    OutputStream out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                } catch (IOException e) {
                    callback.onError(TIMManager.ERR_FILE, e.getMessage());
                    return;
                }
                callback.onSuccess();
            }
        });
    }
}
