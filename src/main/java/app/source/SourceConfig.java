/*
 * One data source: its id, the provider that fetches its pages and the merger that folds them into
 * its list.
 */
package app.source;

/**
 * 数据源配置
 */
public class SourceConfig<DataType> {

    public String id;

    public DataProvider<DataType> dataProvider;

    public DataMerger<DataType> merger;

    public DataMerger<DataType> getMerger() {
        return merger;
    }

    public void setMerger(DataMerger<DataType> merger) {
        this.merger = merger;
    }

    public DataProvider<DataType> getDataProvider() {
        return dataProvider;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }

    public void setDataProvider(DataProvider<DataType> dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Copies field references, so the copy and the original share the same provider and merger
     * objects.
     */
    public SourceConfig(SourceConfig<DataType> config) {

        this.id = config.id;
        this.dataProvider = config.dataProvider;
        this.merger = config.merger;
    }

    /**
     * The id becomes the dataMap key in DataSourceController and is compared ignoring case when
     * selecting or finding a source.
     */
    public SourceConfig(String id, DataProvider<DataType> dataProvider, DataMerger<DataType> merger) {
        this.id = id;

        this.dataProvider = dataProvider;
        this.merger = merger;
    }
}
