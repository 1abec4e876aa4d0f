package com.tencent;

/**
 * Stand-in for the Tencent IM SDK's emoticon element (SDK not served): the emoticon's index.
 */
public class TIMFaceElem extends TIMElem {

    private int index;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
