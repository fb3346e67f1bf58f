/*
 * A serializable bean for one car serial, with paired accessors and no logic. It carries display
 * data and an advert block made of a type, a link and a show flag. An int Type marks special
 * serials and is compared with TYPE_TUANGOU. DnaResultEntity repeats a subset of these fields with
 * the same names and types.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 车系（易车数据）：品牌、车系名称与图片、指导价区间（万元）、级别等；带广告的车系有广告类型和链接
 */
public class SerialEntity implements Serializable {
    /**
     * Fixed version id, kept so that serialized serials stay readable after unrelated edits.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 团购车系
     */
    public static final int TYPE_TUANGOU = 1;

    /**
     * BsID and CsBrandID are separate int ids; both read 0 until set.
     */
    private int BsID;
    private String CBName;
    private int CsBrandID;
    private int CsID;
    private String CsShowName;
    private String CsPic;
    private String CoverImage;
    /**
     * The prices are primitive floats, so an unset value reads 0.0, and a zero minimum cannot be
     * told from a missing one.
     */
    private float MinPrice;
    private float MaxPrice;
    private String Level;
    private String Country;
    private String Displacement;
    private String Description;
    private int ImageCount;
    /**
     * AdvertType and AdvertUrl stay null until set. ShowAdvertType is a separate switch, so a type
     * can be present and still not be shown.
     */
    private String AdvertType;
    private String AdvertUrl;
    private boolean ShowAdvertType;
    /**
     * An int code; TYPE_TUANGOU is the only value named in this class.
     */
    private int Type;

    public int getBsID() {
        return BsID;
    }

    public void setBsID(int BsID) {
        this.BsID = BsID;
    }

    public String getCBName() {
        return CBName;
    }

    public void setCBName(String CBName) {
        this.CBName = CBName;
    }

    public int getCsBrandID() {
        return CsBrandID;
    }

    public void setCsBrandID(int CsBrandID) {
        this.CsBrandID = CsBrandID;
    }

    public int getCsID() {
        return CsID;
    }

    public void setCsID(int CsID) {
        this.CsID = CsID;
    }

    public String getCsShowName() {
        return CsShowName;
    }

    public void setCsShowName(String CsShowName) {
        this.CsShowName = CsShowName;
    }

    public String getCsPic() {
        return CsPic;
    }

    public void setCsPic(String CsPic) {
        this.CsPic = CsPic;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public void setCoverImage(String CoverImage) {
        this.CoverImage = CoverImage;
    }

    public float getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(float MinPrice) {
        this.MinPrice = MinPrice;
    }

    public float getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(float MaxPrice) {
        this.MaxPrice = MaxPrice;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String Displacement) {
        this.Displacement = Displacement;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getImageCount() {
        return ImageCount;
    }

    public void setImageCount(int ImageCount) {
        this.ImageCount = ImageCount;
    }

    public String getAdvertType() {
        return AdvertType;
    }

    public void setAdvertType(String AdvertType) {
        this.AdvertType = AdvertType;
    }

    public String getAdvertUrl() {
        return AdvertUrl;
    }

    public void setAdvertUrl(String AdvertUrl) {
        this.AdvertUrl = AdvertUrl;
    }

    public boolean isShowAdvertType() {
        return ShowAdvertType;
    }

    public void setShowAdvertType(boolean ShowAdvertType) {
        this.ShowAdvertType = ShowAdvertType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
