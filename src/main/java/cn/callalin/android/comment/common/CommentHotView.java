/*
 * Shows up to three comments of one topic and lets the user post a new one. loadData reads the key
 * and token from the set CommentConfig, fetches on CallalinConfig's executor, and posts the result
 * back through a main-looper handler to showComments. showComments rebuilds the rows, toggles the
 * empty tip and notifies listeners. showPublish opens a dialog whose send button runs publish, and
 * a successful publish calls loadData again. setCommentConfig must be called before loadData or
 * publish.
 */
package cn.callalin.android.comment.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.comment.api.CommentSdkApi;
import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.CommentPageData;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The first comments of a topic (the hot ones) under a header, or a tip when there are none. A
 * click on the tip can open the publish box (ClickType.SHOW_PUBLISH).
 */
public class CommentHotView extends LinearLayout {

    /**
     * Caps both the page requested from the server and the rows drawn, so at most three rows show
     * even if the server returns more.
     */
    static final int HOT_LIMIT = 3;

    /**
     * Bound to the main looper, so worker results are applied to views on the UI thread whichever
     * thread created this view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CommentListener> listeners = new ArrayList<CommentListener>();
    private final LinearLayout commentsLayout;
    private final TextView emptyView;
    private CommentConfig commentConfig;
    /**
     * NO_ACTION by default, so a click on the empty tip does nothing until SHOW_PUBLISH is set.
     */
    private ClickType emptyClickType = ClickType.NO_ACTION;
    private View header;

    public CommentHotView(Context context) {
        this(context, null);
    }

    public CommentHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        commentsLayout = new LinearLayout(context);
        commentsLayout.setOrientation(VERTICAL);
        addView(commentsLayout);
        emptyView = new TextView(context);
        // Hidden at first; showComments makes it visible only after a load yields no rows.
        emptyView.setPadding(20, 30, 20, 30);
        emptyView.setVisibility(GONE);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyClickType == ClickType.SHOW_PUBLISH) {
                    showPublish();
                }
            }
        });
        addView(emptyView);
    }

    public void setCommentConfig(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
    }

    public void setEmptyClickType(ClickType emptyClickType) {
        this.emptyClickType = emptyClickType;
    }

    public void setHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        // Index 0 keeps the header above the comment rows and the tip. A previous header is
        // removed first, so only one is ever shown.
        addView(header, 0);
    }

    public void setEmptyTipText(String text) {
        emptyView.setText(text);
    }

    public void addCommentListener(CommentListener listener) {
        listeners.add(listener);
    }

    /** Loads the hot comments of the configured topic off the UI thread. */
    public void loadData() {
        // Without a config there is nothing to request, so the call does nothing and no listener
        // is told.
        if (commentConfig == null) {
            return;
        }
        final String appKey = commentConfig.getAppKey();
        final String token = commentConfig.getToken();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                CommentPageData data = null;
                try {
                    data = new CommentSdkApi().getComments(appKey, token, 0, HOT_LIMIT);
                } catch (Exception e) {
                    LogUtils.e("CommentHotView", e.getMessage());
                }
                // A failed request leaves data null, which showComments treats as an empty result.
                final CommentPageData loaded = data;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showComments(loaded);
                    }
                });
            }
        });
    }

    /** The highlighted comments of the topic, else its newest ones; listeners get the topic's count. */
    void showComments(CommentPageData data) {
        List<CommentEntity> comments = null;
        if (data != null) {
            // The highlight list wins only when it has entries; an empty highlight list falls back
            // to the plain comment list.
            comments = data.getHighlightList() != null && !data.getHighlightList().isEmpty()
                    ? data.getHighlightList() : data.getCommentList();
        }
        // Old rows are removed first, so each load replaces the rows rather than appending to
        // them.
        commentsLayout.removeAllViews();
        // For example, a page of five comments gives count 3, and a null page gives 0.
        int count = comments == null ? 0 : Math.min(comments.size(), HOT_LIMIT);
        for (int i = 0; i < count; i++) {
            CommentEntity comment = comments.get(i);
            TextView row = new TextView(getContext());
            row.setPadding(20, 15, 20, 15);
            String floor = commentConfig.isShowFloor() ? (i + 1) + "楼 " : "";
            row.setText(floor + comment.getNickName() + "：" + comment.getContent());
            commentsLayout.addView(row);
        }
        emptyView.setVisibility(count == 0 ? VISIBLE : GONE);
        for (CommentListener listener : listeners) {
            // Listeners get the server's total, not the number of rows drawn; a failed load
            // reports 0.
            listener.onCommentsLoaded(data == null ? 0 : data.getTotalCount());
        }
    }

    /** A box to write a comment on the topic; a sent comment reloads the hot comments. */
    public void showPublish() {
        final EditText input = new EditText(getContext());
        new AlertDialog.Builder(getContext())
                .setTitle("发表评论")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("发表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = input.getText().toString().trim();
                        // The text is trimmed, so a box holding only spaces counts as empty and
                        // nothing is sent.
                        if (content.length() == 0) {
                            ToastUtils.showToast("请输入评论内容");
                        } else {
                            publish(content);
                        }
                    }
                })
                .show();
    }

    void publish(final String content) {
        final String appKey = commentConfig.getAppKey();
        final String token = commentConfig.getToken();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                boolean sent = false;
                try {
                    // Comments from this box are always sent with anonymity false.
                    new CommentSdkApi().sendComment(appKey, token, content, false);
                    sent = true;
                } catch (Exception e) {
                    LogUtils.e("CommentHotView", e.getMessage());
                }
                final boolean ok = sent;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            // Reloading rather than inserting the new comment lets the server
                            // decide whether it is among the shown rows.
                            loadData();
                        } else {
                            ToastUtils.showToast("评论发表失败");
                        }
                    }
                });
            }
        });
    }
}
