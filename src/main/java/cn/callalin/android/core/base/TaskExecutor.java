package cn.callalin.android.core.base;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The name the screens run their background tasks by: {@link CallalinConfig}'s executor.
 */
public class TaskExecutor extends CallalinConfig {
}
