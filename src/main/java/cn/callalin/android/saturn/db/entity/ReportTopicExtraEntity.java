/*
 * Turns the report-topic form models into one flat record, and reads that record back from JSON
 * text. The three-model constructor copies car and purchase details, the experience title and
 * content, and the image entries into fields. The getters and setters expose those fields, which
 * fastjson uses when from() parses text into an instance. Any form model may be null, and then its
 * fields keep Java defaults (null, 0 or 0f).
 */
package cn.callalin.android.saturn.db.entity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.data.ImageExtra;
import cn.callalin.android.saturn.data.ReportImageExtra;
import cn.callalin.android.saturn.topic.report.model.ReportImageModel;
import cn.callalin.android.saturn.topic.report.model.ReportImagesFormModel;
import cn.callalin.android.saturn.topic.report.model.ReportItemsFormModel;
import cn.callalin.android.saturn.topic.report.model.ReportTitleContentFormModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the car, purchase, experience and image data of one report topic; every field has a
 * getter/setter pair so fastjson can fill it by property name.
 */
public class ReportTopicExtraEntity {
    private String carName;
    private long carId;
    /**
     * Filled from the item model's getBuyCarPrice, so the JSON property name differs from the form
     * model's name.
     */
    private float bareVehiclePrice;
    private long buyTime;
    private String buyCityCode;
    private long dealerId;
    private String buyCarDealerName;
    /**
     * Declared as ArrayList rather than List, so fastjson builds an ArrayList when parsing this
     * property.
     */
    private ArrayList<String> purposeList;
    private String buyCityName;

    private String experienceTitle;
    private String experienceContent;

    /**
     * Null, not empty, when no images were supplied to the constructor.
     */
    private List<ReportImageExtra> imageList;

    /**
     * A no-argument constructor that fastjson can use to create an instance before setting the
     * parsed properties.
     */
    public ReportTopicExtraEntity() {
    }

    /**
     * Each argument is checked for null on its own, so a partly filled form still gives an entity
     * with only the non-null sections set.
     */
    public ReportTopicExtraEntity(ReportItemsFormModel itemModel, ReportTitleContentFormModel titleModel,
                                     ReportImagesFormModel imagesModel) {
        // items
        if (itemModel != null) {
            carName = itemModel.getCarName();
            carId = itemModel.getCarId();
            bareVehiclePrice = itemModel.getBuyCarPrice();
            buyTime = itemModel.getBuyCarTime();
            buyCityCode = itemModel.getCityCode();
            dealerId = itemModel.getBuyCarDealerId();
            buyCarDealerName = itemModel.getBuyCarDealerName();
            // The item model's purchase-reason list is assigned as it is returned by
            // getBuyCarReason.
            purposeList = itemModel.getBuyCarReason();
            buyCityName = itemModel.getCityName();
        }

        // experience
        if (titleModel != null) {
            experienceTitle = titleModel.getTitle();
            experienceContent = titleModel.getContent();
        }

        // images
        if (imagesModel != null && CollectionUtils.isNotEmpty(imagesModel.getImageModelList())) {
            // Built only when CollectionUtils.isNotEmpty accepts the model's list; otherwise
            // imageList keeps its earlier null.
            imageList = new ArrayList<>();
            // Keeps the form's order: the n-th image model becomes the n-th ReportImageExtra.
            for (ReportImageModel reportImageModel : imagesModel.getImageModelList()) {
                ReportImageExtra imageExtra = new ReportImageExtra();
                imageExtra.setContent(reportImageModel.getContent());
                // Wraps the model's image info in a new ImageExtra, so the stored entry is the
                // ImageExtra type rather than the model's own object.
                imageExtra.setImage(new ImageExtra(reportImageModel.getImageInfo()));
                imageExtra.setPath(reportImageModel.getPath());
                imageList.add(imageExtra);
            }
        }
    }

    public String getBuyCityName() {
        return buyCityName;
    }

    public void setBuyCityName(String buyCityName) {
        this.buyCityName = buyCityName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public float getBareVehiclePrice() {
        return bareVehiclePrice;
    }

    public void setBareVehiclePrice(float bareVehiclePrice) {
        this.bareVehiclePrice = bareVehiclePrice;
    }

    public long getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public String getBuyCityCode() {
        return buyCityCode;
    }

    public void setBuyCityCode(String buyCityCode) {
        this.buyCityCode = buyCityCode;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public ArrayList<String> getPurposeList() {
        return purposeList;
    }

    public void setPurposeList(ArrayList<String> purposeList) {
        this.purposeList = purposeList;
    }

    public String getExperienceTitle() {
        return experienceTitle;
    }

    public void setExperienceTitle(String experienceTitle) {
        this.experienceTitle = experienceTitle;
    }

    public String getBuyCarDealerName() {
        return buyCarDealerName;
    }

    public void setBuyCarDealerName(String buyCarDealerName) {
        this.buyCarDealerName = buyCarDealerName;
    }

    public String getExperienceContent() {
        return experienceContent;
    }

    public void setExperienceContent(String experienceContent) {
        this.experienceContent = experienceContent;
    }

    public List<ReportImageExtra> getImageList() {
        return imageList;
    }

    public void setImageList(List<ReportImageExtra> imageList) {
        this.imageList = imageList;
    }

    /**
     * Any exception from parsing is caught and dropped, so malformed input gives null and callers
     * must check for null instead of catching.
     */
    public static ReportTopicExtraEntity from(String json) {
        ReportTopicExtraEntity entity = null;
        try {
            entity = JSON.parseObject(json, ReportTopicExtraEntity.class);
        } catch (Exception e) {
        }
        return entity;
    }
}
