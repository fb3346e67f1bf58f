/*
 * Item-click handler for the using-car directory grid. It maps the clicked position to its
 * directory entry and hands that entry, with the activity's serial id, to
 * UsingCarActivity.handleRedirect.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.qichetoutiao.lib.entity.DirectoryEntity;

import java.util.List;

/**
 * Opens what a directory entry leads to; the padding cell does nothing.
 */
class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
    private final UsingCarActivity activity;
    private final List<DirectoryEntity> data;

    DirectoryItemClickListener(UsingCarActivity activity, List<DirectoryEntity> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes data directly, so this list must match the adapter's rows one to
        // one.
        DirectoryEntity entity = data.get(position);
        // Entries carrying this sentinel id are skipped and trigger no redirect.
        if (entity.id != -12345678L) {
            UsingCarActivity.handleRedirect(entity, activity.serialId);
        }
    }
}
