/*
 * A vertical white block that lays out its children in horizontal rows. Each row is inflated from
 * a layout whose children are invisible, tagged placeholders; every added child replaces the next
 * placeholder, and a new row starts once none remain, so unused slots in the last row keep their
 * space.
 */
package cn.callalin.android.user.view.template;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;

public class ProfileBlockFlex extends LinearLayout {
    private LinearLayout currentGroup;
    /**
     * 19dp and 25dp converted to pixels for the row padding below.
     */
    private int smallPaddingPx;
    private int largePaddingPx;

    private void init() {
        smallPaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19,
                getContext().getResources().getDisplayMetrics());
        largePaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
                getContext().getResources().getDisplayMetrics());
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xffffffff);
    }

    public ProfileBlockFlex(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A row started after a full one gets the larger top padding, and the full row is reset to
        // top-only padding.
        if (currentGroup == null || getPlaceCount() == 0) {
            int padding = smallPaddingPx;
            if (currentGroup != null) {
                padding = largePaddingPx;
                currentGroup.setPadding(0, smallPaddingPx, 0, 0);
            }

            currentGroup = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.user__template_profile_page_block_flex_group, null);
            for (int i = 0; i < currentGroup.getChildCount(); i++) {
                View view = currentGroup.getChildAt(i);
                view.setVisibility(INVISIBLE);
                view.setTag("fuck");
            }
            currentGroup.setOrientation(HORIZONTAL);
            currentGroup.setPadding(0, padding, 0, smallPaddingPx);

            // 上面是初始化，下面是加入自己
            super.addView(currentGroup, getChildCount(), generateDefaultLayoutParams());
        }
        // Filled children come first, so the first placeholder sits at childCount - placeCount.
        // Example with four slots: the first child goes to index 0 and the placeholder pushed to
        // index 1 is removed; the second child then goes to index 1.
        int insertIndex = currentGroup.getChildCount() - getPlaceCount();
        currentGroup.addView(child, insertIndex, params);
        currentGroup.removeViewAt(insertIndex + 1);
    }

    /**
     * Counts placeholders by their tag; children with no tag compare as unequal and are not
     * counted.
     */
    private int getPlaceCount() {
        int count = 0;
        for (int i = 0; i < currentGroup.getChildCount(); i++) {
            if ("fuck".equalsIgnoreCase((String) currentGroup.getChildAt(i).getTag()))
                count++;
        }
        return count;
    }
}
