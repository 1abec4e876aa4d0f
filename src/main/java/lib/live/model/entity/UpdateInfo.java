/*
 * Holds update-check data: version code and name, download URL, changelog text and an on/off
 * switch. versionCode, versionName and downloadUrl are mapped by field name, while the other two
 * use @SerializedName keys.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo implements java.io.Serializable {
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    /**
     * Despite the field name, this holds the text from the "changelog" key.
     */
    @SerializedName("changelog")
    private String updateLogo;
    //升级开关
    @SerializedName("update_open")
    private int updateOpen;

    /**
     * Returns the raw int from "update_open", which is 0 when the key is missing. Nothing here
     * turns it into a boolean.
     */
    public int getUpdateOpen() {
        return updateOpen;
    }

    public void setUpdateOpen(int updateOpen) {
        this.updateOpen = updateOpen;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateLogo() {
        return updateLogo;
    }

    public void setUpdateLogo(String updateLogo) {
        this.updateLogo = updateLogo;
    }

    /**
     * Prints all five fields.
     */
    @Override
    public String toString() {
        return "UpdateInfo{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateLogo='" + updateLogo + '\'' +
                ", updateOpen=" + updateOpen +
                '}';
    }
}
