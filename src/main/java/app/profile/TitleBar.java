/*
 * Holds the title-bar views, looked up by id from a given root view; the right and center views
 * are cast to TextView, so the layout must supply those types. setLeftClick makes the left panel
 * close the given activity through FinishActivityListener.
 */
package app.profile;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

public class TitleBar {

    public TitleBar(View root) {
        titleBackground = root.findViewById(R.id.user__title_bg);

        leftView = root.findViewById(R.id.user__left_panel);
        rightView = (TextView) root.findViewById(R.id.user__right_tv);
        centerView = (TextView) root.findViewById(R.id.user__center_tv);
    }

    public final View titleBackground;
    public final View leftView;
    public final TextView rightView;
    public final TextView centerView;

    public View getBackgroundView() {
        return titleBackground;
    }

    public View getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public TextView getCenterView() {
        return centerView;
    }

    public void resetBackgroundAlpha() {
        // An alpha of 1 makes the background fully opaque again.
        titleBackground.setAlpha(1);
    }

    public void setLeftClick(Activity activity) {
        leftView.setClickable(true);
        // Each call installs a new listener that replaces the previous one.
        leftView.setOnClickListener(new FinishActivityListener(this, activity));
    }
}
