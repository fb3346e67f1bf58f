/*
 * WheelView.setViewAdapter reads indexes 0 through getItemsCount() − 1.
 */
package cn.callalin.android.common.chexianjisuan.ui.wheel;

/** The rows a {@link WheelView} offers. */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
