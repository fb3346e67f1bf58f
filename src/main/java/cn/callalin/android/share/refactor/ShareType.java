/*
 * Maps each share kind to an int code so it can be written into a parcel and read back.
 */
package cn.callalin.android.share.refactor;

/**
 * What a share sends. Parcels carry it by {@link #getType()}; {@link #parseType(int)} reads it back.
 */
public enum ShareType {
    SHARE_WEBPAGE(1);

    private final int type;

    ShareType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The type with this code; an unknown code gives a webpage share. */
    public static ShareType parseType(int type) {
        for (ShareType shareType : values()) {
            if (shareType.type == type) {
                return shareType;
            }
        }
        // Falling back instead of throwing means an unknown code read from a parcel, such as 7,
        // still gives SHARE_WEBPAGE.
        return SHARE_WEBPAGE;
    }
}
