package com.tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Tencent IM SDK's image element (SDK not served). The sender sets the local path;
 * sending "uploads" it: the element then lists the picture in its three sizes (Original, Thumb,
 * Large), all naming the sender's file, which every user of this process can read.
 */
public class TIMImageElem extends TIMElem {

    private String path = "";
    private int level;
    private final List<TIMImage> imageList = new ArrayList<>();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 0 sends the original, 1 a compressed copy (the stand-in keeps the picture as it is). */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<TIMImage> getImageList() {
        return imageList;
    }

    /** The upload done by sending; false if the file is missing. */
    boolean upload() {
        if (!imageList.isEmpty()) return true;
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) return false;
        String uuid = UUID.randomUUID().toString();
        for (TIMImageType type : TIMImageType.values()) {
            imageList.add(new TIMImage(type, uuid, file));
        }
        return true;
    }
}
