/*
 * Two lists of field descriptions, FileInfo and InputInfo, the same types a RoadCameraTicket
 * carries. Both lists are null until set.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;
import java.util.List;

/**
 * The extra files and text fields that a set of road-camera tickets asks the user for.
 */
public class AddInfoFlag implements Serializable {
    public List<FileInfo> fileList;
    public List<InputInfo> infoList;

    public List<FileInfo> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileInfo> fileList) {
        this.fileList = fileList;
    }

    public List<InputInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InputInfo> infoList) {
        this.infoList = infoList;
    }
}
