/*
 * Holds one log text and its dateline, both as plain strings.
 */
package com.dorronor.shbstaff.model;

public class Logs {
    public String log;
    public String dateline;
}
