/*
 * A LinearLayout that inflates its guide layout into itself on construction. It keeps a reference
 * to the more_specs_layout child for callers.
 */
package cn.callalin.bitauto.carserial.moonguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.bitauto.R;

public class MoonGuideView extends LinearLayout {

    private View moreSpecsLayout;

    public MoonGuideView(Context context) {
        // Each constructor chains to the three-argument one, so init runs exactly once whichever
        // is used.
        this(context, null);
    }

    public MoonGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoonGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.bitauto__serial_guide, this);
        // Looked up once after inflation and cached for getMoreSpecsLayout.
        moreSpecsLayout = findViewById(R.id.more_specs_layout);
    }

    public View getMoreSpecsLayout() {
        return moreSpecsLayout;
    }
}
