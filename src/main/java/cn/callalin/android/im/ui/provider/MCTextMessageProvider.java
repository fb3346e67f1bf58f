/*
 * Renders text chat messages as bubbles and offers copy and delete from a long-press popup.
 * newView stores the TextView in a ViewHolder tag. bindView records in that holder the message the
 * row is bound to, so a delayed text update for a long message can tell whether the row has since
 * been reused. Copy puts the message text on the clipboard. Delete is allowed only within the
 * DeleteMessageUtils time limit, and it blanks the message's own text, marks it with the delete
 * signal and resends that same message.
 */
package cn.callalin.android.im.ui.provider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.UIMessage;

public class MCTextMessageProvider extends MCMessageProvider<MuTextMessage> {
    /**
     * Text longer than this many characters has its setText deferred when the view is attached.
     */
    private static final int LEN = 500;
    /**
     * The deferral delay, in milliseconds, used for long text.
     */
    private static final int DELAY = 50;

    @Override
    public void onItemClick(View parent, int position, UIMessage data) {
    }

    @Override
    public void onItemLongClick(View parent, int position, final UIMessage data) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcim__text_menu, null);
        final TextView mCopyView = (TextView) view.findViewById(R.id.copy);
        TextView mCancelView = (TextView) view.findViewById(R.id.cancel);
        View mDividerView = view.findViewById(R.id.divider);
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        // Received messages show only copy, with the divider hidden, and the popup appears
        // directly below the row. Any other direction shows both options, and the popup is offset
        // 180 pixels to the left.
        if (data.getDirection() == Direction.RECEIVE) {
            mCancelView.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
            window.showAsDropDown(parent);
        } else {
            window.showAsDropDown(parent, -180, 0);
        }

        mCopyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                MuTextMessage textMessage = (MuTextMessage) data.getContent();
                // The content is cast to MuTextMessage. When it is null, nothing is copied and no
                // toast is shown.
                if (textMessage != null) {
                    ScreenUtils.copyToClipboard(textMessage.getContent());
                    MiscUtils.showToast(v.getResources().getString(R.string.mcim__copy_success));
                }
            }
        });

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Once more than two minutes have passed since sending, only the timeout toast is
                // shown.
                if (DeleteMessageUtils.isTimeOut(data)) {
                    DeleteMessageUtils.showTimeOutToast();
                } else {
                    // This changes the bound message's own content object in place, so any later
                    // bind of this UIMessage shows empty text. The deleteId is set to the
                    // message's extra, and the same UIMessage is then sent again.
                    MuTextMessage muMessage = (MuTextMessage) data.getContent();
                    muMessage.setContent("");
                    muMessage.setDel(AppConfig.getContext().getString(R
                            .string.mcim__delete_signal));
                    muMessage.setDeleteId(data.getExtra());
                    MuImClient.getInstance().sendMessage(data);
                }
            }
        });
    }

    @Override
    public View newView(Context context, ViewGroup root) {
        View view = LayoutInflater.from(context).inflate(R.layout.mcim__message_item_text, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, final int i, final UIMessage data) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The holder records its message before any branch runs, so a runnable posted by an
        // earlier bind compares against the newest message.
        viewHolder.boundData = data;
        if (data.getContent() instanceof MuTextMessage) {
            final MuTextMessage textMessage = (MuTextMessage) data.getContent();
            // A detached view has no handler, so null text or a detached view sets the text at
            // once with no delay.
            if (textMessage.getContent() != null && view.getHandler() != null) {
                // For example, a 600-character message bound while attached is posted for 50 ms,
                // and until then the TextView keeps its previous text. If the row is rebound to
                // message B within those 50 ms, boundData is B, and the reference check makes the
                // old runnable skip.
                if (textMessage.getContent().length() > LEN && view.getHandler() != null) {
                    // 添加delay
                    view.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (viewHolder.boundData == data) {
                                viewHolder.contentView.setText(textMessage.getContent());
                            }
                        }
                    }, DELAY);
                } else {
                    viewHolder.contentView.setText(textMessage.getContent());
                }
            } else {
                viewHolder.contentView.setText(textMessage.getContent());
            }
        } else {
            // Content that is not text clears any text left over from a reused row.
            viewHolder.contentView.setText("");
        }

        // A sent bubble gets the right-margin dimension on its left side and the left-margin
        // dimension on its right side, and a received bubble gets the reverse. Both use the
        // vertical margin on top and bottom. Any other direction leaves the background and padding
        // untouched.
        Resources resources = AppConfig.getContext().getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.mcim__message_ver_margin);
        int leftMargin = resources.getDimensionPixelSize(R.dimen.mcim__message_left_margin);
        int rightMargin = resources.getDimensionPixelSize(R.dimen.mcim__message_right_margin);
        if (data.getDirection() == Direction.SEND) {
            viewHolder.contentView.setBackgroundResource(R.drawable.mcim__bg_chat_dialog_box_blue);
            viewHolder.contentView.setPadding(rightMargin, margin, leftMargin, margin);
        } else if (data.getDirection() == Direction.RECEIVE) {
            viewHolder.contentView.setBackgroundResource(R.drawable.mcim__bg_chat_dialog_box_white);
            viewHolder.contentView.setPadding(leftMargin, margin, rightMargin, margin);
        }
    }

    /**
     * The private constructor limits creation to this provider. boundData is compared by
     * reference, not by equals.
     */
    static class ViewHolder {
        TextView contentView;
        UIMessage boundData;

        private ViewHolder() {
        }
    }
}
