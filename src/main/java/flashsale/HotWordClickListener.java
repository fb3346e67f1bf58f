/*
 * Click handler for one hot word tab: forwards the stored text, the clicked view and the parent
 * tab view to the listener; a null listener ignores the click.
 */
package flashsale;

import android.view.View;

import cn.callalin.calmetec.tbk.view.SearchTabView;

public class HotWordClickListener implements View.OnClickListener {

    public final SearchTabView tabView;

    public final SearchTabView.OnHotWordClickListener listener;

    public final String text;

    public HotWordClickListener(SearchTabView tabView, SearchTabView.OnHotWordClickListener listener, String text) {
        this.tabView = tabView;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSelect(text, v, tabView);
        }
    }
}
