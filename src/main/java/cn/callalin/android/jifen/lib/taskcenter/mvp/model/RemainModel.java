/*
 * Holds the remaining seconds before the next box opening as an immutable boxed Long, which may be
 * null.
 */
package cn.callalin.android.jifen.lib.taskcenter.mvp.model;

/**
 * The seconds left before the treasure box may be opened again.
 */
public class RemainModel {
    private final Long seconds;

    public RemainModel(Long seconds) {
        this.seconds = seconds;
    }

    public Long getSeconds() {
        return seconds;
    }
}
