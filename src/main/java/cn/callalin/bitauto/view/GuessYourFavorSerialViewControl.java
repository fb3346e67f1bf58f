/*
 * Inflates a horizontal row of recommended serials with a "more" link. setData binds a fresh
 * adapter holding the whole list, or hides the view when there is nothing to show. The item and
 * "more" listeners are wired once in init and forward to this class's OnClickListener, which is
 * read at tap time, so the listener may be set at any point.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.GuessYourFavorSerialAdapter;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

/**
 * 猜你喜欢: a row of recommended serials, with "more".
 */
public class GuessYourFavorSerialViewControl extends LinearLayout {

    private LinearLayoutHAverageWListView lvGuessYourFavor;

    /**
     * Holds this class's OnClickListener, not View's; while the field is null, taps do nothing.
     */
    OnClickListener onClickListener;

    public GuessYourFavorSerialViewControl(Context context) {
        super(context);
        init();
    }

    public GuessYourFavorSerialViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.bitauto__view_guess_your_favor_serial, this);
        lvGuessYourFavor = (LinearLayoutHAverageWListView) findViewById(R.id.lvGuessYourFavor);
        findViewById(R.id.tvMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onMoreClick();
                }
            }
        });
        lvGuessYourFavor.setOnItemClickListener(new LinearLayoutHAverageWListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearLayoutHAverageWListView l, View parent, int pos, Object o) {
                if (onClickListener != null) {
                    // The adapter's items must be SerialEntity objects, because they are cast
                    // here.
                    onClickListener.onItemClick(pos, (SerialEntity) o);
                }
            }
        });
    }

    /**
     * Hides the view when the list is null or empty.
     */
    public void setData(List<SerialEntity> data) {
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        GuessYourFavorSerialAdapter adapter = new GuessYourFavorSerialAdapter(getContext());
        // The list is not capped; every given item goes to the adapter.
        adapter.setData(data);
        lvGuessYourFavor.setAdapter(adapter);
        // Makes the view visible again after an earlier empty call hid it.
        setVisibility(VISIBLE);
    }

    /**
     * Overloads View.setOnClickListener with this class's interface, so the view's own click
     * listener stays as it was.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(int position, SerialEntity serialEntity);

        void onMoreClick();
    }
}
