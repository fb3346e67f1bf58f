/*
 * Shows a club's tags in a three-column, single-choice grid and keeps the draft's one tag in step
 * with the checked cell. updateTagList shows the tags given at once. When that list is null for a
 * real club id, it fetches the tags in the background, stores them in ClubDb and shows them if
 * that club is still the current one. A tap toggles the draft's tag and posts a
 * DraftDataUpdateEvent. The same event, received on the main thread while the grid is attached,
 * replaces draftData and redraws the check. tags and the adapter hold the same entries in the same
 * order, so a grid position indexes both.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.db.ClubDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.event.DraftDataUpdateEvent;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of the chosen club in the publish tool bar. A tap puts the tag on the draft (a second
 * tap takes it off) and tells the editor through a DraftDataUpdateEvent. Tags not loaded yet are
 * loaded from the club and kept in ClubDb.
 */
public class TagGridView extends GridView implements AdapterView.OnItemClickListener {
    private final List<TagDetailJsonData> tags = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    /**
     * Null until the first DraftDataUpdateEvent arrives; until then taps do nothing and no cell is
     * checked.
     */
    private DraftData draftData;
    /**
     * The club last asked for; a fetch that finishes for any other club is dropped.
     */
    private long clubId;

    public TagGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
        setChoiceMode(CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void updateTagList(final long clubId, List<TagDetailJsonData> tagList) {
        this.clubId = clubId;
        show(tagList);
        // A non-null list, even an empty one, counts as loaded. A null list with an id of 0 or
        // below just leaves the grid empty.
        if (tagList != null || clubId <= 0) {
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<TagDetailJsonData> loaded = new ClubApi().getClub(clubId).getTagList();
                    ClubDb.getInstance().saveClubTagList(clubId, loaded);
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Keeps a slow fetch for an earlier club from overwriting the grid
                            // after updateTagList was called with another club.
                            if (TagGridView.this.clubId == clubId) {
                                show(loaded);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    private void show(List<TagDetailJsonData> tagList) {
        tags.clear();
        adapter.clear();
        if (tagList != null) {
            for (TagDetailJsonData tag : tagList) {
                tags.add(tag);
                adapter.add(tag.getLabelName());
            }
        }
        markSelected();
    }

    private void markSelected() {
        // Clearing first means that a tag taken off, or a list without the draft's tag, leaves
        // nothing checked.
        clearChoices();
        for (int i = 0; draftData != null && i < tags.size(); i++) {
            if (tags.get(i).getTagId() == draftData.getDraftEntity().getTagId()) {
                setItemChecked(i, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (draftData == null) {
            return;
        }
        TagDetailJsonData tag = tags.get(position);
        // Tapping the tag already on the draft takes it off, storing id 0 and a null name; any
        // other tag replaces it. For example, with tag 5 on the draft, a tap on tag 5 clears it
        // and a tap on tag 7 sets 7.
        boolean taken = draftData.getDraftEntity().getTagId() == tag.getTagId();
        draftData.getDraftEntity().setTagId(taken ? 0 : (int) tag.getTagId());
        draftData.getDraftEntity().setTagName(taken ? null : tag.getLabelName());
        markSelected();
        // Other views that hold the same draft learn of the new tag only through this event.
        SaturnEventBus.post(new DraftDataUpdateEvent(draftData, this));
    }

    public void onEventMainThread(DraftDataUpdateEvent event) {
        draftData = event.getDraftData();
        markSelected();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The grid is registered only while it is attached, so the bus stops calling it once it is
        // detached.
        SaturnEventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SaturnEventBus.unregister(this);
    }
}
