/*
 * Builds the contact section of a quick lead form: a vertical LinearLayout that inflates its own
 * child layout and keeps references to the name and phone inputs, the change-city row and its city
 * text, and the loan row and its message text. Nothing here fills or validates these views;
 * callers get them through the getters and set text and listeners themselves.
 */
package com.solvino.qichebaojia.lib.app.clue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.ToastFormEditText;

/**
 * 快速留资联系方式区
 */
public class ClueInputView extends LinearLayout {
    private ToastFormEditText nameInputView;
    private ToastFormEditText phoneInputView;
    private View changeCityView;
    private TextView cityView;
    private View loanView;
    private TextView loanMessageView;

    public ClueInputView(Context context) {
        this(context, null);
    }

    public ClueInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClueInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Reached from every constructor, because the one- and two-argument constructors chain into
     * the three-argument one, so the layout is inflated exactly once per instance.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.bitauto__horizontal_divider_margin));
        // SHOW_DIVIDER_MIDDLE draws the divider only between the children that inflate adds below,
        // never above the first row or below the last.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        inflate(context, R.layout.bitauto__clue_input_view, this);

        // The lookups must follow inflate because they search the inflated tree; a missing id
        // leaves the field null, which the getter then returns, and an id bound to another view
        // type makes the cast throw ClassCastException.
        nameInputView = (ToastFormEditText) findViewById(R.id.name_input_view);
        phoneInputView = (ToastFormEditText) findViewById(R.id.phone_input_view);

        changeCityView = findViewById(R.id.change_city_view);
        cityView = (TextView) findViewById(R.id.city_view);
        loanView = findViewById(R.id.loan_view);
        loanMessageView = (TextView) findViewById(R.id.loan_message_view);
    }

    public ToastFormEditText getNameInputView() {
        return nameInputView;
    }

    public ToastFormEditText getPhoneInputView() {
        return phoneInputView;
    }

    public View getChangeCityView() {
        return changeCityView;
    }

    public TextView getCityView() {
        return cityView;
    }

    public View getLoanView() {
        return loanView;
    }

    public TextView getLoanMessageView() {
        return loanMessageView;
    }
}
