/*
 * Holds a staff id, name and mobile, all strings; the class is Serializable.
 */
package com.dorronor.shbstaff.model;

import java.io.Serializable;

public class StaffInfoBean implements Serializable {
    public String staff_id;
    public String name;
    public String mobile;
}
