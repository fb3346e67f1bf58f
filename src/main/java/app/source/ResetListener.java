/*
 * List listener that each SourceListView registers. Only onListChanged does anything, calling the
 * view's abstract onReset, and shouldIntercept returns false.
 */
package app.source;

import java.util.List;

public class ResetListener implements DataListener {

    public final SourceListView sourceView;

    public ResetListener(SourceListView sourceView) {
        this.sourceView = sourceView;
    }

    @Override
    public void onListChanged(List configs) {
        sourceView.onReset();
    }

    @Override
    public boolean shouldIntercept(SourceData data) {
        return false;
    }

    @Override
    public void onSelected(SourceData data) {

    }
}
