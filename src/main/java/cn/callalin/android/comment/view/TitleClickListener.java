/*
 * Forwards every click to MCCommentView.refresh on the view given at construction, and holds that
 * view for as long as it stays registered.
 */
package cn.callalin.android.comment.view;

import android.view.View;

/**
 * The button in the widget's title reloads the comments from the newest.
 */
public class TitleClickListener implements View.OnClickListener {

    private final MCCommentView view;

    public TitleClickListener(MCCommentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.refresh();
    }
}
