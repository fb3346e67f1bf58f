/*
 * Holds the current and previous offsets of the content; PtrFrameLayout updates it on each change.
 */
package cn.callalin.android.butchermall.ultrapulltorefresh.indicator;

/**
 * Where the pulled content is, and where it was before the last move.
 */
public class PtrIndicator {
    private int currentPosY;
    private int lastPosY;

    public void setCurrentPos(int posY) {
        // The old current value becomes the last one: setting 40 then 55 leaves current 55 and
        // last 40.
        lastPosY = currentPosY;
        currentPosY = posY;
    }

    public int getCurrentPosY() {
        return currentPosY;
    }

    public int getLastPosY() {
        return lastPosY;
    }
}
