/*
 * Binds chat messages to list rows. newView inflates a row and caches its child views in a
 * ViewHolder tag, and bindView fills that recycled row. bindView sets alignment from the direction
 * and the warning or progress icon from the send status. It renders content through a provider
 * picked by the content class, falling back to the text provider. It fetches sender info
 * asynchronously, swaps deleted messages for a notice and shows a timestamp after a gap. Every
 * visibility is set on every bind, because a recycled row keeps the state of whatever message it
 * showed before.
 */
package cn.callalin.android.im.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.android.im.MuContext;
import cn.callalin.android.im.R;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.manager.ResultCallback;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuSentStatus;
import cn.callalin.android.im.model.UIMessage;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.im.ui.provider.MCMessageProvider;
import cn.callalin.android.im.ui.provider.MCTextMessageProvider;
import cn.callalin.android.im.ui.views.MCContentView;
import cn.callalin.android.im.utils.MiscUtils;

public class MCMessageListAdapter extends MCBaseAdapter<UIMessage> {
    private LayoutInflater inflater;
    /**
     * Gap of 60,000 in getReceivedTime units; a longer gap from the previous row shows this row's
     * time.
     */
    private static final int SHOW_INTERVAL = 60 * 1000;

    /**
     * When the running app's package equals this value, avatar taps do nothing.
     */
    private static final String JIAOLIAN_PN = "com.handsgo.jiakao.android.kehuo";
    /**
     * Base path of the profile link that setNameAndAvatar builds.
     */
    private static final String USER_CENTER = "http://user.nav.example/user/detail";

    public MCMessageListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        // The holder is stored as the view's tag, so bindView reuses the lookups instead of
        // calling findViewById on each bind.
        View view = inflater.inflate(R.layout.mcim__message_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.layout = (ViewGroup) view.findViewById(R.id.mcim__message_layout);
        viewHolder.leftIconView = (ImageView) view.findViewById(R.id.mcim__message_img_left);
        viewHolder.rightIconView = (ImageView) view.findViewById(R.id.mcim__message_img_right);
        viewHolder.timeView = (TextView) view.findViewById(R.id.mcim__message_time);
        viewHolder.deleteView = (TextView) view.findViewById(R.id.mcim__message_delete);
        viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.mcim__message_progress);
        viewHolder.statusView = (TextView) view.findViewById(R.id.mcim__message_send_status);
        viewHolder.nameView = (TextView) view.findViewById(R.id.mcim__message_name);
        viewHolder.warnIconView = (ImageView) view.findViewById(R.id.mcim__message_warn);
        viewHolder.contentView = (MCContentView) view.findViewById(R.id.mcim__message_content);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected void bindView(View view, final int position, final UIMessage message) {
        // A null message leaves the recycled row showing its previous content.
        if (message == null) {
            return;
        }
        final ViewHolder tag = (ViewHolder) view.getTag();

        // Received rows show the left avatar and align to the start. Sent rows show the right
        // avatar and align to the end. Any other direction hides both avatars and the warning icon
        // and aligns to the top.
        if (message.getDirection() == Direction.RECEIVE) {
            tag.leftIconView.setVisibility(View.VISIBLE);
            tag.rightIconView.setVisibility(View.GONE);
            setLayoutGravity(tag.layout, Gravity.START | Gravity.CENTER_VERTICAL);
            tag.progressBar.setVisibility(View.GONE);
        } else if (message.getDirection() == Direction.SEND) {
            tag.leftIconView.setVisibility(View.GONE);
            tag.rightIconView.setVisibility(View.VISIBLE);
            setLayoutGravity(tag.layout, Gravity.END | Gravity.CENTER_VERTICAL);
            tag.progressBar.setVisibility(View.GONE);
        } else {
            tag.leftIconView.setVisibility(View.GONE);
            tag.rightIconView.setVisibility(View.GONE);
            tag.progressBar.setVisibility(View.GONE);
            tag.warnIconView.setVisibility(View.GONE);
            setLayoutGravity(tag.layout, Gravity.TOP);
        }
        // Runs after the direction block, so SENDING can turn the progress bar back on after those
        // branches hid it.
        if (message.getSentStatus() != null) {
            switch (message.getSentStatus()) {
                case FAILED:
                case INBLACK:
                    // FAILED and INBLACK share one case and differ only in icon: retry for FAILED,
                    // remind for INBLACK.
                    if (message.getSentStatus() == MuSentStatus.FAILED) {
                        tag.warnIconView.setImageResource(R.drawable.mcim__ic_retry);
                    } else {
                        tag.warnIconView.setImageResource(R.drawable.mcim__ic_remind);
                    }
                    tag.warnIconView.setVisibility(View.VISIBLE);
                    tag.progressBar.setVisibility(View.GONE);
                    break;
                case SENT:
                    tag.warnIconView.setVisibility(View.GONE);
                    tag.progressBar.setVisibility(View.GONE);
                    break;
                case SENDING:
                    tag.warnIconView.setVisibility(View.GONE);
                    tag.progressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    tag.warnIconView.setVisibility(View.GONE);
                    tag.progressBar.setVisibility(View.GONE);
                    break;
            }
        } else {
            tag.warnIconView.setVisibility(View.GONE);
            tag.progressBar.setVisibility(View.GONE);
        }
        // The provider is looked up by the content's runtime class. It stays null if MuContext has
        // no instance, the content is null or the lookup returns null, and the text provider is
        // used then.
        MCMessageProvider provider = null;
        if (MuContext.getInstance() != null && message.getContent() != null) {
            provider = MuContext.getInstance().getMessageProvider(message.getContent().getClass());
        }
        View convertView;// 内容显示view
        if (provider != null) {
            convertView = tag.contentView.inflate(provider);
            provider.bindView(convertView, position, message);
        } else {
            provider = new MCTextMessageProvider();
            convertView = tag.contentView.inflate(provider);
            provider.bindView(convertView, position, message);
        }
        // Final copy so the click listeners below can capture the provider that was finally
        // chosen.
        final MCMessageProvider tempProvider = provider;
        if (convertView != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tempProvider.onItemClick(v, position, message);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    tempProvider.onItemLongClick(v, position, message);
                    // Returning true consumes the long press, so the ordinary click does not also
                    // fire.
                    return true;
                }
            });
        }
        // User info is fetched once per message and cached on it; by the time the callback arrives
        // the holder may show another row, so it is filled only while it still shows this message.
        // Errors leave name and avatar unchanged.
        tag.message = message;
        if (message.getUserInfo() == null) {
            MuImClient.getInstance().getUserInfo(message.getSenderId(), new ResultCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo info) {
                    message.setUserInfo(info);
                    if (tag.message == message) {
                        setNameAndAvatar(info, tag, message);
                    }
                }

                @Override
                public void onError(int errorCode) {

                }
            });
        } else {
            setNameAndAvatar(message.getUserInfo(), tag, message);
        }

        MuMessageContent muMessageContent = message.getContent();
        // A message counts as deleted when its content's getDel equals the mcim__delete_signal
        // string. The bubble and both avatars are hidden and a notice is shown, formatted with
        // "对方" for received and "你" for sent messages. For other directions the notice keeps its
        // previous text.
        if (muMessageContent != null && AppConfig.getContext().getString(R.string.mcim__delete_signal).equals(muMessageContent.getDel())) {
            tag.deleteView.setVisibility(View.VISIBLE);
            tag.layout.setVisibility(View.GONE);
            tag.leftIconView.setVisibility(View.GONE);
            tag.rightIconView.setVisibility(View.GONE);
            if (message.getDirection() == Direction.RECEIVE) {
                tag.deleteView.setText(String.format(AppConfig.getContext().getString(R.string.mcim__delete_message), "对方"));
            } else if (message.getDirection() == Direction.SEND) {
                tag.deleteView.setText(String.format(AppConfig.getContext().getString(R.string.mcim__delete_message), "你"));
            }
        } else {
            // Restores what a deleted row hid. For sent and received messages these settings
            // override the avatar visibility set at the top of bindView.
            tag.deleteView.setVisibility(View.GONE);
            tag.layout.setVisibility(View.VISIBLE);
            if (message.getDirection() == Direction.RECEIVE) {
                tag.leftIconView.setVisibility(View.VISIBLE);
                tag.rightIconView.setVisibility(View.GONE);
            } else if (message.getDirection() == Direction.SEND) {
                tag.leftIconView.setVisibility(View.GONE);
                tag.rightIconView.setVisibility(View.VISIBLE);
            }
        }
        // Example: previous row at 1,000,000 and this row at 1,060,000 gives 1,060,000 <
        // 1,060,000, which is false, so the time is hidden; at 1,060,001 it shows. If getItem
        // returns null for the previous position, the time is always shown.
        if (getItem(position - 1) == null) {
            tag.timeView.setText(MiscUtils.formatDate(message.getReceivedTime()));
            tag.timeView.setVisibility(View.VISIBLE);
        } else if (getItem(position - 1).getReceivedTime() + SHOW_INTERVAL < message.getReceivedTime()) {
            tag.timeView.setText(MiscUtils.formatDate(message.getReceivedTime()));
            tag.timeView.setVisibility(View.VISIBLE);
        } else {
            tag.timeView.setVisibility(View.GONE);
        }
        // Set on every row whatever the status; tapping the warning icon sends the same message
        // again through MuImClient.
        tag.warnIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MuImClient.getInstance().sendMessage(message);
            }
        });
    }

    /**
     * Returns without touching the row when info or its portrait uri is null. Otherwise it loads
     * the portrait into the left icon for received messages and the right icon for all others. It
     * builds the profile link from userId, with showChatEntry true for received and false
     * otherwise, and wires the icon tap to navigate to it.
     */
    final void setNameAndAvatar(UserInfo info, ViewHolder tag, UIMessage uiMessage) {
        if (info == null || info.getPortraitUri() == null) {
            return;
        }
        // A fresh builder per call, captured by the click listener, so each avatar opens the user
        // it was bound with.
        final Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(USER_CENTER);
        builder.appendQueryParameter("userId", info.getUserId());

        if (uiMessage.getDirection() == Direction.RECEIVE) {
            ImageLoader.getInstance().displayImage(info.getPortraitUri().toString(), tag.leftIconView);
            builder.appendQueryParameter("showChatEntry", String.valueOf(true));

            tag.leftIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String lianPackage = v.getContext().getPackageName();
                    if (!JIAOLIAN_PN.equals(lianPackage)) {
                        RedirectUtils.navigate(builder.toString());
                    }
                }
            });
        } else {
            ImageLoader.getInstance().displayImage(info.getPortraitUri().toString(), tag.rightIconView);
            builder.appendQueryParameter("showChatEntry", String.valueOf(false));

            tag.rightIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String lianPackage = v.getContext().getPackageName();
                    if (!JIAOLIAN_PN.equals(lianPackage)) {
                        RedirectUtils.navigate(builder.toString());
                    }
                }
            });
        }
    }

    private void setLayoutGravity(View view, int gravity) {
        // The cast requires the row layout's params to be FrameLayout.LayoutParams; gravity is
        // changed on that params object in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Child views looked up once in newView and reused on each bind of the row.
     */
    static class ViewHolder {
        MCContentView contentView;
        ImageView leftIconView;
        ImageView rightIconView;
        TextView timeView;
        TextView statusView;
        TextView nameView;
        TextView deleteView;
        ImageView warnIconView;
        ViewGroup layout;
        ProgressBar progressBar;
        /** The message the row shows now. */
        UIMessage message;
    }
}
