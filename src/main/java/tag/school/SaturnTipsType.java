/*
 * An enum with one constant, for the loading tips.
 */
package tag.school;

/**
 * The tips a list shows over itself while it has no rows to show.
 */
public enum SaturnTipsType {
    LOADING
}
