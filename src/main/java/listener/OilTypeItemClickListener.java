/*
 * Handles a tap in an oil grid. It finds the enclosing SelectOilTypeLayout, reports the oil number
 * to that layout's callback, then asks the callback to hide the layout.
 */
package listener;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import callback.OilTypeCallback;

import cn.callalin.calmetec.chezhubang.model.OilTypeData;
import cn.callalin.calmetec.chezhubang.view.SelectOilTypeLayout;

/**
 * An oil was tapped in one kind's grid: it becomes the chosen oil and the picker closes.
 */
public final class OilTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectOilTypeLayout.OilTypeSection section;

    public OilTypeItemClickListener(SelectOilTypeLayout.OilTypeSection section) {
        this.section = section;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the tapped position; it may be null.
        OilTypeData.OilTypeItem item = (OilTypeData.OilTypeItem) parent.getItemAtPosition(position);
        SelectOilTypeLayout layout = findLayout(parent);
        // Does nothing when the item, the enclosing layout or its callback is missing, so a grid
        // that is not inside the picker just ignores taps.
        if (item == null || layout == null || layout.getCallback() == null) {
            return;
        }
        OilTypeCallback callback = layout.getCallback();
        // The selection is reported before hiding, so the callback already has the new oil when
        // the layout closes.
        OilTypeCallback.selectOilType(callback, item.oilNo);
        OilTypeCallback.hideOilTypeLayout(callback, layout);
    }

    private static SelectOilTypeLayout findLayout(View view) {
        // Starts from the grid's parent and walks up; it returns null when no ancestor is a
        // SelectOilTypeLayout.
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof SelectOilTypeLayout)) {
            parent = parent.getParent();
        }
        return (SelectOilTypeLayout) parent;
    }
}
