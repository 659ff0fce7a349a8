/*
 * Holds five order counts as strings, one per list such as wait_qiang.
 */
package com.dorronor.shbstaff.model;

public class CountArray {
    public String wait_qiang;
    public String wait_pei;
    public String wait_complete;
    public String assign;
    public String transfer;
}
