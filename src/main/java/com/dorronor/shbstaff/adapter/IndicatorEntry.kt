package com.dorronor.shbstaff.adapter

/**
 * A tab's title and its count of orders.
 */
class IndicatorEntry(val title: String, var count: String?)
