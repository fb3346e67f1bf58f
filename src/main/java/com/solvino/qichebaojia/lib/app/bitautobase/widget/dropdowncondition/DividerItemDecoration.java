/*
 * Draws a vertical divider drawable between side-by-side RecyclerView children and makes room for
 * it. The drawable is loaded once in the constructor. onDraw puts it to the right of each child
 * except the last, and getItemOffsets widens the items' right edge by its intrinsic width.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget.dropdowncondition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvino.qichebaojia.lib.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerItemDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.bitauto__view_drop_down_condition_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Divider spans the parent's padded height, from top padding to height minus bottom
        // padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        // With three children, dividers are drawn after children 0 and 1; the break stops before
        // the last child.
        for (int i = 0; i < childCount; i++) {
            if(i==childCount-1){
                break;
            }
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int right = child.getRight();
            // Here left is the divider's left edge: the child's right edge plus its right margin.
            final int left = right+params.rightMargin;
            final int dividerRight = left+divider.getIntrinsicWidth();
            divider.setBounds(left, top, dividerRight, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // The inset depends only on the child count, not on which view is passed. With two or more
        // attached children, every view gets the divider width as its right inset.
        for (int i = 0; i < childCount; i++) {
            if(i==childCount-1){
                break;
            }
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
