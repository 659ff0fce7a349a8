package com.dorronor.shbstaff.model;

/**
 * Settings and account values shared by every screen, restored from Hawk at start.
 */
public class Global {
    public static String intro;
    public static String from;
    public static boolean vibrator;
    public static boolean speech;
}
