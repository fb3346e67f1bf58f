/*
 * Gives access to the name, source, time and location views of a topic title.
 */
package cn.callalin.android.saturn.view;

import android.widget.TextView;

public interface TopicTitleView extends SaturnView {
    public UserNameView getNameView();

    public TextView getFromView();

    public TextView getTimeTextView();

    public TextView getLocationView();


}
