package com.dorronor.shbstaff.model;

/**
 * Every staff server answer: error "0" is success, "101" an unknown or expired token.
 */
public class StaffResponse {
    public String error;
    public String message;
    public Data data;
}
