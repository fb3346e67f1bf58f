/*
 * Reads MCCommentView.comments directly, so the list shows whatever that list holds when it is
 * drawn. Changes to the list need notifyDataSetChanged on the UI thread before the ListView sees
 * them. Each row is filled from a CommentEntity, with its time from TimeFormatter and its avatar
 * through the view's image loader, options and listener.
 */
package cn.callalin.android.comment.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.comment.CommentConfig;
import cn.callalin.android.comment.R;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.util.TimeFormatter;
import cn.callalin.android.core.utils.AdCommonUtils;

/**
 * The comments the widget holds, newest first: text, nickname ("匿名用户" when empty), avatar and
 * time.
 */
public class CommentAdapter extends BaseAdapter {

    private final MCCommentView commentView;

    public CommentAdapter(MCCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public int getCount() {
        return commentView.comments.size();
    }

    @Override
    public CommentEntity getItem(int position) {
        return (CommentEntity) commentView.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the server's comment id rather than from the position.
        return getItem(position).getCommentId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every field below is set on each call and nothing
        // stays from the comment the row showed before.
        View itemView = convertView != null ? convertView
                : View.inflate(parent.getContext(), R.layout.item_list_comment, null);
        CommentEntity entity = getItem(position);
        ((TextView) itemView.findViewById(R.id.item_comment_msg)).setText(entity.getContent());
        String nickname = entity.getNickName();
        if (AdCommonUtils.isEmpty(nickname)) {
            nickname = "匿名用户";
        }
        ((TextView) itemView.findViewById(R.id.item_comment_nickname)).setText(nickname);
        ((TextView) itemView.findViewById(R.id.item_comment_time)).setText(TimeFormatter.formatTime(entity.getSendTime()));
        // Always hidden in this adapter. It is set explicitly so that a recycled row never keeps
        // it visible.
        itemView.findViewById(R.id.item_comment_iv_recommend).setVisibility(View.GONE);
        // Depends on the widget-wide config class, not the per-widget one in the common package.
        itemView.findViewById(R.id.item_comment_iv_remark)
                .setVisibility(CommentConfig.isRemarkEnabled() ? View.VISIBLE : View.GONE);
        commentView.imageLoader.displayImage(entity.getHeadUrl(),
                (ImageView) itemView.findViewById(R.id.item_comment_head),
                commentView.displayOptions, commentView.imageListener);
        return itemView;
    }
}
