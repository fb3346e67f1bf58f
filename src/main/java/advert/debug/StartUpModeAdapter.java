/*
 * List adapter for the start-up mode picker, with one row for each StartUpMode constant in
 * declaration order, each drawn as a new padded text view.
 */
package advert.debug;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.sdk.priv.util.debug.data.StartUpMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.callalin.android.core.utils.DensityUtils;

public final class StartUpModeAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return StartUpMode.values().length;
    }

    @Nullable
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @NotNull
    @Override
    public View getView(int i, @Nullable View convertView, @NotNull ViewGroup group) {
        // convertView is not reused; every call builds a new view.
        TextView textView = new TextView(group.getContext());
        // Row i shows values()[i], the same index StartUpModeSelectListener uses; row 0, for
        // example, reads "mode-" plus the first constant's name.
        textView.setText("mode-" + StartUpMode.values()[i].name());
        int padding = DensityUtils.dip2px(10f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

}
