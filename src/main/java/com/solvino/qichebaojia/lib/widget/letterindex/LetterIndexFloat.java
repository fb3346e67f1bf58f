/*
 * Floating indicator that shows either a letter or an image. It switches between two child views
 * it finds by id after XML inflation.
 */
package com.solvino.qichebaojia.lib.widget.letterindex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class LetterIndexFloat extends RelativeLayout {

    private TextView tvLetterShow; // 显示字母
    private ImageView ivLetterShow; // 显示图片

    public LetterIndexFloat(Context context) {
        super(context);
    }

    public LetterIndexFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndexFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLetterShow = findViewById(R.id.tv_letter_index);
        ivLetterShow = findViewById(R.id.iv_letter_index);
    }

    public void setShowLetter(String letter) {
        // Hides the image before showing the text, so only one of the two is ever visible.
        ivLetterShow.setVisibility(GONE);
        tvLetterShow.setVisibility(VISIBLE);
        tvLetterShow.setText(letter);
    }

    public void setShowLetter(Drawable drawable) {
        // The mirror of the text overload: it hides the text and shows the drawable.
        tvLetterShow.setVisibility(GONE);
        ivLetterShow.setVisibility(VISIBLE);
        ivLetterShow.setImageDrawable(drawable);
    }
}
