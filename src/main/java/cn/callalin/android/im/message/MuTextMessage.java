/*
 * Text content. MCInputView sends one holding the trimmed typed text, and MuNotificationManager
 * shows its text as the notification body.
 */
package cn.callalin.android.im.message;

/**
 * A text message.
 */
public class MuTextMessage extends MuMessageContent {
    private String content;

    /**
     * Wraps the string without trimming or checks; null is kept as is.
     */
    public static MuTextMessage obtain(String content) {
        MuTextMessage message = new MuTextMessage();
        message.setContent(content);
        return message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
