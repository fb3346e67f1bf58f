/*
 * A horizontal strip that shows at most three used cars in the same price range, plus a "more"
 * link. setData chooses the visible entries and hides the whole view when there are none. Taps on
 * an entry and on the link are passed to the nested listener interface.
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
import cn.callalin.bitauto.adapter.SamePriceErshoucheAdapter;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;

import java.util.List;

/**
 * 相同价格的二手车显示界面
 **/
public class SamePriceErshoucheView extends LinearLayout {

    private LinearLayoutHAverageWListView lvErshouche;
    private TextView tvMoreErshouche;

    public SamePriceErshoucheView(Context context) {
        super(context);
        init(null);
    }

    public SamePriceErshoucheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * As in the other constructors, init inflates the layout into this view, so the child lookups
     * work right after construction.
     */
    public SamePriceErshoucheView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        LayoutInflater.from(getContext()).inflate(R.layout.bitauto__view_same_price_ershouche, this);
        lvErshouche = (LinearLayoutHAverageWListView) findViewById(R.id.lvErshouche);
        tvMoreErshouche = (TextView) findViewById(R.id.tvMoreErshouche);
        // The tap is ignored until a listener has been set.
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
     * Null and empty lists both hide the view. A list of two entries shows both, while a list of
     * five shows only the first three, using subList, which is backed by the caller's list.
     */
    public void setData(List<ErshouCheEntity> data) {
        if (data != null) {
            if (data.size() > 0) {
                // The entry tap handler casts the tapped object to ErshouCheEntity. It is
                // installed only when there is data to show.
                lvErshouche.setOnItemClickListener(new LinearLayoutHAverageWListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(LinearLayoutHAverageWListView l, View parent, int pos, Object o) {
                        if (onClickListener != null) {
                            onClickListener.onItemClick(pos, (ErshouCheEntity) o);
                        }
                    }
                });
                SamePriceErshoucheAdapter samePriceErshoucheAdapter = new SamePriceErshoucheAdapter(getContext());
                if (data.size() < 3) {
                    samePriceErshoucheAdapter.setData(data);
                } else {
                    samePriceErshoucheAdapter.setData(data.subList(0, 3));
                }
                lvErshouche.setAdapter(samePriceErshoucheAdapter);
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    OnClickListener onClickListener;

    /**
     * Inside this class, OnClickListener means the nested interface, so this overloads View's
     * setOnClickListener instead of replacing it. Taps on the view itself are not sent here.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(int position, ErshouCheEntity ershoucheEntity);

        void onMoreClick();
    }
}
