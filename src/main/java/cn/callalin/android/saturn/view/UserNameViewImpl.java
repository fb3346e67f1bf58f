/*
 * A text view that is itself the user name view, so both the name text and the view handed out are
 * this same instance.
 */
package cn.callalin.android.saturn.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class UserNameViewImpl extends AppCompatTextView implements UserNameView {

    public UserNameViewImpl(Context context) {
        super(context);
    }

    public UserNameViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextView getNameTextView() {
        // The name text is this view, so setting the text on the returned object changes what this
        // view shows.
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
