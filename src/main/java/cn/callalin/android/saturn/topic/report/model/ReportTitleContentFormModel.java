/*
 * Holds the title and text of the report's experience part, which the title and content form reads
 * on bind and writes back on every edit.
 */
package cn.callalin.android.saturn.topic.report.model;

import cn.callalin.android.saturn.db.entity.ReportTopicExtraEntity;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Title and text of the report's experience part, rebuilt from a saved draft's extra data.
 */
public class ReportTitleContentFormModel implements BaseModel {
    private String title;
    private String content;

    public ReportTitleContentFormModel(ReportTopicExtraEntity extraEntity) {
        // Without a draft both fields stay null, so validation in the title and content form
        // rejects the model until both are typed.
        if (extraEntity != null) {
            this.title = extraEntity.getExperienceTitle();
            this.content = extraEntity.getExperienceContent();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
