/*
 * Holds one grid entry's display data. The id is final, and the rest are public mutable fields
 * that are also reached through getters and setters, so both ways of access see the same values.
 * Image binding is left to an AdImageBinder and taps to the two listeners. Nothing here checks any
 * field, so a consumer must handle each one being null.
 */
package ad.grid;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.view.View;

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.Nullable;

/**
 * One grid entry. Only the id is fixed at construction, and every other field is optional and may
 * stay null.
 */
public class GridAdItem {
    /**
     * Final, so an item keeps the id it was built with; after the no-argument constructor that id
     * is 0.
     */
    public final long adItemId;
    @Nullable
    public View.OnClickListener onClickListener;
    @Nullable
    public String title;
    @Nullable
    public String description;
    @Nullable
    public String adLabel;
    @Nullable
    public AdImageBinder imageBinder;
    @Nullable
    public View.OnLongClickListener onLongClickListener;

    /**
     * Sets only the id; every other field starts null until a setter or a direct write fills it.
     */
    @JvmOverloads
    public GridAdItem(long adItemId) {
        this.adItemId = adItemId;
    }

    // Default-argument constructor: bit 0 of the mask selects the default id 0
    public GridAdItem(long j, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: GridAdItem(7L, 0, null) keeps 7, while GridAdItem(7L, 1, null) ignores the 7
        // and stores 0.
        this((i & 1) != 0 ? 0L : j);
    }

    public final long getAdItemId() {
        return this.adItemId;
    }

    @Nullable
    public final View.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }

    public final void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(@Nullable String str) {
        this.title = str;
    }

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(@Nullable String str) {
        this.description = str;
    }

    @Nullable
    public final String getAdLabel() {
        return this.adLabel;
    }

    public final void setAdLabel(@Nullable String str) {
        this.adLabel = str;
    }

    @Nullable
    public final AdImageBinder getImageBinder() {
        return this.imageBinder;
    }

    public final void setImageBinder(@Nullable AdImageBinder adImageBinder) {
        this.imageBinder = adImageBinder;
    }

    @Nullable
    public final View.OnLongClickListener getOnLongClickListener() {
        return this.onLongClickListener;
    }

    public final void setOnLongClickListener(@Nullable View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * No-argument form sets bit 0 of the mask, so the id is always 0.
     */
    @JvmOverloads
    public GridAdItem() {
        // Delegates through the masked constructor; the null marker argument is never read there.
        this( 0L, 1, null);
    }
}
