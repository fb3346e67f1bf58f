/*
 * Defines the send modes as constants that each react to the three stages of a send attempt.
 * onPreSend runs before sending, then onSendSuccess or onSendFail runs depending on the result.
 * Only SCHEDULE changes StatPreferences. The other constants leave every hook empty.
 */
package cn.callalin.android.core.stat.oort.strategy;

import cn.callalin.android.core.StatPreferences;
import cn.callalin.android.core.stat.oort.send.LogSendInfo;

/**
 * 日志发送策略
 */
public enum LogStrategy {

    NONE {
        @Override
        public void onPreSend(LogSendInfo spec) {
            // do nothing
        }

        @Override
        public void onSendSuccess(LogSendInfo spec) {
            // do nothing
        }

        @Override
        public void onSendFail(LogSendInfo spec) {
            // do nothing
        }
    },
    ON_LAUNCH {
        @Override
        public void onPreSend(LogSendInfo spec) {
            // do nothing
        }

        @Override
        public void onSendSuccess(LogSendInfo spec) {
            // do nothing
        }

        @Override
        public void onSendFail(LogSendInfo spec) {
            // do nothing
        }
    },
    /**
     * 实时发送
     */
    REAL_TIME {
        @Override
        public void onPreSend(LogSendInfo spec) {
            // do nothing
        }

        @Override
        public void onSendSuccess(LogSendInfo spec) {
            // do nothing
        }

        @Override
        public void onSendFail(LogSendInfo spec) {
            // do nothing
        }
    },
    /**
     * 时间调度发送
     */
    SCHEDULE {
        @Override
        public void onPreSend(LogSendInfo spec) {
            // Clears the unsent size and stamps the send time before the result is known.
            // onSendFail undoes this, so it relies on this hook running first.
            StatPreferences.setUnsentLogSize(0);
            StatPreferences.setLastSendTime(System.currentTimeMillis());
        }

        @Override
        public void onSendSuccess(LogSendInfo spec) {
            // do nothing
        }

        @Override
        public void onSendFail(LogSendInfo spec) {
            if (spec != null) {
                // Adds back the size of the batch that failed. For example, a counter zeroed
                // before the send plus a 300-byte batch returns to 300. It also restores the send
                // time the spec carries. With a null spec, the zeroed counter and the new time are
                // kept.
                StatPreferences.setUnsentLogSize(StatPreferences.getUnsentLogSize() + spec.getLogSize());
                StatPreferences.setLastSendTime(spec.getLastSendTime());
            }
        }
    };

    public abstract void onPreSend(LogSendInfo spec);

    public abstract void onSendSuccess(LogSendInfo spec);

    public abstract void onSendFail(LogSendInfo spec);
}
