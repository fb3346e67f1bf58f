/*
 * An MVP view contract: the presenter reaches the red envelope view and the input text view
 * through these getters.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * A reply bar that shows a hint in its input and a red envelope beside it.
 */
public interface ReplyGuideView extends BaseView {
    View getRedEnvelope();

    TextView getInput();
}
