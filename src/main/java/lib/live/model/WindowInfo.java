package lib.live.model;

import java.io.Serializable;

/**
 * A line of the room's message window.
 */
public class WindowInfo implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
