/*
 * Shows voice messages as chat rows and controls playback through one voice player shared by every
 * row. newView inflates a row and stores a ViewHolder as its tag. bindView fills in the duration,
 * puts the bubble on the left or right by direction, and shows an indicator on received messages
 * not yet heard. A tap marks the message listened, picks the send or receive animation, and stops,
 * switches or starts playback; the player's callbacks then animate or reset the icon of the row
 * held in playingViewHolder. A long press on a sent message opens a menu whose action sends a
 * delete request message.
 */
package cn.callalin.android.im.ui.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.im.db.ImDb;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.manager.VoicePlayHandler;
import cn.callalin.android.im.manager.VoiceHandlerSoundPoolImpl;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuReceivedStatus;
import cn.callalin.android.im.model.UIMessage;

public class MCVoiceMessageProvider extends MCMessageProvider<MuTextMessage> {

    /**
     * The code treats a non-null getPlayUri as something playing, so at most one voice is handled
     * at a time across all rows bound by this provider.
     */
    private VoicePlayHandler voiceHandler = new VoiceHandlerSoundPoolImpl();
    /**
     * Row whose icon follows the playback state; set right after play is called from a click and
     * cleared by setLayoutByPlayStatus on stop or finish.
     */
    private ViewHolder playingViewHolder;
    /**
     * Replaced on every tap, including a tap that only stops playback, and read by the play
     * callbacks for whichever row is current.
     */
    private AnimationDrawable animationDrawable;

    public MCVoiceMessageProvider() {
        // Registered once, so every play, stop, restart and finish event reaches
        // setLayoutByPlayStatus.
        voiceHandler.setPlayListener(new InnerOnPlayListener());
        playingViewHolder = null;
    }

    @Override
    public void onItemClick(View view, int position, UIMessage message) {
        MuVoiceMessage content = (MuVoiceMessage) message.getContent();
        ViewHolder vh = (ViewHolder) view.getTag();
        if (message.getDirection() == Direction.RECEIVE) {
            // Chosen before any play call so the animation is already in place when onPlay fires.
            animationDrawable = (AnimationDrawable) view.getResources().getDrawable(R.drawable.mcim__voice_receive_ani);
        } else {
            animationDrawable = (AnimationDrawable) view.getResources().getDrawable(R.drawable.mcim__voice_send_ani);
        }
        MuReceivedStatus muReceivedStatus = message.getMuReceivedStatus();
        // Sent messages and already heard ones skip this; the change is written through ImDb so a
        // later bindView still hides the indicator.
        if (muReceivedStatus != null && !muReceivedStatus.isListened()) {
            LogUtils.i("MUIM", "set Listened");
            muReceivedStatus.setListened();
            ImDb.getInstance().updateMessage(message);
        }
        // Hides the indicator at once instead of waiting for the row to be bound again.
        if (vh.rightImageView.getVisibility() == View.VISIBLE) {
            vh.rightImageView.setVisibility(View.GONE);
        }
        //如果正在播放，停止
        if (this.voiceHandler.getPlayUri() != null) {
            //如果正试着点击的来源与目前播放的来源一致，则此次点击为停止
            if (this.voiceHandler.getPlayUri().equals(content.getUri())) {
                // Tapping the row that is playing only stops it; the onStop callback restores its
                // icon and clears playingViewHolder.
                this.voiceHandler.stop();
            } else {
                //先于其他来源的播放停止，然后开启新的播放
                this.voiceHandler.stop();
                // The previous row is stopped first while playingViewHolder still points at it,
                // and the holder moves to this row only after play; a null URI leaves nothing
                // playing.
                if (content.getUri() != null) {
                    this.voiceHandler.play(content.getUri());
                    this.playingViewHolder = vh;
                }
            }
        } else {
            // With nothing playing, a message without a URI only gets marked listened.
            if (content.getUri() != null) {
                this.voiceHandler.play(content.getUri());
                this.playingViewHolder = vh;
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int position, final UIMessage message) {
        // Only sent messages get the delete menu.
        if (message.getDirection() == Direction.RECEIVE) {
            return;
        }
        View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.mcim__voice_menu, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        // The popup is focusable and gets a transparent background before it is shown below the
        // pressed row.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00ffffff"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(v);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup closes first; a message that DeleteMessageUtils reports as timed out
                // only shows a toast and nothing is sent.
                boolean isTimeOut = DeleteMessageUtils.isTimeOut(message);
                if (isTimeOut) {
                    DeleteMessageUtils.showTimeOutToast();
                    return;
                }
                // Deletion is sent as a new empty text message to the same target and conversation
                // type, carrying the delete signal string, with the original message's extra value
                // used as both its extra and its delete id.
                MuTextMessage muTextMessage = MuTextMessage.obtain("");
                muTextMessage.setDel(AppConfig.getContext().getString(R.string.mcim__delete_signal));
                muTextMessage.setExtra(message.getExtra());
                muTextMessage.setDeleteId(message.getExtra());
                MuMessage muMessage = MuMessage.create(message.getTargetId(), message.getMuConversationType(), muTextMessage);
                muMessage.setExtra(message.getExtra());
                MuImClient.getInstance().sendMessage(muMessage);
            }
        });
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // The holder is kept as the view's tag so bindView and onItemClick reach the child views
        // without another lookup.
        View v = LayoutInflater.from(context).inflate(R.layout.mcim__message_item_voice, null);
        ViewHolder vh = new ViewHolder();
        vh.contentView = (ImageView) v.findViewById(R.id.iv_content);
        vh.layout = (RelativeLayout) v.findViewById(R.id.rl_layout);
        vh.leftView = (TextView) v.findViewById(R.id.tv_duration_left);
        vh.rightView = (TextView) v.findViewById(R.id.tv_duration_right);
        vh.rightImageView = (ImageView) v.findViewById(R.id.iv_right);
        v.setTag(vh);
        return v;
    }

    @Override
    public void bindView(View view, int i, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        MuVoiceMessage content = (MuVoiceMessage) uiMessage.getContent();
        if (content.getUri() != null) {
            LogUtils.i("MUIM", content.getUri().toString());
        }
        // The duration goes into both labels, such as 5" for a duration of 5, and the direction
        // decides which label is visible.
        holder.leftView.setText(content.getDuration() + "\"");
        holder.rightView.setText(content.getDuration() + "\"");
        if (uiMessage.getDirection() == Direction.RECEIVE) {
            holder.rightImageView.setVisibility(View.GONE);
            holder.leftView.setVisibility(View.GONE);
            holder.rightView.setVisibility(View.VISIBLE);
            holder.layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            holder.layout.setBackgroundResource(R.drawable.mcim__bg_chat_dialog_box_white);
            holder.contentView.setImageResource(R.drawable.mcim__ic_voice_receive2);
            // A received message without a status gets a default one, so the isListened check
            // below and a later click always have a status to read and update.
            if (uiMessage.getMuReceivedStatus() == null) {
                uiMessage.setMuReceivedStatus(new MuReceivedStatus(0));
            }
            if (!uiMessage.getMuReceivedStatus().isListened()) {
                holder.rightImageView.setVisibility(View.VISIBLE);
            } else {
                holder.rightImageView.setVisibility(View.GONE);
            }
        } else {
            // Sent messages sit on the right in the blue bubble with the duration on the left
            // label and no indicator.
            holder.contentView.setImageResource(R.drawable.mcim__ic_voice_send2);
            holder.rightImageView.setVisibility(View.GONE);
            holder.leftView.setVisibility(View.VISIBLE);
            holder.rightView.setVisibility(View.GONE);
            holder.layout.setBackgroundResource(R.drawable.mcim__bg_chat_dialog_box_blue);
            holder.layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    private static class ViewHolder {

        ImageView contentView;
        RelativeLayout layout;
        TextView leftView;
        TextView rightView;
        ImageView rightImageView;
    }


    /**
     * Play and restart show the animation; stop and finish restore the static icon and release the
     * row.
     */
    private class InnerOnPlayListener implements VoicePlayHandler.OnPlayListener {

        @Override
        public void onPlay() {
            setLayoutByPlayStatus(true);
        }

        @Override
        public void onStop() {
            setLayoutByPlayStatus(false);
        }

        @Override
        public void onRestart() {
            setLayoutByPlayStatus(true);
        }

        @Override
        public void onFinish() {
            setLayoutByPlayStatus(false);
        }
    }

    /**
     * Only the remembered row changes; with no row recorded, every callback does nothing.
     */
    private void setLayoutByPlayStatus(boolean isPlaying) {
        final ViewHolder vh = this.playingViewHolder;
        if (this.playingViewHolder != null) {
            if (isPlaying) {
                if (animationDrawable != null) {
                    vh.contentView.setImageDrawable(animationDrawable);
                    animationDrawable.start();
                }
            } else {
                // Direction is taken from which label is visible, because bindView shows leftView
                // only for sent messages.
                if (vh.leftView.getVisibility() == View.VISIBLE) {
                    vh.contentView.setImageResource(R.drawable.mcim__ic_voice_send2);
                } else {
                    vh.contentView.setImageResource(R.drawable.mcim__ic_voice_receive2);
                }
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                // Clearing the holder keeps later callbacks from changing a row that is no longer
                // playing.
                this.playingViewHolder = null;
            }
        }

    }
}
