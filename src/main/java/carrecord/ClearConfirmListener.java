/*
 * Confirmation handler for the clear-all dialog. It holds the fragment and asks it, through its
 * static helper, to delete every record.
 */
package carrecord;

import cn.callalin.bitauto.view.ConfirmDialog;

/**
 * Deletes all records once clearing is confirmed, then reloads.
 */
public class ClearConfirmListener implements ConfirmDialog.OnClickListener {
    public final RecordListFragment fragment;

    public ClearConfirmListener(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        RecordListFragment.deleteAllRecordsFor(fragment);
    }
}
