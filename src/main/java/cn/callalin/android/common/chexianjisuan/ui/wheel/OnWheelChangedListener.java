/*
 * oldValue and newValue are row indexes, because WheelView's picker range starts at 0.
 */
package cn.callalin.android.common.chexianjisuan.ui.wheel;

/** Told when a wheel turns to another row. */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
