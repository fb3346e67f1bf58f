/*
 * Holds one search response as plain public fields, any of which may be null. Every type here
 * implements Serializable, so a whole result can be passed through an Intent or Bundle.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;
import java.util.List;

public class SearchResultEntity implements Serializable {
    public List<ArticleListEntity> itemList;
    /**
     * Despite its plural name, this holds a single brand, with that brand's series in serialList.
     */
    public CarModelEntity carSerials;
    /**
     * A single article entry rather than a list.
     */
    public ArticleListEntity baike;
    public List<SearchTordaRiaEntity> weMedias;
    /**
     * One car series, as opposed to the series list found under carSerials.
     */
    public CarSerialEntity carInfo;
    public List<cn.callalin.android.qichetoutiao.lib.search.entity.TagEntity> tagList;
    public String coverImage;

    /**
     * A self-media profile found by the search.
     */
    public static class SearchTordaRiaEntity implements Serializable {
        /**
         * Boxed types, here and below, let an absent value stay null instead of defaulting to zero
         * or false.
         */
        public Long tordaRiaId;
        public String name;
        public String avatar;
        public String summary;
        public Long subscriptionCount;
    }

    public static class CarModelEntity implements Serializable {
        /**
         * 品牌logo
         */
        public String brandLogo;
        /**
         * 品牌ID
         */
        public Long brandId;
        /**
         * 品牌名称
         */
        public String brandName;

        /**
         * The series that belong to this brand; each series also carries its own brandId and
         * brandName.
         */
        public List<CarSerialEntity> serialList;
    }

    public static class CarSerialEntity implements Serializable {
        /**
         * 厂商ID
         */
        public Long factoryId;
        /**
         * 最高价
         */
        public Float maxPrice;
        /**
         * 最低价
         */
        public Float minPrice;
        /**
         * 级别名称
         */
        public String levelName;
        /**
         * 级别编码
         */
        public String levelCode;
        /**
         * 车系图片地址
         */
        public String imgUrl;
        /**
         * 是否有易车关联
         */
        public Boolean hasBitautoRelation;
        /**
         * 品牌ID
         */
        public Long brandId;
        /**
         * 品牌名称
         */
        public String brandName;
        /**
         * 车系ID
         */
        public Long id;
        /**
         * 热门车价格
         */
        public Float hotCarPrice;
        /**
         * 车系名称
         */
        public String name;
        /**
         * 品牌页地址
         */
        public String brandNavUrl;
        /**
         * 车系页地址
         */
        public String carSerialUrl;
    }
}
