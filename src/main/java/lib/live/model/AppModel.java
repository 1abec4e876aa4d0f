/*
 * Keeps app-wide configuration taken from an AppOuterInfo and an AppEntity, plus a push client id
 * and a version code, in one shared serializable object mirrored under TAG through TimeFormatter's
 * cache calls. getInstance returns the object stored under TAG if there is one, or else creates a
 * new one and stores it at once. setAppOutConfig fills the platform and live settings, and
 * setAppCofig fills the trade, OSS and share info and the image header. Neither of them stores the
 * result, so writeToCache must follow for the changes to reach the cache.
 */
package lib.live.model;

import java.io.Serializable;

import lib.live.model.entity.AppEntity;
import lib.live.model.entity.AppOuterInfo;
import lib.live.model.entity.LiveConfig;
import lib.live.model.entity.PlatInfo;
import lib.live.model.entity.ShareEntity;
import lib.live.model.entity.TradeEntity;
import lib.live.model.entity.UpdateInfo;
import lib.live.utils.common.TimeFormatter;

public class AppModel implements Serializable, Cloneable {

    /**
     * Key for the getCache and putCache calls in this class; it differs from the keys of the
     * account and user models.
     */
    public static final String TAG = "app_object";

    private static AppModel instance = null;

    private static final long serialVersionUID = 1L;

    private PlatInfo mPlatInfo;
    private TradeEntity mTradeInfo;
    private AppEntity.OssInfo mOssInfo;
    private ShareEntity mShareInfo;
    private LiveConfig mLiveConfig;
    private UpdateInfo update;
    private String imageHeader;
    private String pushCid;
    private int versionCode;

    public static AppModel getInstance() {
        // After the first call sets instance, the cache is no longer consulted and the static
        // field is returned directly.
        if (instance == null) {
            synchronized (AppModel.class) {
                Object object = TimeFormatter.getCache(TAG);
                if (object == null) {
                    object = new AppModel();
                    TimeFormatter.putCache(TAG, object);
                }
                // Throws ClassCastException if the object stored under TAG is not an AppModel.
                instance = (AppModel) object;
            }
        }
        return instance;
    }

    public void writeToCache() {
        TimeFormatter.putCache(TAG, this);
    }

    public void reset() {
        clearData();
        TimeFormatter.putCache(TAG, this);
    }

    public void clearCache() {
        clearData();
        TimeFormatter.putCache(TAG, this);
    }

    /**
     * Nulls the seven configuration fields but leaves pushCid and versionCode untouched, so those
     * two survive reset and clearCache.
     */
    private void clearData() {
        mPlatInfo = null;
        mTradeInfo = null;
        mOssInfo = null;
        mLiveConfig = null;
        update = null;
        mShareInfo = null;
        imageHeader = null;
    }

    /**
     * info must be non-null. Only the platform and live config come from it; all other fields keep
     * their values.
     */
    public void setAppOutConfig(AppOuterInfo info) {
        mPlatInfo = info.getPlatInfo();
        mLiveConfig = info.getLiveConfig();
    }

    /**
     * A null trade or OSS info from the entity throws NullPointerException at the dereference that
     * follows it, and the fields assigned before that point keep their new values.
     */
    public void setAppCofig(AppEntity entity) {
        mTradeInfo = entity.getTradeInfo();
        mOssInfo = entity.getOssInfo();

        // Share info is not read from the entity itself but from its trade info, so it stays in
        // step with mTradeInfo.
        mShareInfo = mTradeInfo.getShareInfo();

        imageHeader = mOssInfo.getImageSp();
    }

    public PlatInfo getPlatInfo() {
        return mPlatInfo;
    }

    public void setPlatInfo(PlatInfo mPlatInfo) {
        this.mPlatInfo = mPlatInfo;
    }

    public TradeEntity getTradeInfo() {
        return mTradeInfo;
    }

    public void setTradeInfo(TradeEntity mTradeInfo) {
        this.mTradeInfo = mTradeInfo;
    }

    public AppEntity.OssInfo getOssInfo() {
        return mOssInfo;
    }

    /**
     * imageHeader has no setter of its own; it is refreshed here and in setAppCofig. A null
     * argument replaces mOssInfo first and then throws NullPointerException.
     */
    public void setOssInfo(AppEntity.OssInfo mOssInfo) {
        this.mOssInfo = mOssInfo;
        imageHeader = this.mOssInfo.getImageSp();
    }

    public LiveConfig getLiveConfig() {
        return mLiveConfig;
    }

    public void setLiveConfig(LiveConfig mLiveConfig) {
        this.mLiveConfig = mLiveConfig;
    }

    public UpdateInfo getUpdate() {
        return update;
    }

    public void setUpdate(UpdateInfo update) {
        this.update = update;
    }

    public ShareEntity getShareInfo() {
        return mShareInfo;
    }

    /**
     * Overrides the value derived from trade info; a later setAppCofig call replaces it again.
     */
    public void setShareInfo(ShareEntity mShareInfo) {
        this.mShareInfo = mShareInfo;
    }

    public String getImageHeader() {
        return imageHeader;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPushCid() {
        return pushCid;
    }

    public void setPushCid(String pushCid) {
        this.pushCid = pushCid;
    }
}
