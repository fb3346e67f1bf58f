/*
 * Shows the form for a car-purchase report post. The form is split into three presenter and model
 * pairs: items, title with content, and images. On view creation, restore() loads any saved draft,
 * builds the three models from its extra data and binds them. Each pause writes the models back to
 * the draft database on a background executor. submit() validates the models and then publishes
 * that same draft in the background, deleting it on success. The shouldSaveDraft flag is shared by
 * these background tasks and decides whether buildDraft writes anything.
 */
package cn.callalin.android.saturn.topic.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.topic.SystemTag;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.ReportTopicExtraEntity;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.manager.TopicHelper;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.topic.report.presenter.ImagesFormPresenter;
import cn.callalin.android.saturn.topic.report.presenter.ItemsFormPresenter;
import cn.callalin.android.saturn.topic.report.presenter.TitleContentFormPresenter;
import cn.callalin.android.saturn.topic.report.model.ReportImagesFormModel;
import cn.callalin.android.saturn.topic.report.model.ReportItemsFormModel;
import cn.callalin.android.saturn.topic.report.model.ReportTitleContentFormModel;
import cn.callalin.android.saturn.topic.report.view.ReportImagesFormView;
import cn.callalin.android.saturn.topic.report.view.ReportItemsFormView;
import cn.callalin.android.saturn.topic.report.view.ReportTitleContentFormView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表作业
 */
public class PublishReportFragment extends CallalinFragment {

    private ItemsFormPresenter itemsPresenter;
    private TitleContentFormPresenter titleContentPresenter;
    private ImagesFormPresenter imagesPresenter;
    private ReportItemsFormModel itemsModel;
    private ReportTitleContentFormModel titleContentModel;
    private ReportImagesFormModel imagesModel;

    /**
     * Publisher that sends a draft by its id. It is created once per view in onViewCreated.
     */
    private DraftManager topicPublisher;

    /**
     * When false, buildDraft neither loads nor saves a draft and returns null. This stops a pause
     * after a successful publish from recreating the deleted draft.
     */
    private boolean shouldSaveDraft = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatisticsHelper.onEvent("提车作业发帖");
        return inflater.inflate(R.layout.saturn__fragment_new_car_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicPublisher = new DraftManager();

        NavigationBarLayout nav = (NavigationBarLayout) view.findViewById(R.id.nav);
        nav.setTitle("提车作业");
        nav.setImage(nav.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The navigation bar's right button and the submit view both lead to submit().
        nav.setDefaultText(nav.getRightPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        }).setText("发布");

        itemsPresenter = new ItemsFormPresenter((ReportItemsFormView) view.findViewById(R.id.itemsForm));
        titleContentPresenter = new TitleContentFormPresenter((ReportTitleContentFormView) view.findViewById(R.id.titleContentForm));
        ReportImagesFormView imageView = (ReportImagesFormView) view.findViewById(R.id.imageForm);
        imagesPresenter = new ImagesFormPresenter(imageView);
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Must run after the three presenters exist, since restore binds the models to them.
        restore();
    }

    private void submit() {
        // A signed-out user is sent to login, and nothing is validated or published.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            AccountManager.getInstance().login(getActivity(), CheckType.FALSE, "提车作业发帖");
            return;
        }
        // Only the items form is copied from its view into its model here. The title/content and
        // image models are validated as they stand.
        itemsPresenter.updateModel(itemsModel);
        // Validation stops at the first form that fails, in the order items, title/content,
        // images.
        if (!ItemsFormPresenter.validate(itemsModel)) {
            return;
        }
        if (!TitleContentFormPresenter.validate(titleContentModel)) {
            return;
        }
        if (!ImagesFormPresenter.validate(imagesModel)) {
            return;
        }
        // If images are still uploading, publishing waits on the upload listener. Each successful
        // upload checks again, and the post goes out once no upload remains. A failed upload only
        // shows a toast.
        if (!imagesPresenter.isUploading()) {
            publishInBackground();
        } else {
            // 在上传图片，先回调一保证上传完毕再发帖
            imagesPresenter.setUploadListener(new UploadCallbacks.Listener() {
                @Override
                public void onStart(ReportImageInfo imageInfo) {
                }

                @Override
                public void onSuccess(ReportImageInfo imageInfo) {
                    if (!imagesPresenter.isUploading()) {
                        publishInBackground();
                    }
                }

                @Override
                public void onError(ReportImageInfo imageInfo, Throwable e) {
                    ToastUtils.showToast("图片上传失败，发表失败");
                }
            });
        }
        // The activity is closed at this point whether publishing has started or is still waiting
        // on uploads.
        getActivity().finish();
    }

    private void publishInBackground() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Reset so buildDraft saves the latest form state before the draft id is used for
                // publishing.
                shouldSaveDraft = true;
                DraftData draftData = buildDraft();
                if (draftData != null) {
                    // Runs on the executor thread and is keyed by the draft's id. A null or
                    // unsuccessful response keeps the draft in the database.
                    DraftManager.PublishResponse response = topicPublisher.getPublishResponse(draftData.getDraftEntity().getId());
                    if (response != null && response.isSuccess()) {
                        DraftDb.getInstance().deleteDraftData(draftData.getDraftEntity().getId());
                        // Stops later pauses from saving the draft that was just deleted.
                        shouldSaveDraft = false;
                    } else {
                        ToastUtils.showToast("发表失败，请重试");
                    }
                }
            }
        });
    }

    private void restore() {
        // buildDraft passes the same 6 and also writes it as the entry type, so the form reopens
        // what the last pause saved.
        DraftData draftData = DraftDb.getInstance().loadDraft(6);
        ReportTopicExtraEntity entity = null;
        if (draftData != null) {
            entity = ReportTopicExtraEntity.from(draftData.getDraftEntity().getExtraData());
            // A draft that is still publishing closes the screen, though the models below are
            // still built and bound.
            if (draftData.getDraftEntity() != null && DraftManager.isPublishing(draftData.getDraftEntity().getId())) {
                ToastUtils.showToast("帖子还在发表中...");
                getActivity().finish();
            }
        }
        // With no draft, entity stays null and each model starts from its defaults.
        itemsModel = new ReportItemsFormModel(entity);
        titleContentModel = new ReportTitleContentFormModel(entity);
        imagesModel = new ReportImagesFormModel(entity);

        itemsPresenter.bind(itemsModel);
        titleContentPresenter.bind(titleContentModel);
        imagesPresenter.bind(imagesModel);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the draft current when the user leaves, including after
        // submit closes the screen.
        persist();
    }

    private void persist() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                buildDraft();
            }
        });
    }

    private DraftData buildDraft() {
        DraftData draftData = null;
        if (shouldSaveDraft) {
            draftData = TopicHelper.loadEnsureDraftDataFromClub(6);
            ReportTopicExtraEntity extraEntity = new ReportTopicExtraEntity(
                    itemsModel,
                    titleContentModel,
                    imagesModel
            );
            // The three form models are serialized together into the draft's extra data, which
            // restore reads back through ReportTopicExtraEntity.from.
            String extraData = JSON.toJSONString(extraEntity);
            draftData.getDraftEntity().setExtraData(extraData);
            // The codes 110, 2 and 6 are fixed for this form. The entry type must stay equal to
            // the value restore loads.
            draftData.getDraftEntity().setPublishTopicType(110);
            draftData.getDraftEntity().setType(2);
            draftData.getDraftEntity().setEntryType(6);
            List<SystemTag> tags = new ArrayList<>();
            // A single system tag with id 0 labels the post and is stored as a JSON array string.
            tags.add(new SystemTag(0L, "提车作业", null));
            draftData.getDraftEntity().setSystemTags(JSON.toJSONString(tags));
            DraftDb.getInstance().saveOrUpdateDraftData(draftData);
        }
        return draftData;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the items and image presenters are released here.
        itemsPresenter.release();
        imagesPresenter.release();
    }

    @Override
    public String getStatName() {
        return "提车作业发帖";
    }
}
