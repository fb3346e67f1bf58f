/*
 * Builds a title-less dialog anchored to the bottom of the screen, with one row per dealer showing
 * its name and formatted sale price. Builder collects the title, the dealers, the car and serial
 * ids, the car's info and a listener, and create() lays everything out in code. A tap dismisses
 * the dialog, copies the car fields onto the tapped dealer and hands that dealer to the listener
 * with its position.
 */
package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.data.CutPriceResultEntity;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealers of one price cut, from the bottom of the screen; the dealer picked is handed on with
 * the car it cuts the price of.
 */
public class BottomSelectDialog extends Dialog {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, CutPriceDealersResultEntity entity);
    }

    /**
     * Private, so dialogs come only from Builder.create().
     */
    private BottomSelectDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private List<CutPriceDealersResultEntity> data;
        private int carId;
        private int csId;
        private CutPriceResultEntity dataInfo;
        private OnItemSelectedListener onItemSelectedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setData(List<CutPriceDealersResultEntity> data) {
            this.data = data;
            return this;
        }

        public Builder setCarId(int carId) {
            this.carId = carId;
            return this;
        }

        public Builder setCsId(int csId) {
            this.csId = csId;
            return this;
        }

        public Builder setDataInfo(CutPriceResultEntity dataInfo) {
            this.dataInfo = dataInfo;
            return this;
        }

        public Builder setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
            this.onItemSelectedListener = onItemSelectedListener;
            return this;
        }

        public BottomSelectDialog create() {
            final BottomSelectDialog dialog = new BottomSelectDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A null list gives an empty dialog rather than a failure. The list is used as passed,
            // not copied, so taps change the caller's own dealer objects.
            final List<CutPriceDealersResultEntity> dealers = data != null ? data : new ArrayList<CutPriceDealersResultEntity>();
            List<String> rows = new ArrayList<>();
            for (CutPriceDealersResultEntity dealer : dealers) {
                rows.add(dealer.getDealerName() + "  " + Utils.formatPrice(dealer.getSalePrice()));
            }
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            // Padding is in pixels, so it does not scale with screen density.
            tvTitle.setPadding(24, 24, 24, 24);
            layout.addView(tvTitle);
            ListView listView = new ListView(context);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
            // Title and dealers are fixed when create() runs. carId, csId, dataInfo and the
            // listener are Builder fields read when a row is tapped, so setters called after
            // create() still take effect.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    CutPriceDealersResultEntity dealer = dealers.get(position);
                    // Ids that were never set reach the dealer as 0.
                    dealer.setCarId(carId);
                    dealer.setSerialId(csId);
                    // dataInfo must be set before any row is tapped, because the car name, year,
                    // serial name and image are copied from it here.
                    dealer.setCarName(dataInfo.getCarName());
                    dealer.setCarYear(dataInfo.getCarYear());
                    dealer.setCsShowName(dataInfo.getCsShowName());
                    dealer.setCarImage(dataInfo.getCarImage());
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(position, dealer);
                    }
                }
            });
            layout.addView(listView);
            dialog.setContentView(layout);
            // Anchors the window to the bottom of the screen instead of its centre.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            return dialog;
        }
    }
}
