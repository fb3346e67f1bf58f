/*
 * Frees stored logs for a uuid through LogDao in several ways, each keeping StatPreferences'
 * unsent-log size in step with what was deleted. Callers pick a constant and call drop.
 */
package cn.callalin.android.core.stat.oort.strategy;

import cn.callalin.android.core.StatPreferences;
import cn.callalin.android.core.stat.oort.data.LogDao;

/**
 * 日志丢弃策略
 */
public enum DropStrategy {
    /**
     * 全部丢弃（含等待补发日志）
     */
    ALL {
        @Override
        public void drop(String uuid) {
            LogDao.deleteAll(uuid);
            // Every row is gone, so the counter is reset rather than reduced.
            StatPreferences.setUnsentLogSize(0);
        }
    },
    LOW_PRIORITY {
        @Override
        public void drop(String uuid) {
            // TODO
        }
    },
    /**
     * 固定数量法
     */
    FIX_NUM {
        @Override
        public void drop(String uuid) {
            // Subtracts the size of the rows actually deleted, so the counter stays in bytes.
            final int DROP_NUM = 50;
            final long droppedSize = LogDao.deleteByCount(uuid, DROP_NUM);
            StatPreferences.setUnsentLogSize(StatPreferences.getUnsentLogSize() - droppedSize);
        }
    },
    /**
     * 滞回因数法
     */
    HYSTERESIS_FACTOR {
        @Override
        public void drop(String uuid) {
            final long SIZE_TO_REDUCE = 512 * 1024L;    // 512K
            // Subtracts the size LogDao reports as deleted. For example, 800K unsent minus 512K
            // dropped leaves 288K.
            final long droppedSize = LogDao.deleteBySize(uuid, SIZE_TO_REDUCE);
            StatPreferences.setUnsentLogSize(StatPreferences.getUnsentLogSize() - droppedSize);
        }
    };

    public abstract void drop(String uuid);
}
