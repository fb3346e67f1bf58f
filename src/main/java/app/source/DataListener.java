/*
 * Listener type held in DataSourceController.listListeners; every implementation shown here
 * returns false from shouldIntercept.
 */
package app.source;

import java.util.List;

public interface DataListener<DataType> {

    public boolean shouldIntercept(SourceData<DataType> data);

    public void onSelected(SourceData<DataType> data);

    public void onListChanged(List<SourceConfig<DataType>> source);

}
