/*
 * An AppCompatImageView that is its own SaturnView. getView returns this, so a presenter binds the
 * avatar straight to the image view.
 */
package cn.callalin.android.saturn.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A user's avatar picture.
 */
public class AvatarViewImpl extends AppCompatImageView implements SaturnView {

    public AvatarViewImpl(Context context) {
        super(context);
    }

    public AvatarViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
