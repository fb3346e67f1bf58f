/*
 * A compound footer that inflates its layout into itself and caches three sections: competing
 * serials, same-price used cars and same-serial used cars. Each section is a container layout
 * paired with its content view, so a caller can fill the content view and hide or show the whole
 * section through its layout. Every constructor chains to the three-argument one, so init runs
 * once per instance.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.view.CompeteSerialView;
import cn.callalin.bitauto.view.SameSerialErshoucheView;

public class SerialFooterView extends LinearLayout {

    private LinearLayout competeSerialLayout;
    private CompeteSerialView competeSerialView;
    private LinearLayout samePriceErshoucheLayout;
    private SameSerialErshoucheView samePriceErshoucheView;
    private LinearLayout sameSerialErshoucheLayout;
    private SameSerialErshoucheView sameSerialErshoucheView;

    public SerialFooterView(Context context) {
        this(context, null);
    }

    public SerialFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The child lookups below depend on this inflate having attached the layout first.
        inflate(context, R.layout.bitauto__serial_footer, this);
        // If an id is absent from the layout, findViewById returns null, and so does the matching
        // getter.
        competeSerialLayout = (LinearLayout) findViewById(R.id.compete_serial_layout);
        competeSerialView = (CompeteSerialView) findViewById(R.id.compete_serial_view);
        // Both used-car sections use the same SameSerialErshoucheView type and are told apart only
        // by their ids.
        samePriceErshoucheLayout = (LinearLayout) findViewById(R.id.same_price_ershouche_layout);
        samePriceErshoucheView = (SameSerialErshoucheView) findViewById(R.id.same_price_ershouche_view);
        sameSerialErshoucheLayout = (LinearLayout) findViewById(R.id.same_serial_ershouche_layout);
        sameSerialErshoucheView = (SameSerialErshoucheView) findViewById(R.id.same_serial_ershouche_view);
    }

    /**
     * The getters hand out the references found in init.
     */
    public LinearLayout getCompeteSerialLayout() {
        return competeSerialLayout;
    }

    public CompeteSerialView getCompeteSerialView() {
        return competeSerialView;
    }

    public LinearLayout getSamePriceErshoucheLayout() {
        return samePriceErshoucheLayout;
    }

    public SameSerialErshoucheView getSamePriceErshoucheView() {
        return samePriceErshoucheView;
    }

    public LinearLayout getSameSerialErshoucheLayout() {
        return sameSerialErshoucheLayout;
    }

    public SameSerialErshoucheView getSameSerialErshoucheView() {
        return sameSerialErshoucheView;
    }
}
