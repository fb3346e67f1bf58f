/*
 * Serializable data for one road-camera ticket whose identity is its id alone. equals and hashCode
 * ignore every other field, so two objects with the same id but different fines or files compare
 * equal and collide in hash-based collections.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;
import java.util.List;

/**
 * One road-camera violation offered for handling. Tickets are kept in a HashSet, so two entries
 * with the same id are one ticket.
 */
public class RoadCameraTicket implements Serializable {
    public String id;
    public String carNo;
    public String carType;
    public String vendor;
    public int score;
    /**
     * The fine and the fees are strings as received; nothing here parses or adds them.
     */
    public String fine;
    public String serviceFee;
    public String lateFee;
    /**
     * Per-ticket file and input requirements, in the same types that AddInfoFlag groups.
     */
    public List<FileInfo> files;
    public List<InputInfo> infos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getLateFee() {
        return lateFee;
    }

    public void setLateFee(String lateFee) {
        this.lateFee = lateFee;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public void setFiles(List<FileInfo> files) {
        this.files = files;
    }

    public List<InputInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<InputInfo> infos) {
        this.infos = infos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof rejects null, so equals(null) is false; it also admits subclasses.
        if (!(o instanceof RoadCameraTicket)) {
            return false;
        }
        String otherId = ((RoadCameraTicket) o).id;
        // Two tickets with null ids are equal to each other, which matches hashCode returning 0
        // for a null id.
        return id != null ? id.equals(otherId) : otherId == null;
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals, which compares only the id. Changing a ticket's id
        // while it sits in a HashSet or serves as a map key loses it.
        return id != null ? id.hashCode() : 0;
    }
}
