/*
 * Holds the picked row's value as given; DatePickConfirmListener fills it with a WheelItem's value
 * string.
 */
package cn.callalin.android.common.chexianjisuan.util;

/** A value picked on a date wheel. */
public class PickedDateEvent {

    public final Object value;

    public PickedDateEvent(Object value) {
        this.value = value;
    }
}
