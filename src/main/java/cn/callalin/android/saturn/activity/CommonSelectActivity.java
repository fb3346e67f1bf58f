/*
 * Lets the user pick one or several SelectItem entries from a list passed in the launching Intent,
 * and returns the picks as the activity result. init reads the items, the selection cap and the
 * default indices. updateUI then preselects those indices and binds SelectAdapter to the list.
 * Each row is a SimpleCheckBox inside a CheckableWrapper, and its click listener edits the shared
 * selectedItems list, which both the adapter and saveResult read. With a cap of 1, a tap saves and
 * closes at once; with a larger cap, picks are returned only when the title bar's save text is
 * tapped.
 */
package cn.callalin.android.saturn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.topic.SelectItem;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用选择页面
 */
@ContentView(resName = "saturn__activity_common_select")
public class CommonSelectActivity extends SaturnActivity {

    /**
     * 选项列表
     */
    private List<SelectItem> items;

    /**
     * navigationBar
     */
    @ViewById
    private NavigationBarLayout navigationBar;

    /**
     * 列表控件
     */
    @ViewById
    private ListView commonSelectListView;

    /**
     * 最多可选择数量
     */
    private int maxSelectCount;

    /**
     * 列表适配器
     */
    private SelectAdapter adapter;

    /**
     * 默认选中项集合, 可多选
     */
    private int[] selectedIndices;

    /**
     * 已经选择的项目
     */
    private ArrayList<SelectItem> selectedItems = new ArrayList<SelectItem>();

    @AfterViews
    public void init() {
        items = getIntent().getParcelableArrayListExtra("EXTRA_ITEMS");
        // A missing cap defaults to 1, which puts the page in single-select mode.
        maxSelectCount = getIntent().getIntExtra("EXTRA_MAX_SELECT_COUNT", 1);
        // Defaults come as an int array or, when that lookup gives null, as a single int under the
        // same key. With neither, the first row is preselected. Example: an int extra of 2 becomes
        // {2}, and no extra becomes {0}.
        selectedIndices = getIntent().getIntArrayExtra("EXTRA_DEFAULT_SELECTED_INDEX");
        if (selectedIndices == null) {
            int selectedIndex = getIntent().getIntExtra("EXTRA_DEFAULT_SELECTED_INDEX", -1);
            if (selectedIndex != -1) {
                selectedIndices = new int[]{selectedIndex};
            } else {
                selectedIndices = new int[]{0};
            }
        }

        updateUI();
    }

    private void updateUI() {
        // The back arrow closes without calling saveResult, so in multi-select mode picks are not
        // returned unless the save text was tapped.
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        navigationBar.setTitle(getIntent().getStringExtra("EXTRA_TITLE"));

        // A missing item extra becomes an empty list, so the adapter and the index checks work on
        // size 0.
        if (items == null) {
            items = new ArrayList<SelectItem>();
        }

        // 多选需要创建保存按钮
        if (maxSelectCount > 1) {
            // Only multi-select pages get an explicit save button; single-select pages save on the
            // tap itself.
            TextView tvSave = navigationBar.createTextView("保存", getResources().getColor(R.color.core__title_bar_text_color));
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveResult();
                    finish();
                }
            });
            navigationBar.getRightPanel().addView(tvSave);
        }

        // 选中默认选项
        if (selectedIndices != null) {
            // Each default index goes through selectItem, so out-of-range indices are skipped and
            // indices past the cap are dropped. Example: with cap 2, six items and {0, 3, 5}, only
            // items 0 and 3 end up selected.
            for (int index : selectedIndices) {
                selectItem(index);
            }
        }

        // The adapter is created after the defaults are applied, so the first rows drawn already
        // show their check marks.
        adapter = new SelectAdapter();
        commonSelectListView.setAdapter(adapter);

    }

    /**
     * 绑定点击事件
     *
     * @param wrapper checkable wrapper
     * @param index   item index
     */
    private void bindClickListener(final CheckableWrapper wrapper, final int index) {
        wrapper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (maxSelectCount == 1) {
                    // 单选
                    clearCheck();
                    // Clearing first empties selectedItems, so under cap 1 selectItem always has
                    // room and succeeds for a valid index. notifyDataSetChanged redraws the
                    // previously checked row as unchecked.
                    wrapper.setChecked(selectItem(index));
                    saveResult();
                    // 保存完之后直接返回
                    finish();
                } else {
                    // 多选
                    if (isItemSelected(index)) {
                        // Tapping a selected row removes it from selectedItems and clears its
                        // mark.
                        deselectItem(index);
                        wrapper.setChecked(false);
                    } else {
                        // The row is checked only when selectItem succeeds. Example: with cap 2
                        // and two items already picked, tapping a third leaves that row unchecked.
                        wrapper.setChecked(selectItem(index));
                    }
                }
            }
        });
    }

    /**
     * 保存选项
     */
    private void saveResult() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, selectedItems);
        // 做兼容处理, 对于 maxSelectCount=1 的情况,
        // EXTRA_RETURN_RESULT 可以直接获取 SelectItem 对象
        if (maxSelectCount == 1 && selectedItems.size() != 0) {
            // Putting under the same key replaces the list, so single-select callers receive one
            // SelectItem. A single-select result with nothing picked still carries the empty list.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, selectedItems.get(0));
        }
        // RESULT_OK is set even when nothing is selected.
        setResult(RESULT_OK, intent);
    }

    /**
     * 选择第 index 项
     *
     * @param index item index
     * @return 是否选择成功
     */
    private boolean selectItem(final int index) {
        // Adds only while below the cap and for 0 <= index < items.size(). The return value says
        // whether the item was added, and callers use it as the row's check state.
        if (selectedItems.size() < maxSelectCount) {
            if (index >= 0 && index <= items.size() - 1) {
                return selectedItems.add(items.get(index));
            }
        }
        return false;
    }

    /**
     * 清除已经选择的值
     */
    private void clearCheck() {
        selectedItems.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 取消选择
     *
     * @param index item index
     */
    private void deselectItem(final int index) {
        // Removes the first entry equal to the item at index. isItemSelected also matches by
        // SelectItem equality, so both work on item objects, not positions.
        selectedItems.remove(items.get(index));
    }

    /**
     * 选项是否被选择过
     *
     * @param index item index
     * @return 是否已选择
     */
    private boolean isItemSelected(final int index) {
        return selectedItems.contains(items.get(index));
    }

    @Override
    public String getStatName() {
        return "通用选项选择";
    }

    /**
     * list item adapter
     */
    private class SelectAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is built on every call and its check state is read from
            // selectedItems, so a refresh after clearCheck shows the current selection.
            SimpleCheckBox checkBox = new SimpleCheckBox(CommonSelectActivity.this);
            checkBox.setText(items.get(position).getLabel());

            // 创建一个能多选的 checkable
            CheckableWrapper wrapper = new CheckableWrapper(checkBox);
            wrapper.setChecked(isItemSelected(position));

            // 绑定点击事件
            bindClickListener(wrapper, position);

            return checkBox;
        }
    }

    /**
     * checkbox wrapper
     */
    private static class CheckableWrapper implements Checkable {
        /**
         * Any Checkable can be wrapped, but getView casts it to View, so the wrapped object must
         * also be a View, as SimpleCheckBox is.
         */
        private final Checkable checkable;

        public CheckableWrapper(final Checkable checkable) {
            this.checkable = checkable;
        }

        @Override
        public void setChecked(final boolean checked) {
            checkable.setChecked(checked);
        }

        @Override
        public boolean isChecked() {
            return checkable.isChecked();
        }

        @Override
        public void toggle() {
            checkable.toggle();
        }

        /**
         * get checkable raw view
         *
         * @return the wrapped view
         */
        public View getView() {
            return (View) checkable;
        }
    }

    /**
     * Simple CheckBox
     */
    private static class SimpleCheckBox extends TextView implements Checkable {
        /**
         * The check state lives in this field; the right-hand icon only mirrors it.
         */
        private boolean checked;

        public SimpleCheckBox(Context context) {
            super(context);
            initUI();
        }

        public SimpleCheckBox(Context context, AttributeSet attrs) {
            super(context, attrs);
            initUI();
        }

        public SimpleCheckBox(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initUI();
        }

        /**
         * init UI
         */
        private void initUI() {
            // 10dp vertical and 20dp horizontal padding are converted to pixels for the screen
            // density.
            int paddingY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
            int paddingX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
            // ListView rows take AbsListView.LayoutParams. Full width places the check icon at the
            // row's right edge.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            setPadding(paddingX, paddingY, paddingX, paddingY);
            setGravity(Gravity.CENTER_VERTICAL);
            setTextColor(getContext().getResources().getColor(R.color.saturn__common_item_text_color));
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.saturn__selector_list_item_white_gray));
            setLayoutParams(layoutParams);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;

            if (checked) {
                // set the right check
                Drawable drawable = getResources().getDrawable(R.drawable.saturn__common_select_item_check_icon);
                // setCompoundDrawables uses the drawable's current bounds, so the bounds are set
                // to its intrinsic size first; otherwise the icon would have no drawing area.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                setCompoundDrawables(null, null, drawable, null);
            } else {
                // Unchecking removes every compound drawable, not only the right one.
                setCompoundDrawables(null, null, null, null);
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            // toggle routes through setChecked so the icon stays in step with the field.
            setChecked(!isChecked());
        }
    }
}
