/*
 * Builds a dialog in code with no window title: an optional title line sits above a scrolling
 * column of choice rows, 280dp wide. fillItems builds the rows from the item list at construction
 * and on each setItemList, and a tap dismisses the dialog before passing the row's index to the
 * listener.
 */
package cn.callalin.android.saturn.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title and a list of choices, each in its own colour; a tap reports the choice's
 * index and closes the dialog.
 */
public class ListDialog extends Dialog {

    public interface ItemClickListener {
        void onItemClicked(int index);
    }

    /**
     * One choice: its text and the colour resource it is drawn in.
     */
    public static class ItemData {
        private final String text;
        /**
         * Zero means the choice has no colour of its own, and its row is then drawn in
         * saturn__text_primary.
         */
        private final int colorRes;

        public ItemData(String text, int colorRes) {
            this.text = text;
            this.colorRes = colorRes;
        }

        public String getText() {
            return text;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    private final String title;
    /**
     * Never null, since a null list is swapped for an empty one; a given list is kept as it is,
     * not copied, so later edits to it show only after setItemList.
     */
    private List<ItemData> itemList;
    private ItemClickListener itemClickListener;
    private LinearLayout itemContainer;

    public ListDialog(Context context, String title, List<ItemData> itemList) {
        super(context);
        this.title = title;
        this.itemList = itemList == null ? new ArrayList<ItemData>() : itemList;
        // Must come before setContentView, because window features have to be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.saturn__item_background);
        // A null title leaves out the title line; when present, the title is drawn at 14sp,
        // smaller than the 16sp rows.
        if (title != null) {
            TextView titleView = createText(title, R.color.saturn__text_secondary);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            root.addView(titleView);
        }
        ScrollView scrollView = new ScrollView(context);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        // Rows go into a ScrollView, so a long list scrolls inside the dialog.
        scrollView.addView(itemContainer);
        root.addView(scrollView);
        setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        fillItems();
    }

    private int dp(float dp) {
        // Converts dp to pixels with the screen density and truncates to int; for example, 48dp at
        // density 2 is 96 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private TextView createText(String text, int colorRes) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(getContext().getResources().getColor(colorRes));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        // Every line is at least 48dp tall and centred, with 16dp of side padding.
        textView.setMinHeight(dp(48));
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    private void fillItems() {
        // Old rows are removed first, so refilling after setItemList does not append to the
        // previous rows.
        itemContainer.removeAllViews();
        for (int i = 0; i < itemList.size(); i++) {
            final int index = i;
            ItemData data = itemList.get(i);
            TextView itemView = createText(data.getText(), data.getColorRes() != 0 ? data.getColorRes() : R.color.saturn__text_primary);
            itemView.setBackgroundResource(R.drawable.saturn__selector_list_item_white_gray);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, and the listener is read at tap
                    // time, so it may be set after construction; with none set, a tap only closes
                    // the dialog.
                    dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(index);
                    }
                }
            });
            itemContainer.addView(itemView);
        }
    }

    public String getTitle() {
        return title;
    }

    public List<ItemData> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemData> itemList) {
        this.itemList = itemList == null ? new ArrayList<ItemData>() : itemList;
        fillItems();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
