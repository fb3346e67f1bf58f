/*
 * Mutable holder for a title-bar change, made of a Direction, a long duration and a CharSequence
 * title, with no validation; a new instance has a null direction and title and a duration of 0.
 */
package cn.callalin.android.butchermall.product.model;

public class ProductTitleBarModel {
    private Direction direction;
    private long duration;
    private CharSequence title;

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public enum Direction {
        UPWARD,
        DOWNWARD,
    }
}
