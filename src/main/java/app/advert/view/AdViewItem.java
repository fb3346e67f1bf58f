/*
 * Holds one ad of a slot: the provider that builds its view, the view last built, an optional
 * overlay, its position and its show time. fetchView() builds the view: it asks the provider for a
 * fresh one, stores it and adds it to the ReleasableViews holder. Identity rests on position and
 * provider, so two items made for the same slot index and provider count as equal in sets and
 * maps.
 */
package app.advert.view;

import kotlin.jvm.internal.Intrinsics;

import android.support.annotation.RestrictTo;
import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdView;

import lifecycle.Releasable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 代表单个广告位组件中的某一个广告
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdViewItem implements Releasable {

    /**
     * Public and mutable, but it takes part in equals() and hashCode(), so replace it only while
     * the item is in no hash-based collection.
     */
    public AdView.ViewProvider provider;
    @Nullable public View view;
    @Nullable public AdView.Overlay overlay;
    public int position;
    /**
     * Neither constructor sets it, so it is 0 until setShowDurationMs() is called.
     */
    public int showDurationMs;
    /**
     * Shared with other items; fetchView() adds each view it builds to it.
     */
    public ReleasableViews holder;

    /**
     * Same as the four-argument constructor with no overlay. The Intrinsics checks throw at once
     * on a null provider or holder, so both fields start non-null.
     */
    public AdViewItem(@NotNull AdView.ViewProvider provider, @NotNull ReleasableViews holder, int position) {
        Intrinsics.checkParameterIsNotNull(provider, "provider");
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        this.provider = provider;
        this.position = position;
        this.overlay = null;
        this.holder = holder;
    }

    public AdViewItem(@NotNull AdView.ViewProvider provider, @NotNull ReleasableViews holder, int position, @Nullable AdView.Overlay overlay) {
        Intrinsics.checkParameterIsNotNull(provider, "provider");
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        this.provider = provider;
        this.position = position;
        this.overlay = overlay;
        this.holder = holder;
    }

    /**
     * Unlike fetchView(), a view set here is not added to the holder, so the holder never releases
     * it.
     */
    public final void setView(@Nullable View view) {
        this.view = view;
    }

    @NotNull
    public final View fetchView() {
        // Each call creates a new view and replaces the stored one; the previous view is not
        // released here.
        view = provider.createNewView();
        // Registered with the shared holder before the null check, so the holder can release it
        // later; a null view is ignored by add().
        holder.add(view);
        if (view != null) {
            return view;
        } else {
            // A null view from the provider ends in an exception here; this method never returns
            // null.
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Nullable
    public final View getView() {
        return view;
    }

    @Nullable
    public final AdView.Overlay getOverlay() {
        return overlay;
    }

    public final void setOverlay(@Nullable AdView.Overlay overlay) {
        this.overlay = overlay;
    }

    public final int getPosition() {
        return position;
    }

    /**
     * Position is part of equals() and hashCode(), so changing it on an item kept in a HashSet or
     * used as a map key leaves that item unfindable.
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getShowDurationMs() {
        return showDurationMs;
    }

    public final void setShowDurationMs(int showDurationMs) {
        this.showDurationMs = showDurationMs;
    }

    /**
     * 销毁 AdItem 持有资源
     */
    @Override
    public void release() {
        // Only the view and overlay are released; the holder is left alone, because it may be
        // releasing other items' views.
        if (view instanceof Releasable) {
            ((Releasable) view).release();
        }
        // The cast through Object lets the check compile whether or not the overlay type
        // implements Releasable.
        if ((Object) overlay instanceof Releasable) {
            ((Releasable) (Object) overlay).release();
        }
    }

    /**
     * For position 2 and a provider whose hash is 100, the result is 2 * 31 + 100 = 162.
     */
    @Override
    public int hashCode() {
        // Only position and provider take part, matching equals(); view, overlay and duration do
        // not affect identity, so they can change while the item sits in a hash set.
        return position * 31 + provider.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Exact class match is required, not instanceof.
        if (o == null || ! Intrinsics.areEqual(AdViewItem.class, o.getClass()) ) {
            return false;
        }
        AdViewItem other = (AdViewItem) o;
        if (position != other.position) {
            return false;
        }
        // Intrinsics.areEqual tolerates null and otherwise defers to the provider's own equals().
        return Intrinsics.areEqual(provider, other.provider);
    }
}
