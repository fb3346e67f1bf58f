/*
 * Subclasses set the extra width and call updateListener on each change; the strip reads
 * getExtraWidth when it redraws.
 */
package indicator;

/**
 * Extra width the tab strip adds to its indicator while it moves; each change asks for a redraw.
 */
public abstract class IndicatorAnimation {
    public interface UpdateListener {
        void onUpdate();
    }

    protected UpdateListener updateListener;

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public abstract float getExtraWidth();

    public abstract void start(long duration);
}
