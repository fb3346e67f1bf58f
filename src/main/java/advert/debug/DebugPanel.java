/*
 * A dialog over the given activity whose views read and write the debug settings held by
 * AdContext. onCreate inflates the layout and wires each button, the start-up mode spinner and the
 * time field to their listener classes. It then calls refresh, which sets every switch, the
 * address field and the ad-space rows from the stored settings. The listener classes reach the
 * panel's private steps through the static getCurrentAd, refresh, removeRow, updateRow and
 * applyUrl helpers, which take the panel as their first argument.
 */
package advert.debug;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import core.AdContext;

/**
 * The advert SDK's debug settings over the current activity: what is known of the ad it was opened
 * for, the debug switches, the test server address, the start-up ad's mode and time, the blocked
 * ad spaces and the way to the ad log.
 */
public class DebugPanel extends Dialog {

    /**
     * May be null; then no row for a current ad is added, and every blocked id gets its own
     * removable row.
     */
    private final Ad currentAd;
    /**
     * Shown in the info view when not empty; otherwise the info view shows the debug mode flag.
     */
    private final String info;

    private TextView infoView;
    private LinearLayout blacklistView;

    public DebugPanel(Activity activity, Ad currentAd, String info) {
        super(activity);
        this.currentAd = currentAd;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Advert debug");
        setContentView(R.layout.adsdk__debug_panel);
        infoView = (TextView) findViewById(R.id.adsdk__debug_info);
        blacklistView = (LinearLayout) findViewById(R.id.adsdk__debug_blacklist);

        findViewById(R.id.adsdk__debug_refresh).setOnClickListener(new ClickListener(this));
        findViewById(R.id.adsdk__debug_log).setOnClickListener(new AdIdClickListener(this));

        EditText urlView = (EditText) findViewById(R.id.adsdk__debug_url);
        findViewById(R.id.adsdk__debug_url_apply).setOnClickListener(new UrlApplyClickListener(this, urlView));
        findViewById(R.id.adsdk__debug_url_save).setOnClickListener(new UrlSaveClickListener(urlView));
        findViewById(R.id.adsdk__debug_url_reset).setOnClickListener(new UrlResetClickListener(urlView));

        Spinner modeView = (Spinner) findViewById(R.id.adsdk__debug_startup_mode);
        modeView.setAdapter(new StartUpModeAdapter());
        // The stored mode's ordinal is used as the spinner position, which holds only while
        // StartUpModeAdapter lists the modes in the enum's order; false skips the selection
        // animation.
        modeView.setSelection(AdContext.getDebugSettings().getStartUpMode().ordinal(), false);
        modeView.setOnItemSelectedListener(new StartUpModeSelectListener());
        EditText timeView = (EditText) findViewById(R.id.adsdk__debug_startup_time);
        findViewById(R.id.adsdk__debug_startup_time_set).setOnClickListener(new StartUpTimeClickListener(timeView));

        refresh();
    }

    /**
     * Shows the stored settings again; the listeners are set after the switches so that showing
     * a value does not write it back.
     */
    private void refresh() {
        DebugSettings settings = AdContext.getDebugSettings();
        infoView.setText(StringUtils.isEmpty(info) ? "debug:" + settings.isDebugMode() : info);
        bindSwitch(R.id.adsdk__debug_enabled, settings.isDebugMode(), DebugEnabledSwitchListener.INSTANCE);
        bindSwitch(R.id.adsdk__debug_spam, settings.isSpamProtectionOn(), SpamProtectionSwitchListener.INSTANCE);
        bindSwitch(R.id.adsdk__debug_blacklist_enabled, settings.isBlacklistEnabled(), BlacklistSwitchListener.INSTANCE);
        bindSwitch(R.id.adsdk__debug_dab, settings.isDabEnabled(), DabSwitchListener.INSTANCE);
        bindSwitch(R.id.adsdk__debug_test_db, settings.isTestDbEnabled(), TestDbSwitchListener.INSTANCE);
        bindSwitch(R.id.adsdk__debug_tle, settings.isTleEnabled(), TleSwitchListener.INSTANCE);
        String domain = settings.getDebugDomain();
        ((EditText) findViewById(R.id.adsdk__debug_url)).setText(domain == null ? "" : domain);

        // Rows are rebuilt from scratch each time, so a refresh drops any row whose space is no
        // longer blocked.
        blacklistView.removeAllViews();
        if (currentAd != null) {
            // The current ad's row comes first and has no remove button, so it stays even while
            // its space is not blocked.
            addSpaceRow((long) currentAd.getId(), false);
        }
        List<Long> blacked = settings.getBlackedAdIds();
        for (Long spaceId : blacked) {
            // Skips the current ad's id so it is not listed twice. Example: current ad 5 and
            // blocked ids [3, 5] give row 5 (fixed), then row 3 (removable).
            if (currentAd == null || spaceId != currentAd.getId()) {
                addSpaceRow(spaceId, true);
            }
        }
    }

    private void bindSwitch(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        Switch view = (Switch) findViewById(id);
        // Each refresh rebinds the same shared INSTANCE listener, so clearing it first matters on
        // every later refresh, when a listener is already attached.
        view.setOnCheckedChangeListener(null);
        view.setChecked(checked);
        view.setOnCheckedChangeListener(listener);
    }

    /**
     * A row of one ad space: a switch that blocks it and, for a space listed only because it is
     * blocked, a button that releases it and drops the row.
     */
    private void addSpaceRow(long spaceId, boolean removable) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The space id is carried on the row's tag, where updateRow reads it back as a Long.
        row.setTag(spaceId);
        Switch blockView = new Switch(getContext());
        // Zero width with weight 1 lets the switch take all the space the remove button leaves.
        blockView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(blockView);
        if (removable) {
            Button removeView = new Button(getContext());
            removeView.setText("remove");
            removeView.setOnClickListener(new SpaceRefreshClickListener(spaceId, this, row, blacklistView));
            row.addView(removeView);
        }
        blacklistView.addView(row);
        // Labels the row before the switch state is set; updateRow expects the switch to be the
        // row's first child.
        updateRow(row);
        blockView.setChecked(AdContext.getDebugSettings().isAdBlacked(spaceId));
        // Attached only after setChecked, so building the row does not change the setting.
        blockView.setOnCheckedChangeListener(new SpaceSwitchListener(this, spaceId, row));
    }

    private void updateRow(ViewGroup row) {
        long spaceId = (Long) row.getTag();
        boolean blacked = AdContext.getDebugSettings().isAdBlacked(spaceId);
        ((Switch) row.getChildAt(0)).setText("adId:" + spaceId + (blacked ? " blocked" : ""));
    }

    private void removeRow(ViewGroup row) {
        ViewGroup parent = (ViewGroup) row.getParent();
        // A row already removed has no parent, and then nothing happens.
        if (parent != null) {
            parent.removeView(row);
        }
    }

    /**
     * Keeps the address and drops what was loaded from the old one.
     */
    private void applyUrl(EditText urlView) {
        DebugSettings settings = AdContext.getDebugSettings();
        settings.setDebugDomain(urlView.getText().toString().trim());
        settings.clearDebugData();
        // Reads the address back from the settings, so the toast shows what was stored.
        settings.toast("url:" + settings.getDebugDomain());
    }

    static Ad getCurrentAd(DebugPanel panel) {
        return panel.currentAd;
    }

    static void refresh(DebugPanel panel) {
        panel.refresh();
    }

    static void removeRow(DebugPanel panel, ViewGroup row) {
        panel.removeRow(row);
    }

    static void updateRow(DebugPanel panel, ViewGroup row) {
        panel.updateRow(row);
    }

    static void applyUrl(DebugPanel panel, EditText urlView) {
        panel.applyUrl(urlView);
    }
}
