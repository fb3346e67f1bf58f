/*
 * Inflates the cover layout into this FrameLayout and looks up the image, the info overlay and its
 * text once, in the constructor. Callers load the picture and set or hide the count through the
 * getters; the view fills nothing itself.
 */
package cn.callalin.bitauto.carserial.serialcover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.view.BitautoImageView;

/**
 * A serial's cover picture with the count of its pictures laid over it.
 */
public class SerialCoverView extends FrameLayout {

    private BitautoImageView serialCoverImageView;
    private View serialImageInfoLayout;
    private TextView serialImageInfoTextView;

    public SerialCoverView(Context context) {
        this(context, null);
    }

    public SerialCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both lead here, so the lookups always run. If the
     * layout lacks an id, that id's getter returns null.
     */
    public SerialCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.bitauto__serial_cover, this);
        serialCoverImageView = (BitautoImageView) findViewById(R.id.serial_cover_image_view);
        serialImageInfoLayout = findViewById(R.id.serial_image_info_layout);
        serialImageInfoTextView = (TextView) findViewById(R.id.serial_image_info_text_view);
    }

    public BitautoImageView getSerialCoverImageView() {
        return serialCoverImageView;
    }

    public View getSerialImageInfoLayout() {
        return serialImageInfoLayout;
    }

    public TextView getSerialImageInfoTextView() {
        return serialImageInfoTextView;
    }
}
