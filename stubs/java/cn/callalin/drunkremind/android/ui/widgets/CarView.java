/*
 * Stand-in for the used-car SDK's row of a used car (outside code no registry serves): the car's
 * title; a row that is not clickable takes no taps.
 */
package cn.callalin.drunkremind.android.ui.widgets;

import android.content.Context;
import android.widget.TextView;

public class CarView extends TextView {
    public boolean clickable = true;

    public CarView(Context context) {
        super(context);
    }
}
