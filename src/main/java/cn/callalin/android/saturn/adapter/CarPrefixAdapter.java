/*
 * List adapter with one row per SortModel. Each row shows the model's letter and one button per
 * name in getNames, and a tap passes that name to the OnPrefixSelectedListener.
 * getPositionForSection maps a letter to the first row that has it, so the list can jump to a
 * letter.
 */
package cn.callalin.android.saturn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.data.SortModel;

import java.util.List;

/**
 * Licence plate prefixes (province abbreviations) by letter: one row a letter, its prefixes as
 * buttons.
 */
public class CarPrefixAdapter extends BaseAdapter {

    public interface OnPrefixSelectedListener {
        void onPrefixSelected(String prefix);
    }

    private final List<SortModel> dataList;
    /**
     * Read at tap time, so a listener set after the rows exist still gets the taps; with no
     * listener, taps do nothing.
     */
    private OnPrefixSelectedListener onPrefixSelectedListener;

    public CarPrefixAdapter(List<SortModel> dataList) {
        this.dataList = dataList;
    }

    public void setOnPrefixSelectedListener(OnPrefixSelectedListener listener) {
        this.onPrefixSelectedListener = listener;
    }

    /** The row of the section with this letter, -1 when there is none. */
    public int getPositionForSection(char section) {
        for (int i = 0; i < dataList.size(); i++) {
            String letter = dataList.get(i).getSortLetter();
            // Only the first character counts, and case is ignored: section 'b' finds a row whose
            // letter is "B". Null or empty letters never match, and the first match wins.
            if (letter != null && letter.length() > 0 && Character.toUpperCase(letter.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public SortModel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever dataList changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.saturn__item_car_prefix, parent, false);
        SortModel model = getItem(position);
        ((TextView) view.findViewById(R.id.catalog)).setText(model.getSortLetter());
        LinearLayout prefixes = (LinearLayout) view.findViewById(R.id.prefix_container);
        // A recycled row still holds the previous row's buttons, so they are cleared to avoid
        // mixing the two rows.
        prefixes.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Buttons follow the order of getNames, and each click listener keeps its own name.
        for (final String name : model.getNames()) {
            TextView prefixView = (TextView) inflater.inflate(R.layout.saturn__item_car_prefix_name, prefixes, false);
            prefixView.setText(name);
            prefixView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPrefixSelectedListener != null) {
                        onPrefixSelectedListener.onPrefixSelected(name);
                    }
                }
            });
            prefixes.addView(prefixView);
        }
        return view;
    }
}
