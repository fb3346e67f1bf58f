/*
 * Provides an image view for a car vote that, after any click handler supplied by the caller,
 * opens the reply screen with a hint naming the voted car. setData supplies the vote. The prompt
 * appears only when a vote is set and a user is logged in.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.saturn.api.data.topic.CarVote;
import cn.callalin.android.saturn.topic.reply.ReplyActivityChooser;

public class VoteImageView extends ImageView {
    private CarVote data;

    public VoteImageView(Context context) {
        super(context);
    }

    public VoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                showComment();
            }
        });
    }

    private void showComment() {
        // Silently does nothing until setData has been called with a vote.
        if (data == null) {
            return;
        }

        // Logged-out users get no reply screen at all; the click only reaches the caller's
        // listener.
        if (AccountManager.getInstance().getCurrentUser() != null) {
            String hint = "\u60a8" + "\u652f\u6301\u4e86" + data.getCarName() + "\uff0c\u8bf4\u8bf4\u539f\u56e0\u5427";
            ReplyActivityChooser.startReplyWithInsertText("", hint, null, data.getTopicId(), 103, -1);
        }
    }

    public void setData(CarVote data) {
        this.data = data;
    }

}
