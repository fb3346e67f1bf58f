/*
 * Received state packed into an int of flags; only the listened bit is read or written here, and
 * any other bits pass through unchanged.
 */
package cn.callalin.android.im.model;

/**
 * The state of a received message as bit flags; a voice message is marked when it was listened to.
 */
public class MuReceivedStatus {
    /**
     * This is bit 1 (value 2); a flag of 3 reads as listened.
     */
    private static final int FLAG_LISTENED = 0x2;

    private int flag;

    public MuReceivedStatus(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public boolean isListened() {
        return (flag & FLAG_LISTENED) != 0;
    }

    /**
     * Only sets the bit; nothing here ever clears it again.
     */
    public void setListened() {
        flag |= FLAG_LISTENED;
    }
}
