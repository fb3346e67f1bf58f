/*
 * A full-width popup with two rows of option tiles for a topic detail page, reporting taps through
 * an OptionSelectedListener. The constructor stores the topic data and initial flags, then doInit
 * inflates the layout, builds the tiles, sizes the window and applies the author-only and order
 * highlight states. Each tile is a vertical LinearLayout tagged with its ID constant and kept in
 * viewList, which later lookups scan to restyle that tile's icon and label.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailMoreWindow extends AbstractPopupWindow implements View.OnClickListener {

    /**
     * Option IDs; each one is stored as its tile's tag and passed back to the listener on click.
     */
    public static final int ID_ONLY_LZ = 0;
    public static final int ID_CHANGE_PAGE = 1;
    public static final int ID_REVERT = 2;
    public static final int ID_JUBAO = 3;
    public static final int ID_SHARE = 4;
    public static final int ID_DELETE = 5;
    public static final int ID_REMOVE_FAVOR = 7;

    private final TopicDetailJsonData data;
    /**
     * Initial states, applied once at the end of doInit; later changes go through the public
     * setters.
     */
    private final boolean onlyAuthor;
    private final boolean desc;
    private OptionSelectedListener optionSelectedListener;
    /**
     * Tiles in creation order; findView searches this list, so it must be filled before
     * setOnlyAuthor or setDesc run.
     */
    private List<View> viewList;

    public TopicDetailMoreWindow(Context context, TopicDetailJsonData data, boolean onlyAuthor, boolean desc) {
        super(context);
        this.data = data;
        this.onlyAuthor = onlyAuthor;
        this.desc = desc;
        doInit(context);
    }

    private boolean isSelf(TopicDetailJsonData data) {
        // True only when a user is signed in and their id matches the topic's user id, ignoring
        // case. With no signed-in user the report tile is shown.
        return AccountManager.getInstance().getCurrentUser() != null && AccountManager.getInstance().getCurrentUser().getCallalinId().equalsIgnoreCase(data.getUserId());
    }

    protected void doInit(Context context) {
        viewList = new ArrayList<>();
        View view = View.inflate(context, R.layout.saturn__widget_popupwin_tool_menu, null);
        setContentView(view);

        // 初始化顶部菜单
        LinearLayout topLayout = (LinearLayout) view.findViewById(R.id.container);
        topLayout.addView(createOptionView(ID_ONLY_LZ, R.drawable.saturn__selector_forum_single_louz, "楼主"));
        topLayout.addView(createOptionView(ID_CHANGE_PAGE, R.drawable.saturn__topic_detail_toolbar_paging_icon, "翻页"));
        topLayout.addView(createOptionView(ID_REVERT, R.drawable.saturn__selector_forum_tools_sort, "倒序"));

        // 初始化底部菜单
        LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.container1);
        // The bottom row shows delete for the user's own topic and report otherwise, followed by
        // share.
        if (!isSelf(data)) {
            bottomLayout.addView(createOptionView(ID_JUBAO, R.drawable.saturn__topic_detail_report_icon, "举报"));
        } else {
            bottomLayout.addView(createOptionView(ID_DELETE, R.drawable.saturn__topic_detail_delete_icon, "删除"));
        }
        bottomLayout.addView(createOptionView(ID_SHARE, R.drawable.saturn__topic_detail_toolbar_share_icon, "分享"));

        // Width is the full display width, and height is measured from the populated content view
        // so both rows fit.
        setWidth(ScreenUtils.getDisplayMetrics().widthPixels);
        setHeight(measureViewHeight(view));

        // These calls must come after the tiles exist, since the setters look the tiles up in
        // viewList.
        setOnlyAuthor(onlyAuthor);
        setDesc(desc);
    }

    public void setOnlyAuthor(boolean onlyAuthor) {
        ImageView image = findImageView(ID_ONLY_LZ);
        TextView text = findTextView(ID_ONLY_LZ);
        // When on, the tile uses the alternate icon and the highlight colour; when off, the plain
        // icon and white text.
        if (onlyAuthor) {
            image.setImageResource(R.drawable.saturn__topic_detail_louz_icon_v);
            text.setTextColor(context.getResources().getColor(R.color.saturn__topic_more_height_light));
        } else {
            image.setImageResource(R.drawable.saturn__topic_detail_louz_icon);
            text.setTextColor(Color.WHITE);
        }
    }

    public void setDesc(boolean desc) {
        ImageView image = findImageView(ID_REVERT);
        TextView text = findTextView(ID_REVERT);
        if (desc) {
            image.setImageResource(R.drawable.saturn__topic_detail_toolbar_sort_icon_v);
            text.setTextColor(context.getResources().getColor(R.color.saturn__topic_more_height_light));
        } else {
            image.setImageResource(R.drawable.saturn__topic_detail_toolbar_sort_icon);
            text.setTextColor(Color.WHITE);
        }

        // The label names the order a tap would switch to, so it reads ascending while descending
        // is active.
        if (desc) {
            text.setText("正序");
        } else {
            text.setText("倒序");
        }
    }

    public void setOptionSelectedListener(OptionSelectedListener optionSelectedListener) {
        this.optionSelectedListener = optionSelectedListener;
    }

    private View createOptionView(int id, int resImage, String text) {
        // 创建Layout，即每个选项
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 splits each row equally among its tiles; for example, three
        // tiles each take a third.
        layoutParams.weight = 1;

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.saturn__selector_forum_tool_layout_bg);
        // Vertical padding is ten times the inherited padding value.
        layout.setPadding(0, 10 * padding, 0, 10 * padding);
        layout.setClickable(true);

        // 创建logo图片
        ImageView logo = new ImageView(context);
        logo.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        logo.setBackgroundResource(resImage);
        // Icon and label mirror the tile's pressed state, so selector drawables react to a tap
        // anywhere on the tile.
        logo.setDuplicateParentStateEnabled(true);

        // 创建text
        TextView label = new TextView(context);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = DensityUtils.dip2px(3);
        label.setLayoutParams(labelParams);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setDuplicateParentStateEnabled(true);

        layout.addView(logo);
        layout.addView(label);
        layout.setOnClickListener(this);
        layout.setTag(id);

        viewList.add(layout);

        return layout;
    }

    private ImageView findImageView(int id) {
        return findView(id, ImageView.class);
    }

    private TextView findTextView(int id) {
        return findView(id, TextView.class);
    }

    /**
     * Returns the first direct child of the tile tagged id whose class is exactly targetClass, so
     * subclasses do not match. Returns null if no tile or child matches.
     */
    private <T extends View> T findView(int id, Class<T> targetClass) {
        for (View view : viewList) {
            int itemId = (Integer) view.getTag();
            if (itemId == id) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    if (vg.getChildAt(i).getClass() == targetClass) {
                        return (T) vg.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while no listener is set.
        if (optionSelectedListener != null) {
            optionSelectedListener.onOptionSelected((Integer) v.getTag(), v);
        }
    }

    public interface OptionSelectedListener {
        public void onOptionSelected(int id, View view);
    }

    @Override
    protected void initView(Context context) {

    }
}
