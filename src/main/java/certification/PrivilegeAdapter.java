/*
 * Shows privilege cards colored from each model's color string. setData replaces the list.
 * fillView parses the color into a text color and a translucent background tint, and chooses
 * between a plain card and one with a button depending on whether the model has button text. A row
 * is made clickable, opening the model's URL through PrivilegeClickListener, only when the model
 * has a show URL.
 */
package certification;

import cn.callalin.android.core.utils.CollectionUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.certification.model.PrivilegeModel;

import java.util.List;

public class PrivilegeAdapter extends BaseListAdapter<PrivilegeModel> {

    /**
     * The same green as DEFAULT_COLOR with alpha 0x99; used as the tint whenever the model's color
     * does not produce its own tint.
     */
    public static final int DEFAULT_TINT_COLOR = 0x996AB845;//背景图片的默认着色
    public static final int DEFAULT_COLOR = 0xFF6AB845;//默认文字颜色

    public PrivilegeAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        View convertView = View.inflate(context, R.layout.saturn__item_owners_certification_privilege, null);
        PrivilegeViewHolder holder = new PrivilegeViewHolder(convertView);
        convertView.setTag(holder);
        return convertView;
    }

    public void setData(List<PrivilegeModel> dataList) {
        getDataList().clear();
        if (CollectionUtils.isNotEmpty(dataList)) {
            getDataList().addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void fillView(int position, PrivilegeModel item, View convertView) {
        PrivilegeViewHolder holder = (PrivilegeViewHolder) convertView.getTag();
        int color;
        int colorTint = DEFAULT_TINT_COLOR; //背景色默认带 #99 透明度
        try {
            // Only a 7-character string such as "#6AB845" gets its own tint: replacing "#" with
            // "#99" gives "#996AB845", the same RGB at alpha 0x99. Longer forms such as
            // "#FF6AB845" keep the default tint, while the text color still uses the parsed value.
            if (StringUtils.isNotEmpty(item.getColor()) && item.getColor().length() == 7) {
                colorTint = Color.parseColor(item.getColor().replace("#", "#99"));//背景色为本色加 #99 透明度
            }
            // A null, empty or malformed color throws here or in the tint parse. The catch then
            // sets the text to DEFAULT_COLOR, and the tint keeps the default unless its own parse
            // already succeeded.
            color = Color.parseColor(item.getColor());
        } catch (Exception e) {
            Logger2.d("weizhang", "parseColor error");
            color = DEFAULT_COLOR;
        }
        ColorStateList colorStateList = ColorStateList.valueOf(colorTint);
        holder.getTitleView().setText(item.getTitle());
        holder.getTitleView().setTextColor(color);
        holder.getSubtitleView().setTextColor(color);
        // Empty button text hides the button layout with INVISIBLE, so it keeps its space, and
        // uses the default card drawable. Otherwise the button is shown with the item color as its
        // background.
        if (StringUtils.isEmpty(item.getButtonText())) {
            holder.getButtonLayout().setVisibility(View.INVISIBLE);
            holder.getImageView().setBackgroundResource(R.drawable.saturn__ic_owners_certification_privilege_defalut);
        } else {
            holder.getImageView().setBackgroundResource(R.drawable.saturn__ic_owners_certification_privilege_bk);
            holder.getButtonLayout().setVisibility(View.VISIBLE);
            holder.getButtonText().setBackgroundColor(color);
            holder.getButtonText().setText(item.getButtonText());
        }
        // The tint is applied after either background resource is set, so both card styles receive
        // the item's translucent color.
        ViewCompat.setBackgroundTintList(holder.getImageView(), colorStateList);
        holder.getSubtitleView().setText(item.getSubtitle());
        // The listener is cleared explicitly because rows are recycled; a row that once held an
        // item with a URL would otherwise keep opening that old URL.
        if (StringUtils.isNotEmpty(item.getShowUrl())) {
            convertView.setOnClickListener(new PrivilegeClickListener(this,item));
        } else {
            convertView.setOnClickListener(null);
        }
    }

    /**
     * Looks up the five child views once per inflated row and is stored in the row's tag, so
     * fillView avoids repeated findViewById calls.
     */
    public final static class PrivilegeViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ViewGroup buttonLayout;
        public TextView buttonText;
        public AppCompatImageView imageView;

        public PrivilegeViewHolder(View convertView) {
            imageView = (AppCompatImageView) convertView.findViewById(R.id.iv_bk);
            titleView = (TextView) convertView.findViewById(R.id.tv_title);
            subtitleView = (TextView) convertView.findViewById(R.id.tv_sub_title);
            buttonLayout = (ViewGroup) convertView.findViewById(R.id.layout_button);
            buttonText = (TextView) convertView.findViewById(R.id.tv_button_text);
        }

        private TextView getTitleView() {
            return titleView;
        }

        private TextView getSubtitleView() {
            return subtitleView;
        }

        private ViewGroup getButtonLayout() {
            return buttonLayout;
        }

        private AppCompatImageView getImageView() {
            return imageView;
        }

        private TextView getButtonText() {
            return buttonText;
        }
    }
}
