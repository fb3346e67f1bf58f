/*
 * Base for search result models. Each subclass supplies a click action and an analytics event
 * name, and either may be null.
 */
package cn.callalin.android.saturn.newly.search.mvp.model;

import cn.callalin.android.saturn.newly.search.action.SearchAction;
import cn.callalin.android.ui.framework.mvp.BaseModel;

public abstract class SearchContentModel implements BaseModel {
    public abstract SearchAction getAction();

    public abstract String getEventName();
}
