package app.source;

/**
 * May stop a page fetch of the selected source before it starts.
 */
public interface Interceptor<DataType> {
    /**
     * @return true to stop the fetch
     */
    boolean intercept(SourceData<DataType> data);
}
