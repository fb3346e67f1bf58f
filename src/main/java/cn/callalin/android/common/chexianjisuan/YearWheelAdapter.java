/*
 * A DateWheelAdapter built with CheXianJiSuanStep2, whose rows are exactly the given list.
 */
package cn.callalin.android.common.chexianjisuan;

import android.content.Context;

import java.util.List;

class YearWheelAdapter extends DateWheelAdapter {

    YearWheelAdapter(CheXianJiSuanStep2 activity, Context context, List items) {
        super(activity, context, items);
    }
}
