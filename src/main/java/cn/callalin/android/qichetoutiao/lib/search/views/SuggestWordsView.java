/*
 * A vertical list of suggestion rows, rebuilt by setWords, where each row passes its view, entity
 * and index to the one OnWordClickListener.
 */
package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;

/**
 * The suggestions under the search input, one row each; a tap goes to the listener.
 */
public class SuggestWordsView extends LinearLayout {

    public interface OnWordClickListener {
        void onSuggestClick(View view, SuggestWordsEntity entity, int position);
    }

    private OnWordClickListener listener;

    public SuggestWordsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SuggestWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    public void setWords(List<SuggestWordsEntity> words) {
        // Old rows are cleared first, so each call replaces them; a null list leaves the panel
        // empty.
        removeAllViews();
        if (words == null) {
            return;
        }
        for (int i = 0; i < words.size(); i++) {
            // Final copies, captured by the row's click listener so that each row reports its own
            // entity and index.
            final SuggestWordsEntity entity = words.get(i);
            final int position = i;
            TextView row = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.toutiao__item_search_suggest, this, false);
            // A brand (type 1) shows brandName only when brandEntity is present; a type 1 entry
            // without brandEntity shows word instead.
            row.setText(entity.type == 1 && entity.brandEntity != null ? entity.brandEntity.brandName : entity.word);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setWords still applies;
                    // with none set, taps do nothing.
                    if (listener != null) {
                        listener.onSuggestClick(v, entity, position);
                    }
                }
            });
            addView(row);
        }
    }
}
