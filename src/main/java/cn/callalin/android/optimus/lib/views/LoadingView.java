/*
 * Built entirely in code as a frame holding a centred progress bar and a full-size message layout,
 * with the image above the text. Only one of the two is visible at a time. Each public state
 * method sets visibility first and then records the status and notifies the listener, so the
 * listener sees the views already in their new state.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it loads, and shows the empty or error state when loading gave nothing or
 * failed. startLoading (also a tap on the error state) reports STATUS_LOADING to the listener,
 * which loads; showContent hides the view.
 */
public class LoadingView extends FrameLayout {
    /**
     * These are the status codes passed to the listener; status starts at 0, which is none of
     * them, until the first state change.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_CONTENT = 2;
    public static final int STATUS_EMPTY = 3;
    public static final int STATUS_ERROR = 4;

    public interface OnLoadingStatusChangeListener {
        void onLoadingStatusChanged(LoadingView view, int status);
    }

    private final ProgressBar progressBar;
    private final LinearLayout messageLayout;
    private final ImageView imageView;
    private final TextView textView;
    private OnLoadingStatusChangeListener listener;
    /**
     * Read only when showEmpty runs, so setEmptyInfo must be called before that.
     */
    private String emptyInfo = "暂无数据";
    /**
     * 0 means no image: showMessage hides the image view for any value that is not above zero.
     */
    private int emptyImage;
    private int status;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        messageLayout = new LinearLayout(context);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        messageLayout.setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        messageLayout.addView(imageView);
        messageLayout.addView(textView);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Taps are ignored unless the error state is showing, so the empty state cannot trigger a
        // reload.
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == STATUS_ERROR) {
                    startLoading();
                }
            }
        });
        messageLayout.setVisibility(GONE);
    }

    public void setOnLoadingStatusChangeListener(OnLoadingStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setEmptyInfo(String emptyInfo) {
        this.emptyInfo = emptyInfo;
    }

    public void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        messageLayout.setVisibility(GONE);
        changeStatus(STATUS_LOADING);
    }

    public void showContent() {
        // Hides the whole view, not just the spinner, which leaves the covered list visible.
        setVisibility(GONE);
        changeStatus(STATUS_CONTENT);
    }

    public void showEmpty() {
        showMessage(emptyImage, emptyInfo);
        changeStatus(STATUS_EMPTY);
    }

    public void showError() {
        // Passes image 0, so no image shows and the retry text stands alone.
        showMessage(0, "加载失败，点击重试");
        changeStatus(STATUS_ERROR);
    }

    private void showMessage(int image, String text) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageLayout.setVisibility(VISIBLE);
        // Example: if setEmptyImage was never called the value is 0, the image view is GONE and
        // only the centred text remains.
        if (image > 0) {
            imageView.setImageResource(image);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        textView.setText(text);
    }

    private void changeStatus(int status) {
        // The status is stored before the listener runs. A listener that calls another state
        // method inside the callback therefore sets the final status.
        this.status = status;
        if (listener != null) {
            listener.onLoadingStatusChanged(this, status);
        }
    }
}
