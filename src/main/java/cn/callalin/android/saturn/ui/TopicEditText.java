/*
 * An EditText under the community's own type; its constructors only pass their arguments to the
 * parent and add no behaviour.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of a topic or reply.
 */
public class TopicEditText extends EditText {

    public TopicEditText(Context context) {
        super(context);
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
