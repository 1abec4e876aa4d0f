package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK's draft (SDK not served): unsent elements of a conversation and
 * when they were saved (seconds, set by TIMConversation.setDraft).
 */
public class TIMMessageDraft {

    private final List<TIMElem> elems = new ArrayList<>();
    private long timestamp;

    public void addElem(TIMElem elem) {
        if (elem != null) elems.add(elem);
    }

    public List<TIMElem> getElems() {
        return elems;
    }

    public long getTimestamp() {
        return timestamp;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
