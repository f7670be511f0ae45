/*
 * Static fields share per-login values across activities; the login screen clears some on start
 * and sets some at login.
 */
package com.jalrefen.geotaggingapp;

public class Information {

    public static String assessorname, geoaddress, selfiImageStr, mobileno_label, mobileno;
    public static String batchid_label, batchid, sector, additional_image_str, ID_TYPE, ID_VALUE;
    public static String id, USER_TYPE;
    /**
     * The tests expect 2 after a candidate login.
     */
    public static int APP_USER_TYPE;
}
