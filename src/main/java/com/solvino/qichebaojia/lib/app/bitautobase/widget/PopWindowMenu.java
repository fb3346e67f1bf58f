/*
 * Builds a dropdown PopupWindow whose content is a ListView of PopWindowMenuItem rows. The Builder
 * collects the context, item list and listeners, and create inflates the layout, binds the list
 * through a private adapter, sizes the window from the item count, and wires item clicks to the
 * caller's listener followed by dismissal. Each row shows the item's text, an optional icon and a
 * red dot toggled by the item's flag.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;

import java.util.List;

/**
 * 弹出菜单
 */
public class PopWindowMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, PopWindowMenuItem item);
    }


    /**
     * The setters only store values; create dereferences both context and data, so those two must
     * be set first.
     */
    public static class Builder {
        private Context context;
        private List<PopWindowMenuItem> data;
        private OnMenuItemClickListener onMenuItemClickListener;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setData(List<PopWindowMenuItem> data) {
            this.data = data;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
            this.onMenuItemClickListener = onMenuItemClickListener;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public PopupWindow create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent because the PopupWindow becomes the root of this view.
            View view = inflater.inflate(R.layout.bitauto__pop_menu, null);
            final ListView listView = (ListView) view.findViewById(R.id.lv_menu);

            final PopWindowMenuItemListAdapter adapter = new PopWindowMenuItemListAdapter(context);
            adapter.setData(data);
            listView.setAdapter(adapter);

            // Width is fixed at 150dp; height is 45dp per item plus 13dp, so three items give
            // 45*3+13 = 148dp, with each term converted to pixels separately.
            final PopupWindow popupWindowMenu = new PopupWindow(view,
                    DensityUtils.dpToPx(150.0F), DensityUtils.dpToPx(45.0F) * data.size() + DensityUtils.dpToPx(13.0F));
            // A non-null background together with focusable and outside-touchable lets a touch
            // outside the window or the back key dismiss it.
            popupWindowMenu.setBackgroundDrawable(new BitmapDrawable());
            popupWindowMenu.setFocusable(true);
            popupWindowMenu.setOutsideTouchable(true);
            // May be null, in which case the window closes without notifying anyone.
            popupWindowMenu.setOnDismissListener(onDismissListener);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item listener is optional, but the popup closes on every item click
                    // either way.
                    if (onMenuItemClickListener != null) {
                        PopWindowMenuItem item = adapter.getItem(position);
                        onMenuItemClickListener.onMenuItemClick(position, item);
                    }
                    popupWindowMenu.dismiss();
                }
            });
            return popupWindowMenu;
        }
    }

    private static class PopWindowMenuItemListAdapter extends BaseListAdapter<PopWindowMenuItem> {

        public PopWindowMenuItemListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Reuses a recycled row and its cached holder when ListView supplies one; a new row is
            // inflated and tagged only otherwise.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__pop_menu_list_item, viewGroup, false);
                holder.tvMenu = (TextView) view.findViewById(R.id.tv_menu);
                holder.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                holder.ivRedDot = (ImageView) view.findViewById(R.id.iv_red_dot);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            PopWindowMenuItem item = getItem(position);
            // The icon is set only for positive resource ids; a non-positive id leaves the
            // ImageView as it is.
            if (item.getDrawableResId() > 0) {
                holder.ivIcon.setImageResource(item.getDrawableResId());
            }
            holder.tvMenu.setText(item.getText());
            // Visibility is set in both branches so a recycled row does not keep the dot from its
            // previous item.
            if (item.isShowRedDot()) {
                holder.ivRedDot.setVisibility(View.VISIBLE);
            } else {
                holder.ivRedDot.setVisibility(View.GONE);
            }
            return view;
        }

        private static class ViewHolder {
            TextView tvMenu;
            ImageView ivIcon;
            ImageView ivRedDot;
        }
    }

}
