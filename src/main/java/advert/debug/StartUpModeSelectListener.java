/*
 * Selection listener that stores the start-up mode at the picked position in the global debug
 * settings.
 */
package advert.debug;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.sdk.priv.util.debug.data.StartUpMode;

import org.jetbrains.annotations.NotNull;

import core.AdContext;

public final class StartUpModeSelectListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(@NotNull AdapterView<?> parent, @NotNull View view, int position, long id) {
        // The position follows values() order, matching the adapter's rows.
        AdContext.INSTANCE.getDebugSettings().setStartUpMode(StartUpMode.values()[position]);
    }

    @Override
    public void onNothingSelected(@NotNull AdapterView<?> parent) {
    }
}
