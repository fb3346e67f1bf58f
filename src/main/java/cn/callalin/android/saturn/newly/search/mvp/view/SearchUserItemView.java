/*
 * Row view for a user search result, exposing its avatar, name and follow children for binding.
 * Only the two-argument constructor exists, so instances come from layout inflation rather than
 * new SearchUserItemView(context).
 */
package cn.callalin.android.saturn.newly.search.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class SearchUserItemView extends LinearLayout implements BaseView {
    public static SearchUserItemView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_user_item);
    }

    // 头像、昵称、关注
    private CallalinImageView avatar;
    private TextView name;
    private TextView follow;

    /**
     * Inflation from XML calls this constructor, which is why this one constructor is enough for
     * inflate(parent).
     */
    public SearchUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        name = (TextView) findViewById(R.id.name);
        avatar = (CallalinImageView) findViewById(R.id.avatar);
        // The children are found only after inflation, so the getters return null until
        // onFinishInflate has run.
        follow = (TextView) findViewById(R.id.follow);
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    public TextView getName() {
        return name;
    }

    public TextView getFollow() {
        return follow;
    }

    @Override
    public View getView() {
        return this;
    }
}
