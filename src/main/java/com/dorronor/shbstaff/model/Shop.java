/*
 * An empty model class that declares no fields or methods.
 */
package com.dorronor.shbstaff.model;

public class Shop {
}
