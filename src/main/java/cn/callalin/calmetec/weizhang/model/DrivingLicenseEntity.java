/*
 * A serializable bean for one kept driving licence, so it can travel in an Intent extra or be
 * stored whole. tranOcrData builds one from the recognised photo data but fills only the name,
 * number and first issue date. The id, archive number and score stay null until they are set;
 * everything else is plain accessors.
 */
package cn.callalin.calmetec.weizhang.model;

import com.callalin.takepicture.api.ParseDriverLicenseData;

import java.io.Serializable;

/**
 * A driver licence the user keeps for the score query: holder, licence number, archive number and
 * first issue date, with the points on it from the last query (null until queried).
 */
public class DrivingLicenseEntity implements Serializable {

    /**
     * tranOcrData does not set it; it stays null until setId is called.
     */
    private String id;
    private String name;
    private String licenseNumber;
    private String archiveNumber;
    /**
     * Kept as the text it arrived in; nothing here parses it.
     */
    private String firstIssueDate;
    /**
     * Integer rather than int, so null can mean "not queried", which the licence list shows as its
     * "none" text. 0 remains a real score.
     */
    private Integer score;

    /**
     * A licence from the recognised photo; the archive number is not on the photo.
     */
    public static DrivingLicenseEntity tranOcrData(ParseDriverLicenseData data) {
        DrivingLicenseEntity entity = new DrivingLicenseEntity();
        entity.setName(data.getName());
        entity.setLicenseNumber(data.getLicenseNumber());
        entity.setFirstIssueDate(data.getFirstIssueDate());
        return entity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getArchiveNumber() {
        return archiveNumber;
    }

    public void setArchiveNumber(String archiveNumber) {
        this.archiveNumber = archiveNumber;
    }

    public String getFirstIssueDate() {
        return firstIssueDate;
    }

    public void setFirstIssueDate(String firstIssueDate) {
        this.firstIssueDate = firstIssueDate;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
