/*
 * DialogFragment base that turns two failure cases into no-ops: having no dialog when the activity
 * is created, and show calls on a missing, destroyed or state-saved FragmentManager. getProperties
 * returns null unless overridden.
 */
package app.ui.common;

import app.base.PropertiesProvider;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.Map;

public abstract class SafeDialogFragment extends DialogFragment implements PropertiesProvider {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With showsDialog off, DialogFragment's own onActivityCreated skips setting up the
        // dialog's content, so this must run before super.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing a transaction after state is saved throws IllegalStateException, so such
        // calls are dropped silently; any other exception from show is printed.
        boolean cannotShow = manager == null || manager.isDestroyed() || manager.isStateSaved();
        if (cannotShow) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }
}
