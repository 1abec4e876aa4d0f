/*
 * Holds an account's login details as one shared, serializable object that is mirrored under the
 * key TAG through TimeFormatter's getCache and putCache calls. getInstance takes the object stored
 * under TAG on first use, or creates and stores a fresh one, and then keeps it in a static field.
 * Setters change only the in-memory object; writeToCache, reset and clearCache are the calls that
 * store it again, and the latter two first wipe every field through clearData.
 */
package lib.live.model;

import java.io.Serializable;

import lib.live.model.entity.AccountInfo;
import lib.live.utils.common.TimeFormatter;

public class AccountModel implements Serializable, Cloneable {

    /**
     * Key passed to every getCache and putCache call in this class.
     */
    public static final String TAG = "account_object";

    private static AccountModel instance = null;

    /**
     * Fixed version id for Java serialization; a stored object written with a different value
     * cannot be deserialized into this class.
     */
    private static final long serialVersionUID = 1L;

    private String loginName;
    private String loginPwd;
    private String thirdType;
    private String thirdUid;
    private String tencentUid;
    private String tencentSign;
    private String sessionId;
    private boolean isFirst;
    private boolean isLogin;
    private int loginType;

    public static AccountModel getInstance() {
        // Once instance is set, later calls skip the cache lookup and return the static field
        // directly.
        if (instance == null) {
            synchronized (AccountModel.class) {
                // Reuses an object already stored under TAG; otherwise a new empty object is
                // stored, so the next lookup finds it.
                Object object = TimeFormatter.getCache(TAG);
                if (object == null) {
                    object = new AccountModel();
                    TimeFormatter.putCache(TAG, object);
                }
                // The cast throws ClassCastException if something other than an AccountModel is
                // stored under TAG.
                instance = (AccountModel) object;
            }
        }
        return instance;
    }

    public void writeToCache() {
        TimeFormatter.putCache(TAG, this);
    }

    /**
     * reset and clearCache run the same two steps: wipe the fields, then store the emptied object
     * under TAG.
     */
    public void reset() {
        clearData();
        TimeFormatter.putCache(TAG, this);
    }

    public void clearCache() {
        clearData();
        TimeFormatter.putCache(TAG, this);
    }

    /**
     * Returns every field to its Java default of false, 0 or null, which matches a freshly
     * constructed object.
     */
    private void clearData() {
        isFirst = false;
        isLogin = false;
        loginType = 0;
        loginName = null;
        loginPwd = null;

        thirdType = null;
        thirdUid = null;
        sessionId = null;

        tencentUid = null;
        tencentSign = null;
    }

    public void setAccountInfo(AccountInfo info) {

    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Replaces only the static field; nothing is written under TAG until writeToCache, reset or
     * clearCache is called on the new object.
     */
    public static void setInstance(AccountModel instance) {
        AccountModel.instance = instance;
    }

    public String getThirdType() {
        return thirdType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public String getThirdUid() {
        return thirdUid;
    }

    public void setThirdUid(String thirdUid) {
        this.thirdUid = thirdUid;
    }

    public String getTencentUid() {
        return tencentUid;
    }

    public void setTencentUid(String tencentUid) {
        this.tencentUid = tencentUid;
    }

    public String getTencentSign() {
        return tencentSign;
    }

    public void setTencentSign(String tencentSign) {
        this.tencentSign = tencentSign;
    }
}
