/*
 * Runs one search call. The keyword is URL-encoded as UTF-8 and the type's constant name is
 * appended, and the inherited httpGetData parses the reply into a SearchResult.
 * SearchResultFragment calls it from a background task and passes only non-empty keywords.
 */
package cn.callalin.android.saturn.newly.search.data.http;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.SaturnBaseApi;
import cn.callalin.android.saturn.newly.search.data.SearchType;
import cn.callalin.android.saturn.newly.search.data.http.model.SearchResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The community's search: clubs, tags, topics, asks and users matching a keyword, all kinds or
 * one.
 */
public class SearchApi extends SaturnBaseApi {

    public SearchResult search(String keyword, SearchType type) throws InternalException, ApiException, HttpException {
        try {
            // A keyword such as "a b" is sent as a+b. A null keyword fails inside
            // URLEncoder.encode before any request is made.
            return httpGetData("/api/open/search/community.htm?keyword=" + URLEncoder.encode(keyword, "UTF-8")
                    + "&type=" + type.name(), SearchResult.class);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch only satisfies the checked
            // exception; wrapping it keeps the method within its declared throws.
            throw new InternalException(e);
        }
    }
}
