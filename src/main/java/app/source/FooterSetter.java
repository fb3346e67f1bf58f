/*
 * Takes the view together with its TopicFooterViewModel, replacing whatever footer was shown
 * before.
 */
package app.source;

import android.view.View;

import cn.callalin.android.saturn.topiclist.mvp.model.TopicFooterViewModel;

/**
 * Shows one footer view under the list (null removes it).
 */
public interface FooterSetter {
    void setFooterView(View footerView, TopicFooterViewModel footerViewModel);
}
