// Stand-in for PickTime (com.codbking.widget): which wheels the date dialog shows; year-month-day is the one used.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
