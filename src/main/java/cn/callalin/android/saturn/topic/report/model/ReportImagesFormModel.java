/*
 * Rebuilds the image list of the report form from saved draft extra data. Each stored image entry
 * becomes a ReportImageModel carrying its URL, local path, size and caption.
 */
package cn.callalin.android.saturn.topic.report.model;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.data.ImageExtra;
import cn.callalin.android.saturn.data.ReportImageExtra;
import cn.callalin.android.saturn.db.entity.ReportTopicExtraEntity;
import cn.callalin.android.saturn.topic.report.ReportImageInfo;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ReportImagesFormModel implements BaseModel {
    /**
     * Stays null when the model is built without an entity. With an entity it is a fresh list,
     * which is empty if the entity has no images.
     */
    private List<ReportImageModel> imageModelList;

    public ReportImagesFormModel(ReportTopicExtraEntity extraEntity) {
        if (imageModelList != null) {
            imageModelList.clear();
        }

        if (extraEntity != null) {
            List<ReportImageModel> list = new ArrayList<>();

            if (CollectionUtils.isNotEmpty(extraEntity.getImageList())) {
                for (ReportImageExtra reportImageExtra : extraEntity.getImageList()) {
                    ImageExtra extra = reportImageExtra.getImage();
                    ReportImageInfo imageInfo = null;
                    // An entry without image data still gets a model, with null info and no path,
                    // so its caption and its place in the list are kept.
                    if (extra != null) {
                        imageInfo = new ReportImageInfo();
                        imageInfo.setUrl(extra.getUrl());
                        // The local path comes from the outer entry, while URL, width and height
                        // come from its image data.
                        imageInfo.setFilePath(reportImageExtra.getPath());
                        imageInfo.setWidth(extra.getWidth());
                        imageInfo.setHeight(extra.getHeight());
                    }
                    ReportImageModel model = new ReportImageModel(imageInfo);
                    model.setContent(reportImageExtra.getContent());
                    list.add(model);
                }
            }

            this.imageModelList = list;
        }
    }

    public List<ReportImageModel> getImageModelList() {
        return imageModelList;
    }

    public void setImageModelList(List<ReportImageModel> imageModelList) {
        this.imageModelList = imageModelList;
    }
}
