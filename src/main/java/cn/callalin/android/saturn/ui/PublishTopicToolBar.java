/*
 * Builds the toolbar under the topic editor: a club selector, a location toggle, and buttons that
 * open a tag grid, a coin grid or an emoji pager inside one shared panel container. Construction
 * inflates the layout, routes clicks to onClick, and swaps an AttachmentToolBarFragment into the
 * host, so the context must be a FragmentActivity. initFromDraftData seeds location, tag and club
 * from a DraftData, and every location text change copies location, coordinates and tag back into
 * that draft through fillDraftData. Panel visibility always goes through showPanel, driven by
 * clicks and by event bus events received while the view is attached.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.location.LocateResult;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.controller.EmojiController;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.event.AttachmentPanelVisibilityEvent;
import cn.callalin.android.saturn.event.HideAttachPanelEvent;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.fragment.AttachmentPanel;
import cn.callalin.android.saturn.fragment.AttachmentToolBarFragment;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.LogUtils;

@Deprecated
public class PublishTopicToolBar extends LinearLayout implements View.OnClickListener {
    private TextView selectClubAnim;
    private TextView selectClubText;
    private View locationLayout;
    private TextView locationText;
    /**
     * Holds one of the STATE_ constants once location setup has run; its initial 0 matches no case
     * in onClick, so location taps do nothing before then.
     */
    private int locationState;
    private ImageView tagShowIcon;
    private TagGridView tagGridView;
    private ViewGroup panelContainer;
    /**
     * Id of the panel child currently shown, or NO_FUCKING_PANEL when none is; toggleView compares
     * against it to decide between showing and hiding.
     */
    private int currentVisibleAttachmentId;
    private View tagLayout;
    private View emojiLayout;
    private View coinLayout;
    private AttachmentPanel attachmentPanel;
    private EmojiPagerPanel emojiPagerPanel;
    private AttachmentToolBarFragment attachmentToolBarFragment;
    private DraftData draftData;
    /**
     * The tag and location fields below are working copies that fillDraftData writes into the
     * draft entity.
     */
    private long tagId;
    private String tagName;
    private String location;
    private double longitude;
    private double latitude;
    private String address;
    private String cityCode;

    /**
     * Set only through show(Activity); toggleView reads it to find the focused view, so show must
     * be called before a panel is toggled open.
     */
    private Activity activity;

    public PublishTopicToolBar(Context context) {
        super(context);
        initOther();
    }

    public PublishTopicToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOther();
    }

    private static final int STATE_SUCCESS = 1;
    private static final int STATE_PENDING = 2;
    private static final int STATE_FAILURE = 3;
    /**
     * Used as the "no panel" id: showPanel finds no child with it, hides everything and resets
     * currentVisibleAttachmentId to this value.
     */
    private static final int NO_FUCKING_PANEL = 0;

    private void initOther() {
        setOrientation(LinearLayout.VERTICAL);
        View view = View.inflate(getContext(), R.layout.saturn__publish_tool_bar, this);

        selectClubText = (TextView) view.findViewById(R.id.select_club_text);
        selectClubAnim = (TextView) view.findViewById(R.id.select_club_anim);
        locationLayout = view.findViewById(R.id.location_layout);
        locationText = (TextView) view.findViewById(R.id.location_text);
        tagShowIcon = (ImageView) view.findViewById(R.id.tag_show_icon);
        tagGridView = (TagGridView) view.findViewById(R.id.tag_grid_view);
        emojiPagerPanel = (EmojiPagerPanel) view.findViewById(R.id.emoji_grid_view);
        tagLayout = view.findViewById(R.id.tag_show_layout);
        emojiLayout = view.findViewById(R.id.tag_show_emoji);
        coinLayout = view.findViewById(R.id.coin_show_layout);
        coinLayout.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
        emojiLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        panelContainer = (ViewGroup) view.findViewById(R.id.component);

        // findFragmentById returns null when the host layout declares no fragment with this id.
        attachmentPanel = (AttachmentPanel) ((FragmentActivity) getContext())
                .getSupportFragmentManager()
                .findFragmentById(R.id.attachmentPanel);

        attachmentToolBarFragment = new AttachmentToolBarFragment();
        ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.attachmentContainer, attachmentToolBarFragment).commit();
        ((FragmentActivity) getContext()).getSupportFragmentManager().executePendingTransactions();
        // Called with an id meant to match no child, so the panel container starts collapsed.
        showPanel(-1);
        // The emoji button is removed on API level 15 and lower.
        if (Build.VERSION.SDK_INT <= 15) {
            emojiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new EmojiController binding the emoji pager to the given field.
     */
    public void setCurrentEditTextForEmoji(EditText editText) {
        new EmojiController(emojiPagerPanel, editText).setUp();
    }

    public void setSelectedTagId(int id) {
    }

    public void initFromDraftData(DraftData draftData, boolean visibleSelectClub, boolean visibleTell, boolean visiblePhoto) {
        // Stored first because setLocationText, reached below, ends in fillDraftData, which reads
        // draftData.
        this.draftData = draftData;
        DraftEntity de = draftData.getDraftEntity();
        // A location saved in the draft takes precedence; otherwise initLocation tries the last
        // known fix and then a fresh request.
        if (StringUtils.isNotEmpty(de.getLocation())) {
            location = de.getLocation();
            latitude = de.getLatitude();
            longitude = de.getLongitude();
            address = de.getAddress();
            cityCode = de.getCityCode();
            setLocationText(location, true);
            locationState = STATE_SUCCESS;
        } else {
            initLocation();
        }
        tagId = de.getTagId();
        tagName = de.getTagName();
        // A positive club id selects that club and loads its tags; otherwise the tag grid is reset
        // with club -1 and no tags.
        if (draftData.getDraftEntity().getClubId() > 0) {
            setSelectedClubAndUpdateTag(draftData.getDraftEntity().getClubId(), draftData.getDraftEntity().getClubName());
        } else {
            tagGridView.updateTagList(-1, null);
        }
        // Only drafts whose publish type equals 105 show the coin button.
        boolean visible = draftData.getDraftEntity().getPublishTopicType() == 105;
        coinLayout.setVisibility(visible ? VISIBLE : GONE);
        // 是否禁用 club
        selectClubText.setEnabled(visibleSelectClub);
        // 是否禁用 tag
        tagLayout.setEnabled(visibleTell);
        tagShowIcon.setEnabled(visibleTell);
        // 是否禁用照片
        if (!visiblePhoto) {
            attachmentToolBarFragment.hide();
        }
    }

    public void hideTagView() {
        tagLayout.setVisibility(GONE);
    }

    // 返回是否可以发帖
    private boolean fillDraftData() {
        Object tag = locationText.getTag();
        DraftEntity entity = draftData.getDraftEntity();
        boolean success = false;
        // Identity comparison works because setLocationText receives the literal true, which
        // autoboxes to Boolean.TRUE.
        if (tag == Boolean.TRUE) {
            entity.setLocation(location);
            success = true;
        } else {
            entity.setLocation("");
        }
        entity.setLongitude(longitude);
        entity.setLatitude(latitude);
        entity.setCityCode(cityCode);
        entity.setAddress(address);

        if (CollectionUtils.isNotEmpty(draftData.getImageList()))
            success = true;
        if (tagId > 0)
            success = true;
        // The long tag id is narrowed to int for the entity.
        entity.setTagId((int) tagId);
        entity.setTagName(tagName);
        return success;
    }

    /**
     * Uses the cached last location if it has a city name, marking success and attaching it;
     * otherwise falls back to an asynchronous request. Exceptions are only logged.
     */
    private void initLocation() {
        try {
            LocateResult cityInfo = LocationManager.getLastLocation();
            if (cityInfo != null && StringUtils.isNotEmpty(cityInfo.getCityName())) {
                locationState = STATE_SUCCESS;
                location = cityInfo.getCityName();
                longitude = cityInfo.getLongitude();
                latitude = cityInfo.getLatitude();
                address = cityInfo.getAddress();
                cityCode = cityInfo.getCityCode();
                setLocationText(location, true);
            } else {
                requestLocation();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void requestLocation() {
        // Runs on a CoreConfig background task, which is why setLocationText posts its view work
        // to the UI thread.
        CoreConfig.execute(new Runnable() {
            @Override
            public void run() {
                locationState = STATE_PENDING;
                setLocationText("正在定位中...", null);
                // Blocks this background task; 10000 is passed to LocationManager as the request
                // limit.
                LocateResult cityInfo = LocationManager.requestLocation(10000);
                if (cityInfo != null && StringUtils.isNotEmpty(cityInfo.getCityName())) {
                    locationState = STATE_SUCCESS;
                    location = cityInfo.getCityName();
                    // Success shows the add-city prompt with tag false, so the city is not written
                    // to the draft until the user taps it on.
                    setLocationText("添加城市", false);
                } else {
                    // Failure makes the next tap on the location button call requestLocation
                    // again.
                    locationState = STATE_FAILURE;
                    setLocationText("点击重试", true);
                }
            }
        });
    }

    /**
     * Posts to the UI thread so it can be called from the background location task. The tag is
     * stored on locationText as the record of whether the location is attached: TRUE selects the
     * layout, false or null deselect it. fillDraftData then syncs the draft with the new state.
     */
    private void setLocationText(final String text, final Object tag) {
        CoreConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tag == Boolean.TRUE) {
                    locationLayout.setSelected(true);
                } else {
                    locationLayout.setSelected(false);
                }
                locationText.setText(text);
                locationText.setTag(tag);
                fillDraftData();
            }
        });
    }

    /**
     * Shows the attachment panel or hides every panel; delivered only while registered between
     * attach and detach.
     */
    public void onEventMainThread(AttachmentPanelVisibilityEvent event) {
        if (event.isShow()) {
            showPanel(R.id.attachmentPanel);
        } else {
            showPanel(NO_FUCKING_PANEL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SaturnEventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SaturnEventBus.unregister(this);
    }

    /**
     * Tapping the button of the visible panel hides it; any other id shows that panel instead.
     * When a panel ends up visible the soft keyboard is hidden: through the focused EditText's
     * window token, or with toggleSoftInput when nothing has focus but the input method is
     * accepting text. If the id matches no child of panelContainer, showPanel resets to none and
     * the keyboard step is skipped.
     */
    private void toggleView(int id) {
        if (id != currentVisibleAttachmentId) {
            // 显示
            showPanel(id);
        } else {
            // 隐藏
            showPanel(NO_FUCKING_PANEL);
        }
        if (currentVisibleAttachmentId == NO_FUCKING_PANEL) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            if (manager.isAcceptingText()) {
                manager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            }
        } else if (view instanceof EditText) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Makes the overlay text visible, plays the alpha animation on it and hides it again when the
     * animation ends.
     */
    public void startSelectClubAnimation() {
        selectClubAnim.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.saturn__anim_select_bar_alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                selectClubAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        selectClubAnim.startAnimation(animation);
    }

    /**
     * A null clubName makes the label INVISIBLE, keeping its space in the layout; the tag grid is
     * then reloaded with the tags DisplayUtils gives for clubId.
     */
    public void setSelectedClubAndUpdateTag(long clubId, String clubName) {
        selectClubAnim.setVisibility(View.GONE);
        if (clubName == null) {
            selectClubText.setVisibility(View.INVISIBLE);
        } else {
            selectClubText.setVisibility(View.VISIBLE);
            selectClubText.setText(clubName);
            selectClubText.setSelected(true);
        }

        tagGridView.updateTagList(clubId, DisplayUtils.getTagList(clubId));
    }

    public void hideSelectClub() {
        selectClubAnim.setVisibility(GONE);
        selectClubText.setVisibility(GONE);
    }

    /**
     * The caller's listener replaces any earlier click handling on the club label.
     */
    public void showSelectClub(OnClickListener onClickListener) {
        selectClubText.setVisibility(VISIBLE);
        selectClubText.setOnClickListener(onClickListener);
    }

    public void show(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.location_layout) {
            // Worked case: after requestLocation succeeds the tag is false; a tap shows the city
            // name with tag TRUE and the draft gets the location, and the next tap detaches it
            // again.
            switch (locationState) {
                case STATE_SUCCESS:

                    Boolean tag = (Boolean) locationText.getTag();
                    if (tag == null || tag == Boolean.FALSE) {
                        setLocationText(location, true);
                    } else {
                        setLocationText("添加城市", false);
                    }

                    break;
                case STATE_PENDING:
                    ToastUtils.showToast(getContext(), "正在定位中...");
                    break;
                case STATE_FAILURE:
                    requestLocation();
                    break;
            }
        } else if (id == R.id.tag_show_layout) {
            toggleView(R.id.tag_grid_view);
        } else if (id == R.id.coin_show_layout) {
            toggleView(R.id.coin_grid_view);
        } else if (id == R.id.tag_show_emoji) {
            toggleView(R.id.emoji_grid_view);
        }
    }

    /**
     * Only resets local state; the draft keeps its old tag until fillDraftData runs again.
     */
    public void clearTagSelection() {
        tagId = 0;
        tagName = null;
        tagLayout.setSelected(false);
    }

    /**
     * Hides each non-matching child immediately, while the matching child and the container become
     * visible after a 300 delay through CoreConfig. currentVisibleAttachmentId becomes the matched
     * id, or NO_FUCKING_PANEL when nothing matches, in which case the container is hidden at once.
     * Returns the matched child or null.
     */
    private View showPanel(int id) {
        View visibleView = null;
        for (int i = 0; i < panelContainer.getChildCount(); i++) {
            final View view = panelContainer.getChildAt(i);
            if (view.getId() == id) {
                currentVisibleAttachmentId = id;
                CoreConfig.postOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                    }
                }, 300);
                visibleView = view;
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (visibleView != null) {
            CoreConfig.postOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    panelContainer.setVisibility(View.VISIBLE);
                }
            }, 300);
        } else {
            panelContainer.setVisibility(View.GONE);
            currentVisibleAttachmentId = NO_FUCKING_PANEL;
        }
        return visibleView;
    }

    public void onEventMainThread(HideAttachPanelEvent event) {
        showPanel(NO_FUCKING_PANEL);
    }

    public AttachmentToolBarFragment getAttachmentToolBarFragment() {
        return attachmentToolBarFragment;
    }

    /**
     * INVISIBLE keeps the club and tag areas' space, so the rest of the toolbar does not shift.
     */
    public void setClubAndTagVisible(boolean visible) {
        // club
        findViewById(R.id.club).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

        findViewById(R.id.tag_show_layout).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
