/*
 * Shows selected tags with an extra "add more" view that is kept after the tags. Layouts and the
 * location-icon flag come from XML attributes, or from defaults in the one-argument constructor.
 * The extra view is only created in onFinishInflate, so setMoreTagsClickedListener and
 * setMoreTagsVisible depend on that having run. After each tag change the view is removed and
 * added again so it stays last. Tags of type 6 get a location icon on the left.
 */
package cn.callalin.android.saturn.newly.topic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.search.widget.SelectedTagsView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

/**
 * 标签列表控件，自带一个添加更多按钮
 */
public class AddMoreSelectedTagsView extends SelectedTagsView {
    private View moreTagsView;
    // 更多按钮布局文件
    private int addMoreLayout;
    // 标签布局文件
    private int tagLayout;
    private boolean showLocationIcon;
    private Drawable locationIcon;

    public AddMoreSelectedTagsView(Context context) {
        super(context);
        addMoreLayout = R.layout.saturn__view_new_topic_tags_add_more;
        tagLayout = R.layout.saturn__view_new_topic_selected_tag;
        showLocationIcon = true;
    }

    public AddMoreSelectedTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute falls back to the same default that the one-argument constructor uses,
        // and the TypedArray is recycled in finally even if a read throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AddMoreSelectedTagsView, 0, 0);
        try {
            addMoreLayout = a.getResourceId(R.styleable.AddMoreSelectedTagsView_addMoreLayout, R.layout.saturn__view_new_topic_tags_add_more);
            tagLayout = a.getResourceId(R.styleable.AddMoreSelectedTagsView_tagLayout, R.layout.saturn__view_new_topic_selected_tag);
            showLocationIcon = a.getBoolean(R.styleable.AddMoreSelectedTagsView_showLocationIcon, true);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The icon is loaded here together with the button, so applyTagDrawables relies on
        // inflation having finished.
        moreTagsView = ViewUtils.inflate(getContext(), addMoreLayout);
        addView(moreTagsView);
        locationIcon = getResources().getDrawable(R.drawable.saturn__ic_tag_location);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setVisibility(VISIBLE);
    }

    @Override
    public void onTagsChanged(TagDetailJsonData tagDetailJsonData) {
        super.onTagsChanged(tagDetailJsonData);
        // Removing before adding moves the button to the end of the children; adding a view that
        // still has a parent would throw.
        removeView(moreTagsView);
        addView(moreTagsView);
    }

    public void setMoreTagsClickedListener(OnClickListener moreTagsClickedListener) {
        moreTagsView.setOnClickListener(moreTagsClickedListener);
    }

    @Override
    protected void applyTagDrawables(TextView textView, TagDetailJsonData data) {
        super.applyTagDrawables(textView, data);
        if (showLocationIcon) {
            // The order is left, top, right, bottom. Only the left slot is replaced, so top, right
            // and bottom drawables set by the superclass are kept.
            Drawable[] drawables = textView.getCompoundDrawables();
            // 地域标签在文字左侧显示定位图标
            if (data.getTagType() == 6) {
                textView.setCompoundDrawablesWithIntrinsicBounds(locationIcon, drawables[1], drawables[2], drawables[3]);
            } else {
                // Clears the left slot for non-location tags, so a reused TextView does not keep
                // an earlier location icon.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawables[1], drawables[2], drawables[3]);
            }
        }
    }

    public void setMoreTagsVisible(boolean visible) {
        // The parent check keeps each call idempotent: it avoids a double add, which would throw,
        // and skips removing a view that is already detached.
        if (visible && (moreTagsView.getParent() == null)) {
            addView(moreTagsView);
        } else if (!visible && (moreTagsView.getParent() != null)) {
            removeView(moreTagsView);
        }
    }

    @Override
    protected int getTagViewLayoutId() {
        return tagLayout;
    }
}
