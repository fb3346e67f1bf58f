/*
 * Binds one list row for a broadcast-style entry. bindEntity fills the title, cover, hit count,
 * host name and a colored status badge from an ArticleListEntity. It then colors the top and
 * bottom divider views by checking the neighbouring adapter items through isPrevBulletin and
 * isNextBulletin. Child views are looked up again on every bind instead of being cached, and rows
 * are expected to come from create, which inflates the layout whose root is this class.
 */
package cn.callalin.android.qichetoutiao.lib.news.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.ImageOptions;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.BlankOfFitSystemWindowFalseActivity;
import cn.callalin.android.qichetoutiao.lib.util.FormatUtils;

public class BulletinItemView extends LinearLayout {

    private TextView tvTitle;
    private ImageView coverImage;
    private TextView statusText;
    private LinearLayout statusContainer;
    private TextView userCountText;
    private TextView compereLabel;
    private TextView compereText;

    /**
     * The parent is passed only so its layout params apply (attachToRoot is false); the cast works
     * only while the layout's root element is a BulletinItemView.
     */
    public static BulletinItemView create(ViewGroup parent) {
        return (BulletinItemView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.toutiao__bulletin_list_item, parent, false);
    }

    public BulletinItemView(Context context) {
        super(context);
    }

    public BulletinItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BulletinItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public BulletinItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void bindEntity(ArticleListEntity item, BaseAdapter adapter, int position) {
        tvTitle = (TextView) findViewById(R.id.tv_bulletin_name);
        coverImage = (ImageView) findViewById(R.id.scale_bulletin_cover);
        statusText = (TextView) findViewById(R.id.tv_status);
        userCountText = (TextView) findViewById(R.id.tv_user_count);
        compereLabel = (TextView) findViewById(R.id.tv_compere_label);
        compereText = (TextView) findViewById(R.id.tv_compere);
        statusContainer = (LinearLayout) findViewById(R.id.layout_status_container);
        tvTitle.setText(item.getTitle());
        CallalinConfig.getImageLoader().displayImage(item.getCoverImage(), coverImage, ImageOptions.options);
        userCountText.setText(FormatUtils.formatCount(item.getHitCount(), ""));
        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // between items with and without an author.
        if (StringUtils.isEmpty(item.getAuthor())) {
            compereLabel.setVisibility(INVISIBLE);
            compereText.setText("");
        } else {
            compereLabel.setVisibility(VISIBLE);
            compereText.setText(item.getAuthor());
        }
        // A null status is written back into the entity as 3, which falls into the default branch,
        // so a missing status shows the gray badge on this bind and on any later bind of the same
        // entity.
        if (null == item.status) {
            item.status = 3;
        }
        switch (item.status) {
            case 0:
                statusContainer.setBackgroundResource(R.drawable.toutiao__bulletin_icon_bg_blue);
                statusText.setText("预告");
                break;
            case 1:
                statusContainer.setBackgroundResource(R.drawable.toutiao__bulletin_icon_bg_red);
                statusText.setText("直播");
                break;
            default:
                statusContainer.setBackgroundResource(R.drawable.toutiao__bulletin_icon_bg_gray);
                statusText.setText("回顾");
                break;
        }
        // The top divider is recolored only inside BlankOfFitSystemWindowFalseActivity: light gray
        // 0xfff5f5f5 when the previous item has type 11, white otherwise; in other hosts it keeps
        // the layout's own color.
        if (getContext() != null && getContext() instanceof BlankOfFitSystemWindowFalseActivity) {
            if (this.isPrevBulletin(adapter, position)) {
                findViewById(R.id.divider_top).setBackgroundColor(0xfff5f5f5);
            } else {
                findViewById(R.id.divider_top).setBackgroundColor(Color.WHITE);
            }
        }
        // 如果下一个item是直播，则不显示分割线
        if (this.isNextBulletin(adapter, position)) {
            // The bottom divider is white when the next item has type 11 or when the host is
            // BlankOfFitSystemWindowFalseActivity; only other hosts with a non-type-11 next item
            // get light gray.
            findViewById(R.id.divider_bottom).setBackgroundColor(Color.WHITE);
        } else {
            if (getContext() != null && getContext() instanceof BlankOfFitSystemWindowFalseActivity) {
                findViewById(R.id.divider_bottom).setBackgroundColor(Color.WHITE);
            } else {
                findViewById(R.id.divider_bottom).setBackgroundColor(0xfff5f5f5);
            }
        }
    }

    private boolean isPrevBulletin(BaseAdapter adapter, int position) {
        // Clamped at 0, so at position 0 the row is compared with itself, and a type 11 item at
        // the top reports a type 11 predecessor.
        int prev = Math.max(0, position - 1);
        if (adapter.getItem(prev) instanceof ArticleListEntity) {
            ArticleListEntity prevData = (ArticleListEntity) adapter.getItem(prev);
            return prevData.getType() == 11;
        }
        return false;
    }

    private boolean isNextBulletin(BaseAdapter adapter, int position) {
        // Clamped to the last index, so the last row is compared with itself; any item that is not
        // an ArticleListEntity counts as false.
        int prev = Math.min(position + 1, adapter.getCount() - 1);
        if (adapter.getItem(prev) instanceof ArticleListEntity) {
            ArticleListEntity prevData = (ArticleListEntity) adapter.getItem(prev);
            return prevData.getType() == 11;
        }
        return false;
    }
}
