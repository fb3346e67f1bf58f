/*
 * A toggle for the attachment panel: each tap flips panelShown and posts the new state on the
 * event bus. A HideAttachPanelEvent resets the flag, so the next tap opens the panel again. hide()
 * may come before or after the view exists, so its choice is kept in a flag and applied when the
 * view is made.
 */
package cn.callalin.android.saturn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.event.AttachmentPanelVisibilityEvent;
import cn.callalin.android.saturn.event.HideAttachPanelEvent;
import cn.callalin.android.saturn.event.SaturnEventBus;

/**
 * The picture entry of the publish tool bar: a tap opens the attachment panel, a second tap
 * closes it.
 */
public class AttachmentToolBarFragment extends Fragment {
    private boolean panelShown;
    /**
     * Set by hide(); onCreateView reads it, so a view made later starts out gone.
     */
    private boolean hidden;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saturn__fragment_attachment_tool_bar, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panelShown = !panelShown;
                SaturnEventBus.post(new AttachmentPanelVisibilityEvent(panelShown));
            }
        });
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        SaturnEventBus.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        SaturnEventBus.unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(HideAttachPanelEvent event) {
        // Only the flag changes here and no event is posted, so the next tap posts true.
        panelShown = false;
    }

    /** No attachments for this topic: the entry goes. */
    public void hide() {
        hidden = true;
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }
}
