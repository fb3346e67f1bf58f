/*
 * Holds one violation query's outcome in final fields set once by the package-private constructor,
 * so only this package builds results and screens only read them. The constructor checks nothing:
 * records, error code and message are kept exactly as given, whichever of success or failure they
 * belong to.
 */
package cn.callalin.xiaomi.android.wz.loader;

import java.util.List;

import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;

/**
 * What a violation query gave: the records, or an error code and message. A silent result is one
 * the user did not ask for.
 */
public class ViolationResult {

    private final boolean success;
    private final List<WeizhangRecordEntity> records;
    private final int errorCode;
    private final String message;
    private final boolean silent;

    ViolationResult(boolean success, List<WeizhangRecordEntity> records, int errorCode, String message, boolean silent) {
        this.success = success;
        this.records = records;
        this.errorCode = errorCode;
        this.message = message;
        this.silent = silent;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<WeizhangRecordEntity> getRecords() {
        return records;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSilent() {
        return silent;
    }
}
