/*
 * A row that builds its four children in code and hands what the user makes to one OnSendListener.
 * The text side sends a MuTextMessage from the send button. The voice button records through
 * VoiceRecordManager while held and sends the recording on release. setLayoutType decides which
 * side shows and whether the switch does, and showVoice swaps the text side with the voice button.
 */
package cn.callalin.android.im.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.callalin.android.im.manager.VoiceRecordManager;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;

/**
 * The chat room's input: a text with its send button (NORMAL), a button held while talking
 * (VOICE), or both with a switch between them (CHOICE).
 */
public class MCInputView extends LinearLayout {

    public enum LayoutType {
        NORMAL,
        VOICE,
        CHOICE
    }

    public interface OnSendListener {
        void onSend(MuMessageContent content);
    }

    private final EditText textView;
    private final Button sendButton;
    private final Button voiceButton;
    private final Button switchButton;
    /**
     * When null, typed text stays in the field and finished recordings are dropped.
     */
    private OnSendListener onSendListener;

    public MCInputView(Context context) {
        this(context, null);
    }

    public MCInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children go left to right: switch, text, voice, send. Text and voice each have width 0
        // and weight 1, and since only one of them shows at a time, it takes all the spare width.
        setOrientation(HORIZONTAL);
        switchButton = new Button(context);
        switchButton.setText("切换");
        addView(switchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new EditText(context);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        voiceButton = new Button(context);
        voiceButton.setText("按住 说话");
        addView(voiceButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty text sends nothing.
                String text = textView.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && onSendListener != null) {
                    onSendListener.onSend(MuTextMessage.obtain(text));
                    // The field is cleared only after the listener has taken the message.
                    textView.setText("");
                }
            }
        });
        voiceButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press starts recording, and a release or cancel stops it; a cancel, as when a
                // parent takes over the gesture, still sends what was recorded.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    VoiceRecordManager.getInstance().startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // stopRecord may give null, in which case nothing is sent.
                    MuVoiceMessage voice = VoiceRecordManager.getInstance().stopRecord();
                    if (voice != null && onSendListener != null) {
                        onSendListener.onSend(voice);
                    }
                }
                // Consuming every event keeps the up and cancel events coming; returning false on
                // the down event would lose the release and leave recording running.
                return true;
            }
        });
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hidden voice button means switch to voice; a visible one means switch back to
                // text.
                showVoice(voiceButton.getVisibility() != VISIBLE);
            }
        });
        // Starts in text mode with no switch, so a view never given a type behaves as NORMAL.
        setLayoutType(LayoutType.NORMAL);
    }

    /**
     * CHOICE shows the switch and starts on text, VOICE shows only the voice button, and NORMAL
     * shows only text and send.
     */
    public void setLayoutType(LayoutType layoutType) {
        switchButton.setVisibility(layoutType == LayoutType.CHOICE ? VISIBLE : GONE);
        showVoice(layoutType == LayoutType.VOICE);
    }

    /**
     * The voice button and the text side are always opposite, never shown together.
     */
    private void showVoice(boolean voice) {
        voiceButton.setVisibility(voice ? VISIBLE : GONE);
        textView.setVisibility(voice ? GONE : VISIBLE);
        sendButton.setVisibility(voice ? GONE : VISIBLE);
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }
}
