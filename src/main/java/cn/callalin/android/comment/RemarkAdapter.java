/*
 * Adapts the activity's remarks list for a list view, reading activity.remarks on every call
 * rather than keeping a copy. Changes the activity makes therefore show after
 * notifyDataSetChanged. getView fills a row with content, nickname, time and head image, reusing a
 * recycled row when one is given.
 */
package cn.callalin.android.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.comment.util.TimeFormatter;
import cn.callalin.android.core.utils.AdCommonUtils;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The remarks of the comment shown by RemarkActivity.
 */
public class RemarkAdapter extends BaseAdapter {

    private final RemarkActivity activity;

    public RemarkAdapter(RemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.remarks.size();
    }

    @Override
    public RemarkEntity getItem(int position) {
        // The cast assumes every element of remarks is a RemarkEntity.
        return (RemarkEntity) activity.remarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the remark ids.
        return getItem(position).getRemarkId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in full below, so nothing from its previous remark remains.
        View itemView = convertView != null ? convertView
                : View.inflate(parent.getContext(), R.layout.item_list_comment, null);
        RemarkEntity remark = getItem(position);
        ((TextView) itemView.findViewById(R.id.item_comment_msg)).setText(remark.getContent());
        String nickname = remark.getNickName();
        // A nickname that AdCommonUtils.isEmpty reports as empty is replaced by a fixed label.
        if (AdCommonUtils.isEmpty(nickname)) {
            nickname = "匿名用户";
        }
        ((TextView) itemView.findViewById(R.id.item_comment_nickname)).setText(nickname);
        ((TextView) itemView.findViewById(R.id.item_comment_time)).setText(TimeFormatter.formatTime(remark.getSendTime()));
        // Both icons are hidden on every bind, so no row shows them, recycled or not.
        itemView.findViewById(R.id.item_comment_iv_recommend).setVisibility(View.GONE);
        itemView.findViewById(R.id.item_comment_iv_remark).setVisibility(View.GONE);
        // The head image is loaded through the image loader that CallalinConfig supplies.
        CallalinConfig.getImageLoader().displayImage(remark.getHeadUrl(), (ImageView) itemView.findViewById(R.id.item_comment_head));
        return itemView;
    }
}
