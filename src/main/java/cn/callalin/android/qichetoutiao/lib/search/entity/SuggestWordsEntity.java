/*
 * SuggestWordsView labels a type 1 entry with brandEntity.brandName when brandEntity is present,
 * and every other entry with word, so word is the fallback label.
 */
package cn.callalin.android.qichetoutiao.lib.search.entity;

import java.io.Serializable;

/**
 * A suggestion under the search input: type 1 a brand, 2 a heading, else a keyword.
 */
public class SuggestWordsEntity implements Serializable {
    public int type;
    public String word;
    public long wordId;
    public String navProtocol;
    public BrandEntity brandEntity;

    public static class BrandEntity implements Serializable {
        public String brandName;
        public String navProtocol;
    }
}
