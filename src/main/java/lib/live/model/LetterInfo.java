/*
 * Holds the title of one system message, which is set only through setTitle.
 */
package lib.live.model;

import java.io.Serializable;

/**
 * A system message.
 */
public class LetterInfo implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
