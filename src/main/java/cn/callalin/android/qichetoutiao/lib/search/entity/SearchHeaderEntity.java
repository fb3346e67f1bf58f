/*
 * The all tab builds this only when the server sent a cover image or car info, setting title to
 * the searched text; fields it does not set stay null.
 */
package cn.callalin.android.qichetoutiao.lib.search.entity;

import java.io.Serializable;

import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;

/**
 * The cover over the search results: its picture, the searched title and the car or link it leads to.
 */
public class SearchHeaderEntity implements Serializable {
    public String title;
    public String coverImage;
    public String coverImageType;
    public String navTitle;
    public String navProtocol;
    public SearchResultEntity.CarSerialEntity carInfo;
}
