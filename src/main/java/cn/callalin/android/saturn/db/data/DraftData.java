/*
 * Pairs one draft row with its image rows so DraftDb can load, save and delete them together and
 * DraftManager can publish them; a null image list is treated by DraftManager as no images.
 */
package cn.callalin.android.saturn.db.data;

import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A draft with its images.
 */
public class DraftData implements Serializable {

    private DraftEntity draftEntity;
    private List<DraftImageEntity> imageList;

    public DraftEntity getDraftEntity() {
        return draftEntity;
    }

    public void setDraftEntity(DraftEntity draftEntity) {
        this.draftEntity = draftEntity;
    }

    public List<DraftImageEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<DraftImageEntity> imageList) {
        this.imageList = imageList;
    }
}
