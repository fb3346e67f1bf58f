/*
 * Flow layout of selected tags, keyed by each tag's toString(), that inflates one child view per
 * tag and is hidden whenever it has no children. addTag stores the tag in selectedTags, inflates a
 * view, marks it with the same key and adds it; removeTag uses that key to find and remove the
 * child. A subclass can swap the layout through getTagViewLayoutId, add icons through
 * applyTagDrawables and react to each change through onTagsChanged.
 */
package cn.callalin.android.saturn.newly.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.widget.flowlayout.FlowLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SelectedTagsView extends FlowLayout {

    /**
     * Keyed by tag.toString(), so two tags with equal strings count as one and the second add is
     * ignored.
     */
    private Map<String, TagDetailJsonData> selectedTags = new HashMap<>();
    private TagClickListener tagClickListener;

    public SelectedTagsView(Context context) {
        super(context);
    }

    public SelectedTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts hidden; addTag makes it visible.
        setVisibility(GONE);
    }

    public void addTag(final TagDetailJsonData tag) {
        // Null tags and tags whose string is empty are skipped.
        if (tag != null && !StringUtils.isEmpty(tag.toString())) {
            if (!selectedTags.containsKey(tag.toString())) {
                selectedTags.put(tag.toString(), tag);

                FrameLayout tagView = createTagView();
                TextView tagTextView = (TextView) tagView.findViewById(R.id.tag);
                bindTagView(tagTextView, tag);
                // The listener is read at click time, so setTagClickListener may be called after
                // tags are added.
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tagClickListener != null) {
                            tagClickListener.onTagClick(tag);
                        }
                    }
                });
                // This view tag is the key removeTag passes to findViewWithTag.
                tagView.setTag(tag.toString());
                addView(tagView);
                setVisibility(VISIBLE);
                onTagsChanged(tag);
            }
        }
    }

    protected void bindTagView(TextView tagTextView, TagDetailJsonData tag) {
        tagTextView.setText(tag.getLabelName());
        applyTagDrawables(tagTextView, tag);
    }

    /** A subclass's icons on a tag's text; none here. */
    protected void applyTagDrawables(TextView textView, TagDetailJsonData data) {
    }

    /** A tag was added or removed; a subclass may lay itself out again. */
    public void onTagsChanged(TagDetailJsonData tagDetailJsonData) {
    }

    /**
     * A null collection throws from the loop; null elements are skipped by addTag.
     */
    public void addTags(Collection<TagDetailJsonData> tags) {
        for (TagDetailJsonData tag : tags) {
            addTag(tag);
        }
    }

    public void removeTag(TagDetailJsonData tag) {
        if (tag != null && !StringUtils.isEmpty(tag.toString())) {
            // Removing an unknown tag finds nothing in the map or the views, but visibility is
            // still rechecked and onTagsChanged still runs.
            selectedTags.remove(tag.toString());
            View view = findViewWithTag(tag.toString());
            if (view != null) {
                removeView(view);
            }
            // Visibility follows the child count, not the size of selectedTags.
            if (getChildCount() == 0) {
                setVisibility(GONE);
            }
            onTagsChanged(tag);
        }
    }

    public void removeTags(Collection<TagDetailJsonData> tags) {
        if (tags != null) {
            for (TagDetailJsonData tag : tags) {
                removeTag(tag);
            }
        }
    }

    /**
     * An overriding layout must contain a TextView with id tag, and its root must be a
     * FrameLayout, because createTagView casts it.
     */
    protected int getTagViewLayoutId() {
        return R.layout.saturn__view_selected_tag;
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    private FrameLayout createTagView() {
        return (FrameLayout) ViewUtils.inflateWithParent(this, getTagViewLayoutId());
    }

    public interface TagClickListener {
        void onTagClick(TagDetailJsonData tag);
    }
}
