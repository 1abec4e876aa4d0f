package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's custom element (SDK not served): bytes the app defines.
 */
public class TIMCustomElem extends TIMElem {

    private byte[] data;
    private String desc = "";

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
