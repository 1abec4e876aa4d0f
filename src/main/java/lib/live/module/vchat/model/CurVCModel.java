/*
 * A process-wide holder for the most recent CallEntity and a bNotication flag that defaults to
 * true. setCallInfo stamps the time in seconds, and getCallInfo discards the entity once it is
 * more than 30 seconds old.
 */
package lib.live.module.vchat.model;

public class CurVCModel {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile CurVCModel instance;
    private boolean bNotication = true;
    private CallEntity callInfo = null;
    private int createTime = 0;

    public static CurVCModel getInstance() {
        if (instance == null) {
            synchronized (CurVCModel.class) {
                if (instance == null) {
                    instance = new CurVCModel();
                }
            }
        }
        return instance;
    }

    // 通话信息超过30秒即失效
    public CallEntity getCallInfo() {
        // With createTime still 0, the difference is far above 30, so nothing is returned before
        // the first set.
        if (System.currentTimeMillis() / 1000 - createTime > 30) {
            callInfo = null;
        }
        return callInfo;
    }

    public void setCallInfo(CallEntity callInfo) {
        this.callInfo = callInfo;
        this.createTime = (int) (System.currentTimeMillis() / 1000);
    }

    public boolean isbNotication() {
        return bNotication;
    }

    public void setbNotication(boolean bNotication) {
        this.bNotication = bNotication;
    }
}
