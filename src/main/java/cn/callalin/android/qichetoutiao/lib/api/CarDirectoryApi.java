/*
 * Fetches the children of one car guide directory by GET and parses the data list into
 * DirectoryEntity objects.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.DirectoryEntity;

import java.util.List;

/**
 * The sub-entries of a directory of the car use guide.
 */
public class CarDirectoryApi extends BaseNewsApi {

    public static final String PATH = "/api/open/v3/directory/children.htm";

    public List<DirectoryEntity> getDirectories(long parentId) throws ApiException, HttpException, InternalException {
        // The parent id goes straight into the query; for parentId 7 the path ends "?parentId=7".
        return httpGetDataList(PATH + "?parentId=" + parentId, DirectoryEntity.class);
    }
}
