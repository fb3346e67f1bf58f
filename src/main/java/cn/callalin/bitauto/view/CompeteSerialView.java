/*
 * Inflates a row of up to three competing serials plus a "more" link, and reports taps on either
 * through this class's own OnClickListener. setData hides the whole view when there is no data and
 * otherwise binds a fresh adapter. The listener is read at tap time, so it may be set before or
 * after the data.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.CompeteSerialAdapter;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

/**
 * 竞品车系：最多三个，带“更多”
 **/
public class CompeteSerialView extends LinearLayout {

    private LinearLayoutHAverageWListView lvCompeteSerial;
    private TextView tvMoreCompeteSerial;

    /**
     * Holds this class's OnClickListener, which shadows View.OnClickListener inside the class;
     * that is why init names View.OnClickListener in full.
     */
    OnClickListener onClickListener;

    public CompeteSerialView(Context context) {
        super(context);
        init();
    }

    public CompeteSerialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.bitauto__view_compete_serial, this);
        lvCompeteSerial = (LinearLayoutHAverageWListView) findViewById(R.id.lvCompeteSerial);
        tvMoreCompeteSerial = (TextView) findViewById(R.id.tvMoreCompeteSerial);
        tvMoreCompeteSerial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onMoreClick();
                }
            }
        });
    }

    /**
     * Hides the view when the list is null or empty; otherwise shows at most the first three.
     */
    public void setData(List<SerialEntity> data) {
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // Items are cast to SerialEntity, so the adapter must hold SerialEntity objects.
        lvCompeteSerial.setOnItemClickListener(new LinearLayoutHAverageWListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearLayoutHAverageWListView l, View parent, int pos, Object o) {
                if (onClickListener != null) {
                    onClickListener.onItemClick(pos, (SerialEntity) o);
                }
            }
        });
        CompeteSerialAdapter adapter = new CompeteSerialAdapter(getContext());
        // subList is a view over the caller's list, not a copy. Five items show the first three,
        // two items show both, and three items show all three.
        adapter.setData(data.size() < 3 ? data : data.subList(0, 3));
        lvCompeteSerial.setAdapter(adapter);
        // Undoes a GONE left by an earlier empty call.
        setVisibility(VISIBLE);
    }

    /**
     * This is an overload, not an override, so View's own click listener is left untouched.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(int position, SerialEntity item);

        void onMoreClick();
    }
}
