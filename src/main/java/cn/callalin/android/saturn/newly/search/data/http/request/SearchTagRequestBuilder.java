/*
 * Builds a tag-search request. The URL path comes from a SearchTagType, and the reply is parsed
 * into TagSuggestionResponse. Callers chain setType, setPage and setKeyword. The base builder then
 * calls addParams, getUrlPath and getResponseClass. Those callbacks are the only places the fields
 * are read, so all setters must run before the request is built.
 */
package cn.callalin.android.saturn.newly.search.data.http.request;

import cn.callalin.android.saturn.newly.common.request.SaturnRequestBuilder;
import cn.callalin.android.saturn.newly.search.data.http.model.TagSuggestionResponse;
import cn.callalin.android.saturn.core.compatible.http.builder.JsonRequestBuilder;

public class SearchTagRequestBuilder extends SaturnRequestBuilder<TagSuggestionResponse> {
    public enum SearchTagType {
        TOPIC("/api/open/tag/search-for-create-topic.htm"),
        AUTO_COMPLETE("/api/open/tag/autocomplete-for-create-topic.htm"),
        MANAGE("/api/open/manage/topic/search-tags.htm");

        private final String PATH;

        SearchTagType(String path) {
            this.PATH = path;
        }

        /**
         * Looks up a constant by its exact name, case included, and swallows any failure by
         * returning null. For example, from("MANAGE") gives MANAGE, while from("manage") or
         * from(null) gives null.
         */
        public static SearchTagType from(String name) {
            SearchTagType result = null;
            try {
                result = SearchTagType.valueOf(name);
            } catch (Exception ignore) {
                // ignore.
            }
            return result;
        }
    }

    private SearchTagType searchType;
    private int page;
    private String keyword;

    public SearchTagRequestBuilder setSearchType(SearchTagType searchType) {
        this.searchType = searchType;
        return this;
    }

    public SearchTagRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public SearchTagRequestBuilder setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    protected void addParams(JsonRequestBuilder.Params params) {
        super.addParams(params);
        params.put("keyword", keyword);
        // page stays 0 when setPage is never called, and it is always sent, as keyword is.
        params.put("page", page);
    }

    @Override
    protected String getUrlPath() {
        // A null type, including the null that from() returns for an unknown name, falls back to
        // the TOPIC path.
        return searchType != null ? searchType.PATH : SearchTagType.TOPIC.PATH;
    }

    @Override
    protected Class<TagSuggestionResponse> getResponseClass() {
        return TagSuggestionResponse.class;
    }
}
