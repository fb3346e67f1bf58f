/*
 * Binds each SerialEntity in the list to a reusable row showing a logo, a display name and an
 * optional advert label. getView inflates the row layout only when no recycled view is given,
 * caching its child views in a ViewHolder kept as the view's tag so reuse skips the lookups. The
 * label shows only with a non-empty advert URL and the show flag set.
 */
package cn.callalin.bitauto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.wuhan.adapter.CommonListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.SerialEntity;

public class GuessYourFavorSerialAdapter extends CommonListAdapter<SerialEntity> {

    /**
     * Overwritten on every getView call, so it only refers to the row being bound during that
     * call.
     */
    private ViewHolder mHolder;

    public GuessYourFavorSerialAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__guess_your_favor_serial_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.ivLogo = (CallalinImageView) convertView.findViewById(R.id.ivLogo);
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            mHolder.tvAdvert = (TextView) convertView.findViewById(R.id.tvAdvert);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        SerialEntity item = getItem(position);
        // The drawable is passed as a fallback image for the logo.
        mHolder.ivLogo.displayImage(item.getCsPic(), R.drawable.bitauto__img_03);
        mHolder.tvName.setText(item.getCsShowName());

        if (StringUtils.isEmpty(item.getAdvertUrl())) { // 如果没有广告新车提示内容就隐藏
            mHolder.tvAdvert.setVisibility(View.GONE);
        } else {
            if (item.isShowAdvertType()) { // 如果需要显示广告新车提示
                mHolder.tvAdvert.setVisibility(View.VISIBLE);
                mHolder.tvAdvert.setText(item.getAdvertType());
            } else { // 否则也隐藏
                // Hiding explicitly matters because a recycled row may still be VISIBLE from the
                // item it showed before.
                mHolder.tvAdvert.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static final class ViewHolder {
        CallalinImageView ivLogo;
        TextView tvName;
        TextView tvAdvert;
    }
}
