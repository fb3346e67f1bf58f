/*
 * Lays out the controller's items as cells on a two-column grid and lets cells that carry a drag
 * position be drawn there instead. Setting a controller registers an observer, and each data
 * change rebuilds every child view and its computed grid position. onLayout places each cell at
 * its drag position if one is set, or else at its grid position. onMeasure sizes the height from
 * the number of rows the item count needs.
 */
package cn.callalin.android.saturn.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.drag.table.CellItem;
import cn.callalin.android.saturn.drag.table.SpanProvider;
import cn.callalin.android.saturn.drag.table.TableController;

import java.util.ArrayList;
import java.util.List;

public class DragTableLayout<T> extends FrameLayout {

    private TableController<T> controller;

    private int width;
    private int margin;

    private int cellWidth;
    private int cellHeight;
    private int column = 2; // 总共2列
    /**
     * Kept in controller order, one CellItem per child view; getViewItems returns this same list,
     * so callers see each rebuild.
     */
    private List<CellItem<T>> viewList = new ArrayList<>();
    private int paddingBottom;

    public DragTableLayout(Context context) {
        super(context);
    }

    public DragTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.Saturn__TableLayout);
        typedArray.recycle();
    }

    /**
     * Fails fast without a controller, then drops all old views and cells so the table always
     * matches the controller's current list.
     */
    private void rebuildCells() {
        if (controller == null) {
            throw new IllegalArgumentException("controller can not be null!");
        }
        removeAllViews();
        viewList.clear();
        for (int i = 0; i < controller.getCount(); i++) {
            // add view
            CellItem<T> cellItem = new CellItem<>();
            T dt = controller.getList().get(i);
            View view = controller.createView(i, this, dt, cellItem);
            view.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));
            cellItem.setView(view);
            cellItem.setData(dt);

            // Span sizes are copied only from data that implements SpanProvider; other items keep
            // CellItem's defaults.
            if (dt instanceof SpanProvider) {
                SpanProvider sp = (SpanProvider) dt;
                cellItem.setHorizontalSpan(sp.getHorizontalSpan());
                cellItem.setVerticalSpan(sp.getVerticalSpan());
            }

            // Items fill rows left to right; columnIndex counts from 1, so margins appear before
            // each cell and before each row.
            int rowIndex = i / column;
            int columnIndex = i % column + 1;
            // Example with margin 10, cellWidth 100 and cellHeight 80: item 3 is in row 1, column
            // 2, so top = 80 + 2*10 = 100 and left = 2*10 + 100 = 120.
            int top = rowIndex * cellHeight + (rowIndex + 1) * margin;

            int left = margin * columnIndex + (columnIndex - 1) * cellWidth;

            cellItem.setTop(top);
            cellItem.setLeft(left);

            viewList.add(cellItem);
            addView(view);
        }
        requestLayout();
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public List<CellItem<T>> getViewItems() {
        return viewList;
    }

    public TableController<T> getController() {
        return controller;
    }

    public void setController(TableController<T> controller) {
        this.controller = controller;
        // Each call registers a new observer, and only later onChanged calls build the cells;
        // setting the controller alone builds nothing.
        this.controller.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuildCells();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isInEditMode()) {
            return;
        }

        for (CellItem<T> holder : viewList) {
            View view = holder.getView();
            // A drag position of exactly (0,0) counts as "not moved", so such a cell falls back to
            // its grid slot.
            if (holder.getDragLeft() == 0 && holder.getDragTop() == 0) {
                // 如果没有移动过，就负责自动布局
                view.layout(holder.getLeft(),
                        holder.getTop(),
                        holder.getLeft() + view.getWidth(),
                        holder.getTop() + view.getHeight());
            } else { // 移动过了就负责显示用户移动后的位置
                view.layout(holder.getDragLeft(),
                        holder.getDragTop(),
                        holder.getDragLeft() + view.getWidth(),
                        holder.getDragTop() + view.getHeight());

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode()) {
            return;
        }

        // Rounds the row count up, so five items in two columns take three rows.
        int rowCount = (controller.getCount() % column) == 0 ? (controller
                .getCount() / column) : (controller.getCount() / column + 1);

        // Outside edit mode the controller must already be set, because the row count reads its
        // item count.
        int heightSize = (cellHeight + margin) * rowCount + paddingBottom;
        setMeasuredDimension(width, heightSize);
    }
}
