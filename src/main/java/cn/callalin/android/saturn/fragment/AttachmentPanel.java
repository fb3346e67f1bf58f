/*
 * Shows an ImageAttachmentView built in code and keeps the draft it edits in step with it. The
 * draft arrives as a DraftDataUpdateEvent on the event bus, which the panel joins when its view is
 * made and leaves when the view goes. The picker's result is first parsed into the view, then
 * copied onto that draft.
 */
package cn.callalin.android.saturn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.event.DraftDataUpdateEvent;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.ui.ImageAttachmentView;

import java.util.ArrayList;

/**
 * The publish page's attachment panel: the draft's images, with the picker to add more. The
 * editor hands it the picker's answer (onActivityResult); the images go on the draft.
 */
public class AttachmentPanel extends Fragment {
    private ImageAttachmentView imageAttachmentView;
    /**
     * Null until the first DraftDataUpdateEvent; until then, picked images stay only in the view.
     */
    private DraftData draftData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageAttachmentView = new ImageAttachmentView(getActivity());
        SaturnEventBus.register(this);
        return imageAttachmentView;
    }

    @Override
    public void onDestroyView() {
        SaturnEventBus.unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(DraftDataUpdateEvent event) {
        draftData = event.getDraftData();
        imageAttachmentView.updatePhotos(draftData, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        imageAttachmentView.parseImageResult(data, requestCode, resultCode);
        if (draftData != null) {
            // A new ArrayList is handed over, so the draft holds its own list rather than the
            // view's.
            draftData.setImageList(new ArrayList<>(imageAttachmentView.getImageUploadDataList()));
        }
    }
}
