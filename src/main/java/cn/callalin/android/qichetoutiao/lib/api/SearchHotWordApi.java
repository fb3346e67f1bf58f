/*
 * Fetches the hot search words with one GET that takes no parameters; the data list is read as
 * plain strings.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.List;

/**
 * The words searched most just now.
 */
public class SearchHotWordApi extends BaseNewsApi {

    public static final String PATH = "/api/open/v3/search/hot-words.htm";

    public List<String> getHotWords() throws ApiException, HttpException, InternalException {
        return httpGetDataList(PATH, String.class);
    }
}
