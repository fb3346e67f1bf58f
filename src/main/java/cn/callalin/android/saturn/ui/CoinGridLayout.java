/*
 * Offers a fixed set of coin amounts as a single-choice grid with one column per amount;
 * getSelectedCoin maps the checked cell back to its amount.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import android.widget.ArrayAdapter;

/**
 * The coins an ask may offer its accepted answer, one to pick (none picked offers 0).
 */
public class CoinGridLayout extends GridView {
    private static final Integer[] COINS = {0, 5, 10, 20, 50};

    public CoinGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(COINS.length);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, COINS));
    }

    public int getSelectedCoin() {
        int position = getCheckedItemPosition();
        // For example, the third cell (position 2) gives 10, and no checked cell gives 0.
        return position == INVALID_POSITION ? 0 : COINS[position];
    }
}
