/*
 * Two modes: the full date, or year and month only, with the dialog fixing the day.
 */
package cn.callalin.calmetec.dialog.date;

/**
 * Which fields the date picker offers.
 */
public enum Type {
    YEAR_MONTH_DAY,
    YEAR_MONTH
}
