/*
 * Serves a list of date rows to a WheelView through ListWheelAdapter, each row shown by its
 * toString, which for WheelItem is its text.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.common.chexianjisuan.ui.wheel.ListWheelAdapter;

import java.util.List;

/** The rows of a date wheel (years, months or days). */
class DateWheelAdapter extends ListWheelAdapter {

    DateWheelAdapter(Activity activity, Context context, List items) {
        super(items);
    }
}
