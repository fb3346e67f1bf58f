/*
 * Stacks a ReplyLayout reply bar with an ImageAttachmentView handed to it as a panel, and keeps
 * the bar's image badge equal to the number of picked images. A local broadcast for the
 * image-change action, registered only while the view is attached, triggers the badge refresh.
 * Tapping the image switch opens the image panel and hides the keyboard when images exist, and
 * opens photo selection when none do; parseResult forwards picker results to the attachment view
 * and then shows it.
 */
package cn.callalin.android.saturn.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.utils.DisplayUtils;

public class ReplyTopicLayout extends FrameLayout {
    private ReplyLayout replyLayout;
    private ImageAttachmentView imageAttachmentView;

    public ReplyTopicLayout(Context context) {
        super(context);
        init();
    }

    public ReplyTopicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReplyTopicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReplyTopicLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The badge number is the size of the attachment view's upload list, e.g. three picked images
     * show 3.
     */
    private void updateBadge() {
        replyLayout.setImageSwitchBadge(imageAttachmentView.getImageUploadDataList().size());
    }

    public ReplyLayout getReplyLayout() {
        return replyLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so the receiver never updates the badge
        // of a detached view.
        CoreConfig.getBroadcastManager().registerReceiver(imageReceiver, new IntentFilter("cn.callalin.android.saturn.ACTION_IMAGE_CHANGE"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreConfig.getBroadcastManager().unregisterReceiver(imageReceiver);
    }

    public ImageAttachmentView getImageAttachmentView() {
        return imageAttachmentView;
    }

    private void init() {
        replyLayout = new ReplyLayout(getContext());
        replyLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // Only replyLayout is a direct child; the attachment view is shown through replyLayout's
        // panel mechanism.
        addView(replyLayout);

        imageAttachmentView = new ImageAttachmentView(getContext());
        imageAttachmentView.setPadding(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(18), DisplayUtils.dpToPx(12), 0);
        imageAttachmentView.setBackgroundResource(R.drawable.saturn__reply_box_attach_bg);

        replyLayout.addPanel(imageAttachmentView);
        // Starts with no panel open.
        replyLayout.showPanel(null);
        replyLayout.setOnImageSwitchOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageAttachmentView.getVisibility() == VISIBLE) {
                    replyLayout.setImageSwitchSelected(false);
                } else {
                    replyLayout.setImageSwitchSelected(false);
                    if (imageAttachmentView.getImageUploadDataList().size() > 0) {
                        showImageUploadAndHideIM();
                    }
                }
                // An empty image list always opens photo selection, whether or not the panel was
                // visible.
                if (imageAttachmentView.getImageUploadDataList().size() == 0) {
                    imageAttachmentView.showSelectPhoto();
                }
            }
        });
    }

    /**
     * Meant to be called from the host's activity result handling; the panel is shown after the
     * result is parsed.
     */
    public void parseResult(Intent data, int requestCode, int resultCode) {
        imageAttachmentView.parseImageResult(data, requestCode, resultCode);
        showImageUploadAndHideIM();
    }

    private void showImageUploadAndHideIM() {
        replyLayout.showPanel(imageAttachmentView);
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this view's window token, so the keyboard is hidden for whichever field in the
        // window holds it.
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private BroadcastReceiver imageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits delivery to this action; the check compares
            // case-insensitively.
            if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn.ACTION_IMAGE_CHANGE")) {
                updateBadge();
            }
        }
    };
}
