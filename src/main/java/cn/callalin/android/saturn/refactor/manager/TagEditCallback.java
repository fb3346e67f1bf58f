/*
 * Receives the tag diff computed by ManageOps.manage; there, either collection may be empty but
 * neither is null.
 */
package cn.callalin.android.saturn.refactor.manager;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.Collection;

/**
 * Told which tags a manager added to and removed from a topic.
 */
public interface TagEditCallback {
    void onTagEdited(Collection<TagDetailJsonData> add, Collection<TagDetailJsonData> remove);
}
