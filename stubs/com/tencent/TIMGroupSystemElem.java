package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's group system notice (SDK not served), e.g. "the group was
 * dissolved". A test sends one to a group as its owner would:
 * TIMManager.getInstance().getConversationAs(owner, Group, groupId).sendMessage(msg with this elem, cb).
 */
public class TIMGroupSystemElem extends TIMElem {

    private TIMGroupSystemElemType subtype;
    private String groupId;

    public TIMGroupSystemElem(TIMGroupSystemElemType subtype, String groupId) {
        this.subtype = subtype;
        this.groupId = groupId;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    public String getGroupId() {
        return groupId;
    }
}
