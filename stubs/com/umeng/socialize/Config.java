package com.umeng.socialize;

/**
 * Stand-in for the Umeng share SDK's switches (a sign-in and share service, not served).
 */
public class Config {
    public static boolean dialogSwitch = true;
    public static boolean DEBUG = false;
}
