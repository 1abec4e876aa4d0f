package lib.live.model;

import java.io.Serializable;

/**
 * A host of the selected list.
 */
public class AnchorInfo implements Serializable {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
