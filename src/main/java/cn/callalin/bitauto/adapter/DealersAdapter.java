/*
 * Binds DealerEntity rows for dealer selection: each row shows a check box that mirrors the
 * entity's checked flag, a display name, the address and a price in 万. The adapter only reads the
 * flag, so whatever toggles it must change the entity and then refresh the list. clearData calls
 * clear on what getData returns and does not notify the list itself.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.CommonListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.DealerEntity;

/**
 * The dealers an inquiry can go to: each row is ticked when the dealer is chosen; the lists
 * toggle the tick on a tap.
 */
public class DealersAdapter extends CommonListAdapter<DealerEntity> {

    public DealersAdapter(Context context) {
        super(context);
    }

    public void clearData() {
        getData().clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The ViewHolder is kept in the view's tag, so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__dealer_select_item, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.dealerNameTv = (TextView) convertView.findViewById(R.id.dealerNameTv);
            holder.dealerAddressTv = (TextView) convertView.findViewById(R.id.dealerAddressTv);
            holder.newCarPriceTv = (TextView) convertView.findViewById(R.id.newCarPriceTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DealerEntity item = getItem(position);
        holder.checkBox.setChecked(item.isChecked());
        // The short name wins; an empty or null short name falls back to the shop name.
        holder.dealerNameTv.setText(TextUtils.isEmpty(item.getDealerShortName()) ? item.getShopName() : item.getDealerShortName());
        holder.dealerAddressTv.setText(item.getAddress());
        // The promoted price wins over the vendor price. For example, promote "" and vendor "12.5"
        // shows "12.5万"; when both are empty the field is left blank rather than showing a bare 万.
        String price = TextUtils.isEmpty(item.getPromotePrice()) ? item.getVendorPrice() : item.getPromotePrice();
        holder.newCarPriceTv.setText(TextUtils.isEmpty(price) ? "" : price + "万");
        return convertView;
    }

    static final class ViewHolder {
        CheckBox checkBox;
        TextView dealerNameTv;
        TextView dealerAddressTv;
        TextView newCarPriceTv;
    }
}
