/*
 * An empty Serializable model class that declares no fields or methods.
 */
package com.dorronor.shbstaff.model;

import java.io.Serializable;

public class CommentInfo implements Serializable {
}
