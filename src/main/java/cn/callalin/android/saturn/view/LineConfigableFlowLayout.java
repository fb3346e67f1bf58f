/*
 * Measures children for a flow layout that wraps them into lines and can cap how many lines are
 * built. onMeasure measures each visible child, wraps it in a ViewDefinition, and stores the
 * available size and measure modes in the shared config. fillLinesWithLimit then groups the views
 * into lines, and CommonLogic computes line and child positions and applies gravity. The positions
 * are pushed to the children and the layout's own size is set. The views and lines lists are
 * reused, so they are cleared at the start of every measure pass.
 */
package cn.callalin.android.saturn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class LineConfigableFlowLayout extends FlowLayout {
    boolean lineLimitReached;
    /**
     * Line cap, set to -1 by init; fillLinesWithLimit only enforces positive values, so zero or
     * below means no limit.
     */
    int maxLineCnt;

    public LineConfigableFlowLayout(Context context) {
        super(context);
        init();
    }

    public LineConfigableFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineConfigableFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        lineLimitReached = false;
        maxLineCnt = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // 根据所有的 child 构造 ViewDefinition view 列表
        views.clear();
        lines.clear();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            // GONE children are never added to views, so they take no space and get no position.
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height)
            );

            ViewDefinition view = new ViewDefinition(config, child);
            view.setWidth(child.getMeasuredWidth());
            view.setHeight(child.getMeasuredHeight());
            view.setNewLine(lp.isNewLine());
            view.setGravity(lp.getGravity());
            view.setWeight(lp.getWeight());
            view.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);

            views.add(view);
        }
        // Available size excludes padding; the line fit checks and gravity work inside this box.
        config.setMaxWidth(MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft());
        config.setMaxHeight(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
        config.setWidthMode(MeasureSpec.getMode(widthMeasureSpec));
        config.setHeightMode(MeasureSpec.getMode(heightMeasureSpec));
        // With an unspecified main-axis mode there is no fit check, so lines break only on an
        // explicit new-line flag.
        config.setCheckCanFit(config.getLengthMode() != MeasureSpec.UNSPECIFIED);

        fillLinesWithLimit(views, lines, config, maxLineCnt);
        CommonLogic.calculateLinesAndChildPosition(lines);

        int maxLength = 0;
        int lineCnt = lines.size();
        for (int i = 0; i < lineCnt; ++i) {
            LineDefinition line = lines.get(i);
            int length = line.getLineLength();
            maxLength = Math.max(maxLength, length);
        }
        // lines is never empty here because fillLinesWithLimit always adds a first line, even with
        // no children; start plus thickness of the last line gives the total cross-axis size.
        LineDefinition lastLine = lines.get(lines.size() - 1);
        int thickness = lastLine.getLineStartThickness() + lastLine.getLineThickness();

        // maxLength and thickness are size info of the content.
        // If extra space is left, we will try to apply gravity to
        // center/right the content window.
        int contentLength = CommonLogic.findSize(config.getLengthMode(), config.getMaxLength(), maxLength);
        int contentThickness = CommonLogic.findSize(config.getThicknessMode(), config.getMaxThickness(), thickness);
        CommonLogic.applyGravityToLines(lines, contentLength, contentThickness, config);
        // And, during the time we loop for the lines, we
        // loop for children there again
        for (int i = 0; i < lineCnt; ++i) {
            super.applyPositionsToViews(lines.get(i));
        }

        int measuredWidth = getPaddingLeft() + getPaddingRight();
        int measuredHeight = getPaddingTop() + getPaddingBottom();
        // For horizontal flow the longest line sets the width and the stacked lines set the
        // height; vertical flow swaps the two.
        if (config.getOrientation() == LinearLayout.HORIZONTAL) {
            measuredWidth += maxLength;
            measuredHeight += thickness;
        } else {
            measuredWidth += thickness;
            measuredHeight += maxLength;
        }

        setMeasuredDimension(
                resolveSize(measuredWidth, widthMeasureSpec),
                resolveSize(measuredHeight, heightMeasureSpec)
        );
    }

    /**
     * When a break is needed but would exceed the cap, it returns at once, so that view and every
     * later one are left out of all lines. Example: with maxLineCount 2 and two lines built, 2 + 1
     * > 2 stops the fill.
     */
    private void fillLinesWithLimit(List<ViewDefinition> views, List<LineDefinition> lines, ConfigDefinition config, int maxLineCount) {
        LineDefinition line = new LineDefinition(config);
        lines.add(line);
        int count = views.size();
        for (int i = 0; i < count; ++i) {
            ViewDefinition viewInfo = views.get(i);
            // check new line flag
            boolean needNewLine = viewInfo.isNewLine();
            // An explicit new-line flag always forces a break; otherwise a break happens only when
            // fit checking is on and the view does not fit.
            if (!needNewLine && config.isCheckCanFit()) {
                needNewLine = !line.canFit(viewInfo);
            }

            if (needNewLine) {
                if (lines.size() + 1 > maxLineCount && maxLineCount > 0) {
                    return;
                }
                line = new LineDefinition(config);
                // In vertical flow with layout direction 1, new lines are inserted at the front,
                // reversing line order.
                if (config.getOrientation() == LinearLayout.VERTICAL && config.getLayoutDirection() == 1) {
                    lines.add(0, line);
                } else {
                    lines.add(line);
                }
            }

            // In horizontal flow with layout direction 1, each view is inserted at the front of
            // its line, reversing order within the line.
            if (config.getOrientation() == LinearLayout.HORIZONTAL && config.getLayoutDirection() == 1) {
                line.addView(0, viewInfo);
            } else {
                line.addView(viewInfo);
            }
        }
    }

    /**
     * The value is read only in onMeasure, so it applies from the next measure pass.
     */
    public void setMaxLineCnt(int maxLineCnt) {
        this.maxLineCnt = maxLineCnt;
    }
}
