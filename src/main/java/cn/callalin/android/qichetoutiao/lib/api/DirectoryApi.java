/*
 * Fetches the entries of a car guide directory by GET and parses them into DirectoryEntity
 * objects. getBuyingCarDirectories is the same request with the fixed buying guide id.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.DirectoryEntity;

import java.util.List;

/**
 * The entries of a car guide directory.
 */
public class DirectoryApi extends BaseNewsApi {

    public static final String PATH = "/api/open/v3/directory/list.htm";
    /** The directory of the car buying guide. */
    public static final long BUYING_CAR_DIRECTORY_ID = 2L;

    public List<DirectoryEntity> getDirectoryList(long directoryId) throws ApiException, HttpException, InternalException {
        // For directoryId 2, the id used by getBuyingCarDirectories, the request path ends
        // "?directoryId=2".
        return httpGetDataList(PATH + "?directoryId=" + directoryId, DirectoryEntity.class);
    }

    /**
     * The sections of the car buying guide.
     */
    public List<DirectoryEntity> getBuyingCarDirectories() throws ApiException, HttpException, InternalException {
        return getDirectoryList(BUYING_CAR_DIRECTORY_ID);
    }
}
