/*
 * Runs a topic editor built from NewTopicParams, or from default params when the argument is
 * missing, inside onCreateView via bindParams. It keeps the image paths and tags in its own
 * collections and mirrors both into the views. Images come back from SelectImageActivity, capped
 * at nine in total. Tags change through an EditTagListener registered with ChannelEventManager in
 * bindParams and removed in onDestroyView; this is how the tag search page's REPLACE edit arrives.
 * publish() validates the text, saves a draft with tags and images, starts publishing in the
 * background and closes the activity at once.
 */
package cn.callalin.android.saturn.newly.topic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.controller.EmojiController;
import cn.callalin.android.saturn.data.TopicAskSubmitExtra;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;
import cn.callalin.android.saturn.draft.DraftManager;
import cn.callalin.android.saturn.manager.TopicHelper;
import cn.callalin.android.saturn.newly.common.ChannelEventManager;
import cn.callalin.android.saturn.newly.common.listener.EditTagListener;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.newly.search.data.http.model.SelectedTagList;
import cn.callalin.android.saturn.newly.search.data.http.request.SearchTagRequestBuilder;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.newly.topic.mvp.view.NewTopicExtraView;
import cn.callalin.android.saturn.newly.topic.mvp.view.NewTopicInfoView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The newer topic editor (argument "new_topic_params"): title and text, the images picked, the
 * topic's tags (more from the tag search), emoji and, for an ask, the coins it offers. publish()
 * checks and sends it through the draft service.
 */
public class NewTopicFragment extends Fragment {
    /**
     * Request code that onActivityResult matches to recognise the image picker's answer.
     */
    private static final int REQUEST_SELECT_IMAGE = 4001;
    /**
     * Cap on attached images, used both for the picker's request count and for the loop that takes
     * the results.
     */
    private static final int MAX_IMAGE_COUNT = 9;

    private NewTopicParams params;
    private EditText titleView;
    private EditText contentView;
    private NewTopicExtraView extraView;
    private NewTopicInfoView infoView;
    /**
     * Image file paths in the order they were picked; the adapter shows only their file names.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Ordered, duplicate-free tags; this set is what publish() hands to the draft.
     */
    private final Set<TagDetailJsonData> tags = new LinkedHashSet<>();
    private ArrayAdapter<String> imageAdapter;

    /**
     * REPLACE first empties both the set and the view, then falls through to the add branch;
     * REMOVE removes, and any other mode adds. For example, tags {a, b} with REPLACE [b, c] end as
     * {b, c}.
     */
    private final EditTagListener tagListener = new EditTagListener() {
        @Override
        public void finishEdit(EditMode editMode, Collection<TagDetailJsonData> edited) {
            if (editMode == EditMode.REPLACE) {
                // Passes a copy because the set itself is cleared on the next line.
                infoView.getTags().removeTags(new ArrayList<>(tags));
                tags.clear();
            }
            if (editMode == EditMode.REMOVE) {
                tags.removeAll(edited);
                infoView.getTags().removeTags(edited);
            } else {
                tags.addAll(edited);
                infoView.getTags().addTags(edited);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saturn__fragment_new_topic, container, false);
        // A missing arguments bundle or missing params value falls back to default params from the
        // builder.
        params = getArguments() == null ? null : (NewTopicParams) getArguments().getSerializable("new_topic_params");
        if (params == null) {
            params = new NewTopicParams.Builder().build();
        }
        titleView = (EditText) view.findViewById(R.id.new_topic_title);
        contentView = (EditText) view.findViewById(R.id.new_topic_content);
        extraView = (NewTopicExtraView) view.findViewById(R.id.new_topic_extra);
        infoView = (NewTopicInfoView) view.findViewById(R.id.new_topic_info);
        // bindParams needs all four views found first.
        bindParams();
        return view;
    }

    private void bindParams() {
        titleView.setText(params.title);
        titleView.setHint(params.titleHint);
        titleView.setEnabled(params.titleEditable);
        contentView.setText(params.content);
        contentView.setHint(params.contentHint);
        contentView.setEnabled(params.contentEditable);

        // no recorder in the app: only pictures are attached
        extraView.getAudio().setVisibility(View.GONE);
        extraView.getAudioCount().setVisibility(View.GONE);
        extraView.getVideo().setVisibility(View.GONE);
        extraView.getVideoCount().setVisibility(View.GONE);
        // Rows are rebuilt from the path list by showImages().
        imageAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        extraView.getImageContainer().setAdapter(imageAdapter);
        // Preset images are copied into the own list, so later picks are added after them.
        if (params.images != null) {
            images.addAll(params.images);
        }
        showImages();
        extraView.getImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only below the cap and asks for what is left: with 6 images
                // held it may return up to 3; at 9 the tap does nothing.
                if (images.size() < MAX_IMAGE_COUNT) {
                    Intent intent = new Intent(getActivity(), SelectImageActivity.class);
                    intent.putExtra(SelectImageActivity.EXTRA_SELECT_COUNT, MAX_IMAGE_COUNT - images.size());
                    startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                }
            }
        });

        // Preset tags go into both the set and the tag view so the two start in step.
        if (params.tags != null) {
            tags.addAll(params.tags);
            infoView.getTags().addTags(params.tags);
        }
        // Registered once per view; onDestroyView removes it, so each view lifetime registers it
        // exactly once.
        ChannelEventManager.getInstance().registerEditTagListener(tagListener);
        infoView.getTags().setMoreTagsClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tag search with an empty query, a copy of the current tags and a limit
                // of 5; its changes come back only through tagListener.
                SearchActivity.startTagSearch(getActivity(), "", new SelectedTagList(new LinkedHashSet<>(tags), 5),
                        String.valueOf(params.channelId), params.topicType, SearchTagRequestBuilder.SearchTagType.TOPIC);
            }
        });

        new EmojiController(infoView.getEmojiPanel(), contentView).setUp();
        infoView.getEmoji().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(infoView.getEmojiPanel(), infoView.getCoinPanel());
            }
        });
        // The coin button shows only for ask entries, matching publish(), which reads the coin
        // panel only for asks.
        boolean ask = params.entryType == NewTopicParams.ENTRY_TYPE_ASK;
        infoView.getCoin().setVisibility(ask ? View.VISIBLE : View.GONE);
        infoView.getCoin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(infoView.getCoinPanel(), infoView.getEmojiPanel());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ChannelEventManager.getInstance().removeEditTagListener(tagListener);
    }

    /**
     * Hides the other panel before flipping this one, so after any tap at most one panel is
     * visible.
     */
    private static void togglePanel(View shown, View other) {
        other.setVisibility(View.GONE);
        shown.setVisibility(shown.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds all rows from the paths and sets the count label to the number of paths.
     */
    private void showImages() {
        imageAdapter.clear();
        for (String image : images) {
            imageAdapter.add(new File(image).getName());
        }
        extraView.getImageCount().setText(String.valueOf(images.size()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode == REQUEST_SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> picked = data.getStringArrayListExtra(SelectImageActivity.EXTRA_SELECTED);
            // Stops at the cap even if the picker returned more: with 7 held and 3 picked, only 2
            // are added. A null list adds nothing, but the display is still refreshed.
            for (int i = 0; picked != null && i < picked.size() && images.size() < MAX_IMAGE_COUNT; i++) {
                images.add(picked.get(i));
            }
            showImages();
        }
    }

    /**
     * Checks the title and text as the older editor does, then saves the topic as a draft and
     * publishes it in the background; the page closes and the result shows as a toast.
     */
    public void publish() {
        String title = titleView.getText().toString();
        String content = contentView.getText().toString();
        // Returns without saving anything when the check rejects the title or text.
        if (PublishTopicActivity.isInvalidTopic(content, title, true)) {
            return;
        }
        // For asks, the stored extra JSON is parsed, given the coins chosen in the coin panel and
        // serialised again.
        String extra = params.extra;
        if (params.entryType == NewTopicParams.ENTRY_TYPE_ASK) {
            TopicAskSubmitExtra askExtra = TopicAskSubmitExtra.from(extra);
            askExtra.setScore(infoView.getCoinPanel().getSelectedCoin());
            extra = askExtra.toJson();
        }
        // The draft uses topic type 100 when the params hold 0 or less, and includes the current
        // tag set.
        final DraftData draftData = TopicHelper.buildAndSaveDraft(0L, params.topicType > 0 ? params.topicType : 100, params.channelId, title, content,
                extra, tags, false);
        // Each path becomes a DraftImageEntity saved together with the draft.
        List<DraftImageEntity> draftImages = new ArrayList<>();
        for (String image : images) {
            DraftImageEntity entity = new DraftImageEntity();
            entity.setImagePath(image);
            draftImages.add(entity);
        }
        DraftManager.saveDraft(draftData, draftImages);
        // Publishing runs on CallalinConfig's background executor with the saved draft's id.
        // Success, the server's error message or an exception each end as a toast, because the
        // page is already closed.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DraftManager.PublishResponse response = new DraftManager().publish(draftData.getDraftEntity().getId());
                    ToastUtils.showToast(response.isSuccess() ? "发表成功" : response.getErrorMessage());
                } catch (Exception e) {
                    LogUtils.e(e);
                    ToastUtils.showToast("发表失败，请重试");
                }
            }
        });
        // Closes the page immediately, without waiting for the publish result.
        getActivity().finish();
    }

    /** Back closes an open panel first, then the page. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys return false so the caller handles them; Back is always consumed, either by
        // closing the open panels or by finishing the page.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (infoView.getEmojiPanel().getVisibility() == View.VISIBLE || infoView.getCoinPanel().getVisibility() == View.VISIBLE) {
            infoView.getEmojiPanel().setVisibility(View.GONE);
            infoView.getCoinPanel().setVisibility(View.GONE);
        } else {
            getActivity().finish();
        }
        return true;
    }
}
