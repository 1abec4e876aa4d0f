package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's transparent message (a push service, not served).
 */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
