/*
 * Inflates a titled row of at most three used cars plus a "more" link. setTitle takes a string
 * resource, and setData binds a fresh adapter or hides the view when the list is empty. Both kinds
 * of tap go to this class's OnClickListener, which is read when the tap happens.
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
import cn.callalin.bitauto.adapter.SameSerialErshoucheAdapter;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;

import java.util.List;

/**
 * 一组二手车（同车系、同品牌或同价位），带标题与“更多”
 **/
public class SameSerialErshoucheView extends LinearLayout {

    private TextView tvTitle;
    private LinearLayoutHAverageWListView lvErshouche;
    private TextView tvMoreErshouche;

    /**
     * This class's OnClickListener shadows View's, so init names View.OnClickListener in full.
     */
    OnClickListener onClickListener;

    public SameSerialErshoucheView(Context context) {
        super(context);
        init();
    }

    public SameSerialErshoucheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.bitauto__view_same_serial_ershouche, this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lvErshouche = (LinearLayoutHAverageWListView) findViewById(R.id.lvErshouche);
        tvMoreErshouche = (TextView) findViewById(R.id.tvMoreErshouche);
        tvMoreErshouche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onMoreClick();
                }
            }
        });
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setTitle(int titleRes) {
        tvTitle.setText(titleRes);
    }

    /**
     * Hides the view when the list is null or empty; otherwise shows at most the first three cars.
     */
    public void setData(List<ErshouCheEntity> data) {
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // Wired again on every non-empty setData; items must be ErshouCheEntity objects, because
        // they are cast here.
        lvErshouche.setOnItemClickListener(new LinearLayoutHAverageWListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearLayoutHAverageWListView l, View parent, int pos, Object o) {
                if (onClickListener != null) {
                    onClickListener.onItemClick(pos, (ErshouCheEntity) o);
                }
            }
        });
        SameSerialErshoucheAdapter adapter = new SameSerialErshoucheAdapter(getContext());
        // subList views the caller's list without copying it: four cars show the first three, and
        // one car shows just that car.
        adapter.setData(data.size() < 3 ? data : data.subList(0, 3));
        lvErshouche.setAdapter(adapter);
        // Restores visibility after an earlier empty list set it to GONE.
        setVisibility(VISIBLE);
    }

    /**
     * Overloads View.setOnClickListener, which stays unchanged.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(int position, ErshouCheEntity ershoucheEntity);

        void onMoreClick();
    }
}
