package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's message content base class (SDK not served): what a message
 * carries (text, image, ...).
 */
public abstract class MessageContent {
}
