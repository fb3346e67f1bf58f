/*
 * A DateWheelAdapter built with CheXianJiSuanStep2, whose rows are exactly the given list.
 */
package cn.callalin.android.common.chexianjisuan;

import android.content.Context;

import java.util.List;

class DayWheelAdapter extends DateWheelAdapter {

    DayWheelAdapter(CheXianJiSuanStep2 activity, Context context, List items) {
        super(activity, context, items);
    }
}
