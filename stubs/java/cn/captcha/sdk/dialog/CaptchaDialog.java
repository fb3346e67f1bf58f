/*
 * Stand-in for the captcha SDK's dialog (an outside service, not on Maven Central): a plain dialog
 * with the task's title and one button; the button stands for solving the captcha and reports the
 * challenge back with a validate and seccode made from it. Only the members the app calls.
 */
package cn.captcha.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptchaDialog extends Dialog {

    /** Told how the captcha went. */
    public interface CaptchaListener {
        void onSuccess(String challenge, String validate, String seccode);

        void onFail();
    }

    private final String challenge;
    private CaptchaListener captchaListener;

    public CaptchaDialog(Context context, String title, String captcha, final String challenge, boolean offline) {
        super(context);
        this.challenge = challenge;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        Button solve = new Button(context);
        solve.setText("完成验证");
        solve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (captchaListener != null) {
                    if (challenge == null || challenge.isEmpty()) {
                        captchaListener.onFail();
                    } else {
                        captchaListener.onSuccess(challenge, "validate-" + challenge, "seccode-" + challenge);
                    }
                }
            }
        });
        layout.addView(solve);
        setContentView(layout);
    }

    public void setCaptchaListener(CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    public String getChallenge() {
        return challenge;
    }
}
