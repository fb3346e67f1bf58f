/*
 * Takes a list of raw SourceConfig values and returns another list.
 */
package app.source;

import java.util.List;

/**
 * 数据源过滤器
 */
public interface SourceConfigFilter {

        List<SourceConfig> filter(List<SourceConfig> original);
    }
