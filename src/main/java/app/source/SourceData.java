/*
 * Mutable per-source state held in DataSourceController.dataMap: selection, paging cursor, loading
 * and abandoned flags, the last exception and the items loaded so far.
 */
package app.source;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个数据源的显示内容
 */
public class SourceData<DataType> {

    public boolean selected;

    public boolean loading;
    public boolean abandoned;

    public String cursor;

    public SourceConfig<DataType> config;

    /**
     * Starts true, so the first loadMore on a new source passes the hasMore guard and fetches.
     */
    public boolean hasMore = true;

    public Exception exception;

    public List<DataType> dataList = new ArrayList<>();

    public SourceData(SourceConfig<DataType> config) {
        this.config = config;
    }

    @SuppressWarnings("unchecked")
    public SourceData<DataType> copy() {

        SourceData<DataType> newData = new SourceData<>(config);

        newData.cursor = cursor;
        newData.loading = loading;
        newData.hasMore = hasMore;
        newData.exception = exception;
        newData.selected = selected;
        newData.abandoned = abandoned;
        newData.dataList = new ArrayList<>(dataList);

        return newData;

    }

    @Override
    public String toString() {
        return "SourceData{" +
                "selected=" + selected +
                ", abandon=" + abandoned +
                ", cursor='" + cursor + '\'' +
                ", sourceConfig=" + config +
                ", hasMore=" + hasMore +
                '}';
    }
}
