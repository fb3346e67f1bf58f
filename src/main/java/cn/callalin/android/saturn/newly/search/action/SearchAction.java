/*
 * One operation, run when a search row carrying this action is tapped.
 */
package cn.callalin.android.saturn.newly.search.action;

/**
 * What tapping a search row does.
 */
public interface SearchAction {

    void execute();
}
