/*
 * Abstract CommonFetchMoreController whose adapter is fixed at construction and returned unchanged
 * from createAdapter, whatever ListView is passed.
 */
package app.topic;

import android.view.View;
import android.widget.ListView;

import adapter.DataAdapter;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

/**
 * A fetch-more list controller over the adapter it is made with: the list shows that adapter.
 */
public abstract class AdapterFetchMoreController<T, V extends View> extends CommonFetchMoreController<T, V> {

    private final DataAdapter<T, V> listAdapter;

    public AdapterFetchMoreController(DataAdapter<T, V> adapter) {
        // The inherited adapter field is set too, so the base class and createAdapter refer to the
        // same object.
        this.adapter = adapter;
        this.listAdapter = adapter;
    }

    @Override
    public DataAdapter<T, V> createAdapter(ListView listView) {
        return listAdapter;
    }
}
