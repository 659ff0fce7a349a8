package com.dorronor.shbstaff.model;

import java.io.Serializable;

public class Verify implements Serializable {
    /**
     * "0" waiting for review, "1" verified, "2" refused, "3" not applied yet.
     */
    public String verify;
}
