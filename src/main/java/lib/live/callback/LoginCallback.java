/*
 * Reports a login result: a Tencent user ID and signature on success, an error code string
 * otherwise.
 */
package lib.live.callback;

public interface LoginCallback {

    void onSuccess(String mTencentUserID, String mTencentUserSig);

    void onFailure(String errorCode);

}
