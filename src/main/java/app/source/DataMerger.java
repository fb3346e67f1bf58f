/*
 * Receives a source's dataList and the newly arrived items; DataSourceController never passes null
 * as moreData.
 */
package app.source;

import java.util.List;

public interface DataMerger<DataType> {
    void merge(List<DataType> dataList, List<DataType> moreData);
}
