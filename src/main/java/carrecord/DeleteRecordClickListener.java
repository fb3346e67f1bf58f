/*
 * Confirmation handler for deleting one record. It captures the list position when the record is
 * pressed and looks up the record only when the user confirms.
 */
package carrecord;

import cn.callalin.bitauto.view.ConfirmDialog;
import cn.callalin.drunkremind.android.model.CarInfoEntity;

/**
 * Deletes the record at the long-pressed position once the deletion is confirmed, then reloads.
 */
public class DeleteRecordClickListener implements ConfirmDialog.OnClickListener {
    public final RecordListFragment fragment;
    public final int position;

    public DeleteRecordClickListener(RecordListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick() {
        // The position is read against the fragment's current list, so that list must still hold
        // the same record at that index. Entries are cast to CarInfoEntity.
        RecordListFragment.removeRecordFor(fragment, (CarInfoEntity) fragment.recordList.get(position));
    }
}
