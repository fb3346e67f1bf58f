/*
 * Lets a tab bar log a tab's event without knowing the tab's class.
 */
package tab;

/**
 * One tab of a tab bar; its statistics event is logged when it is picked (empty for none).
 */
public interface TabItem {
    String getEvent();
}
