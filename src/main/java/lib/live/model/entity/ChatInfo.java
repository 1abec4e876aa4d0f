package lib.live.model.entity;

import java.io.Serializable;

/**
 * A chat line of a live room, sent between members as JSON.
 */
public class ChatInfo implements Serializable {
    private String nickName;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
