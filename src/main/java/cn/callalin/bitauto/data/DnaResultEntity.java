/*
 * A serializable bean for one recommended serial, with paired accessors and no logic. Its fields
 * are a subset of SerialEntity's, with the same names and types. The two classes share no type, so
 * one cannot be passed where the other is expected.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 购车 DNA 推荐的车系
 */
public class DnaResultEntity implements Serializable {
    /**
     * Fixed version id, kept so that serialized instances stay readable after unrelated edits.
     */
    private static final long serialVersionUID = 1L;

    private int CsID;
    private String CsShowName;
    private String CBName;
    private String CsPic;
    private String CoverImage;
    /**
     * MinPrice is a primitive float, so an unset value reads 0.0 rather than null, unlike
     * CarEntity's boxed prices. A display therefore cannot tell an absent price from zero.
     */
    private float MinPrice;
    private String Level;
    private String Country;
    private String Displacement;
    private String Description;
    /**
     * ImageCount and CsID are primitives and read 0 until set.
     */
    private int ImageCount;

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

    public String getCBName() {
        return CBName;
    }

    public void setCBName(String CBName) {
        this.CBName = CBName;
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
}
