/*
 * Rebuilds its children from a list of words on each setItems call, inflating one TextView per
 * word from the item layout set beforehand.
 */
package cn.callalin.calmetec.tbk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import flashsale.HotWordClickListener;

/**
 * A row of hot search words, each made from the item layout; a click hands the word to the
 * listener.
 */
public class SearchTabView extends LinearLayout {

    public interface OnHotWordClickListener {
        void onSelect(String text, View view, SearchTabView parent);
    }

    /**
     * Must be set before setItems; it stays 0 otherwise, and inflating resource 0 fails.
     */
    private int itemLayoutResId;

    public SearchTabView(Context context) {
        super(context);
    }

    public SearchTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemLayoutResId(int itemLayoutResId) {
        this.itemLayoutResId = itemLayoutResId;
    }

    public void setItems(List<String> items, OnHotWordClickListener listener) {
        // Old words are dropped, so a second call replaces the row rather than appending to it.
        removeAllViews();
        for (String text : items) {
            // The item layout's root must be a TextView. With attachToRoot false, the layout
            // params still come from this parent, and addView below attaches the view.
            TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(itemLayoutResId, this, false);
            itemView.setText(text);
            itemView.setOnClickListener(new HotWordClickListener(this, listener, text));
            addView(itemView);
        }
    }
}
