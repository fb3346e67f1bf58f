/* Stand-in for the Baidu map search SDK (a place service that cannot be had here): has no place data, so every search answers that nothing was found. */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
