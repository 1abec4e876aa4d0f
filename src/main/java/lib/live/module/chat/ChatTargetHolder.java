/*
 * Holds one shared target ID string behind a lazily created instance; callers reach it through
 * getInstance, then set it or read it back.
 */
package lib.live.module.chat;

/**
 * 描述：    保存目标ID的单例
 */

public class ChatTargetHolder {

    private static ChatTargetHolder instance;

    private String targetId;

    public static ChatTargetHolder getInstance() {
        if (instance == null) {
            synchronized (ChatTargetHolder.class) {
                instance = new ChatTargetHolder();
            }
        }
        return instance;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
