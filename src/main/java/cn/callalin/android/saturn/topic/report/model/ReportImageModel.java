/*
 * Holds one image slot of the report form for a view to render: upload info, a local path, a
 * caption, a delete click handler and an uploading flag. Equality and hash code depend only on
 * imageInfo. Two models with equal info are therefore equal whatever their path, caption or state,
 * and any two models without info are equal to each other.
 */
package cn.callalin.android.saturn.topic.report.model;

import android.view.View;

import cn.callalin.android.saturn.topic.report.ReportImageInfo;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public class ReportImageModel implements BaseModel {
    private ReportImageInfo imageInfo;
    private String path;
    private String content;
    private View.OnClickListener onClickDelete;
    private boolean uploading;

    public ReportImageModel(ReportImageInfo imageInfo) {
        this.imageInfo = imageInfo;
        // The path starts from the info's file path and can later change on its own through
        // setPath, without touching the info.
        this.path = imageInfo != null ? imageInfo.getFilePath() : null;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public View.OnClickListener getOnClickDelete() {
        return onClickDelete;
    }

    public void setOnClickDelete(View.OnClickListener onClickDelete) {
        this.onClickDelete = onClickDelete;
    }

    public void setImageInfo(ReportImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public ReportImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReportImageModel that = (ReportImageModel) o;

        return imageInfo != null ? imageInfo.equals(that.imageInfo) : that.imageInfo == null;

    }

    @Override
    public int hashCode() {
        return imageInfo != null ? imageInfo.hashCode() : 0;
    }
}
