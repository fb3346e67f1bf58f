/*
 * Reads a start-up time from the input field and passes it to StartUpManager when it is a positive
 * integer.
 */
package advert.debug;

import android.view.View;
import android.widget.EditText;

import core.AdContext;
import loader.StartUpManager;

public final class StartUpTimeClickListener implements View.OnClickListener {

    public final EditText inputView;

    public StartUpTimeClickListener(EditText inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View view) {
        int i = -1;
        try {
            i = Integer.parseInt(inputView.getText().toString().trim());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Text that cannot be parsed leaves -1, so "abc", "0" and "-5" all toast fail; " 30 " is
        // trimmed to 30 and set.
        if (i <= 0) {
            AdContext.INSTANCE.getDebugSettings().toast("fail");
            return;
        }
        StartUpManager.INSTANCE.setStartUpTime(i);
    }

}
