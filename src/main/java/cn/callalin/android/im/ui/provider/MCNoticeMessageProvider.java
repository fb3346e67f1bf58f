/*
 * Renders notice messages as a text row with two optional buttons, choosing the text and which
 * controls appear from the notice type. newView stores the text view and both buttons in a
 * ViewHolder tag, which bindView reads back. A received subscription notice shows both buttons,
 * with this provider as their click listener. Request and retry notices append a tappable link
 * built by getLink, whose handler calls sendSubscribeRequest. Button clicks and link taps are only
 * logged, and taps or long presses on the row itself do nothing.
 */
package cn.callalin.android.im.ui.provider;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.im.message.MuNoticeMessage;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.model.UIMessage;
import cn.callalin.android.im.ui.views.MCClickableSpan;

public class MCNoticeMessageProvider extends MCMessageProvider<MuTextMessage>
        implements View.OnClickListener {
    private static final String TAG = "MCNoticeMessageProvider";

    @Override
    public void onItemClick(View parent, int position, UIMessage data) {

    }

    @Override
    public void onItemLongClick(View parent, int position, UIMessage data) {

    }

    @Override
    public View newView(Context context, ViewGroup root) {
        View view = LayoutInflater.from(context).inflate(R.layout.mcim__message_item_notice, null);
        ViewHolder holder = new ViewHolder();
        holder.contentView = (TextView) view.findViewById(R.id.tv_content);
        holder.passView = view.findViewById(R.id.btn_left);
        holder.notPassView = view.findViewById(R.id.btn_right);
        view.setTag(holder);
        return view;
    }

    /**
     * A single listener serves the buttons of every row, and the view id tells the left button
     * from the right. The click is not tied to any message, only logged.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            LogUtils.d(TAG, "On left click");
        } else if (view.getId() == R.id.btn_right) {
            LogUtils.d(TAG, "On right click");
        }
    }

    @Override
    public void bindView(View view, int position, UIMessage data) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Content that is not a MuNoticeMessage leaves the recycled row exactly as it was.
        if (data.getContent() instanceof MuNoticeMessage) {
            MuNoticeMessage message = (MuNoticeMessage) data.getContent();
            // Every listed case sets both the text and the visibility of both buttons, because a
            // reused row may still carry another notice's state. A notice type not listed here
            // changes nothing. The link movement method is only set in the request and retry cases
            // and is never cleared.
            switch (message.getNotice()) {
                case SUBSCRIBE_RECEIVE:
                    viewHolder.contentView.setText(R.string.mcim__subscribe_confirm_message);
                    viewHolder.passView.setVisibility(View.VISIBLE);
                    viewHolder.notPassView.setVisibility(View.VISIBLE);
                    viewHolder.passView.setOnClickListener(this);
                    viewHolder.notPassView.setOnClickListener(this);
                    break;
                case SUBSCRIBE_REQUEST:
                    // The link string is appended after the message string, and only that appended
                    // part is clickable.
                    String linkText = view.getContext().getString(R.string.mcim__subscribe_request_message_link);
                    String text = view.getContext().getString(R.string.mcim__subscribe_request_message);
                    viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    // Each bind creates a fresh span listener. A tap on the link calls
                    // sendSubscribeRequest, which only logs.
                    viewHolder.contentView.setText(getLink(new MCClickableSpan.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendSubscribeRequest();
                        }
                    }, text, linkText));
                    viewHolder.passView.setVisibility(View.GONE);
                    viewHolder.notPassView.setVisibility(View.GONE);
                    break;
                case SUBSCRIBE_RETRY:
                    // This case is the same as SUBSCRIBE_REQUEST except that it uses the
                    // re-request message text in front of the link.
                    String link = view.getContext().getString(R.string.mcim__subscribe_request_message_link);
                    String txt = view.getContext().getString(R.string.mcim__subscribe_re_request_message);
                    viewHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.contentView.setText(getLink(new MCClickableSpan.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendSubscribeRequest();
                        }
                    }, txt, link));
                    viewHolder.passView.setVisibility(View.GONE);
                    viewHolder.notPassView.setVisibility(View.GONE);
                    break;
                case IN_BLACK:
                    viewHolder.contentView.setText(R.string.mcim__notice_in_black);
                    viewHolder.passView.setVisibility(View.GONE);
                    viewHolder.notPassView.setVisibility(View.GONE);
                    break;
                case COACH_OFFLINE:
                    viewHolder.contentView.setText(R.string.mcim__notice_coach_offline);
                    viewHolder.passView.setVisibility(View.GONE);
                    viewHolder.notPassView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private static class ViewHolder {
        TextView contentView;
        View passView;
        View notPassView;
    }

    /**
     * This method only writes a debug log and sends nothing.
     */
    final void sendSubscribeRequest() {
        LogUtils.d(TAG, "On link text clicked.");
    }

    /**
     * Concatenates text and link and spans only the trailing link part. For example, text "Tap "
     * and link "here" give length 8, and the span covers [8 - 4, 8), which is [4, 8). With
     * SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the span is not made
     * clickable.
     */
    private SpannableStringBuilder getLink(MCClickableSpan.OnClickListener onClickListener, String text, String link) {
        final MCClickableSpan clickableSpan = new MCClickableSpan(onClickListener);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text + link);
        stringBuilder.setSpan(clickableSpan, stringBuilder.length() - link.length(),
                stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }
}
