package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's command result (a push service, not served).
 */
public class GTCmdMessage {
}
