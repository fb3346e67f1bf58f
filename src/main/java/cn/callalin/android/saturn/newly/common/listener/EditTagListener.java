/*
 * Tag listener of type EDIT_TAG whose subclasses receive a finished edit as a mode plus a
 * collection of tags. EditTagApplier carries one such edit and delivers it to a listener by
 * calling finishEdit.
 */
package cn.callalin.android.saturn.newly.common.listener;

import android.support.annotation.NonNull;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.Collection;

public abstract class EditTagListener implements TagListener {

    @Override
    public ListenerType getType() {
        return ListenerType.EDIT_TAG;
    }

    public abstract void finishEdit(EditMode editMode, Collection<TagDetailJsonData> tags);

    public enum EditMode {
        ADD, REMOVE, REPLACE
    }

    public static class EditTagApplier implements TagEditVisitor {

        private final EditMode editMode;
        private final Collection<TagDetailJsonData> tags;

        @Override
        public void attach(@NonNull TagListener listener) {
            // The cast assumes the caller passes only an EditTagListener; any other TagListener
            // throws ClassCastException here.
            applyEdit((EditTagListener) listener);
        }

        public EditTagApplier(EditMode editMode, Collection<TagDetailJsonData> tags) {
            this.editMode = editMode;
            this.tags = tags;
        }

        /**
         * The same mode and collection instance go to every listener this applier is attached to.
         */
        public void applyEdit(@NonNull EditTagListener listener) {
            listener.finishEdit(editMode, tags);
        }

        @Override
        public ListenerType getType() {
            return ListenerType.EDIT_TAG;
        }
    }
}
