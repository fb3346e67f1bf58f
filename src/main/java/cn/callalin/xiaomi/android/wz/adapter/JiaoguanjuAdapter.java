/*
 * Lists traffic police office entries as item_jiaoguanju rows. setData puts in a list and clean
 * drops it; both redraw straight away.
 */
package cn.callalin.xiaomi.android.wz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.weizhanglib.entity.JiaoguanjuInfoEntity;
import cn.callalin.xiaomi.android.wz.R;

/**
 * A city's traffic police offices: name, address, phone.
 */
public class JiaoguanjuAdapter extends BaseAdapter {

    private final Context context;
    /**
     * May be null, either from the constructor or after clean; null shows an empty list.
     */
    private List offices;

    public JiaoguanjuAdapter(Context context, List offices) {
        this.context = context;
        this.offices = offices;
    }

    public void setData(List offices) {
        this.offices = offices;
        notifyDataSetChanged();
    }

    /** Lets go of the list. */
    public void clean() {
        // With a null list getCount gives 0, so the view empties and no longer holds the old list;
        // setData brings the rows back.
        offices = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return offices == null ? 0 : offices.size();
    }

    @Override
    public Object getItem(int position) {
        // Not null-guarded; it is reached only for positions below getCount, which is 0 while the
        // list is null.
        return offices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_jiaoguanju, null);
        }
        // The cast needs every item to be a JiaoguanjuInfoEntity; the three texts are set on every
        // call because rows are recycled.
        JiaoguanjuInfoEntity office = (JiaoguanjuInfoEntity) getItem(position);
        ((TextView) convertView.findViewById(R.id.item_jiaoguanju_name)).setText(office.getName());
        ((TextView) convertView.findViewById(R.id.item_jiaoguanju_address)).setText(office.getAddress());
        ((TextView) convertView.findViewById(R.id.item_jiaoguanju_phone)).setText(office.getPhone());
        return convertView;
    }
}
