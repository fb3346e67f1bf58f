/*
 * Holds one grid's settings: the source items, a separately stored display list, an optional
 * ItemProcessor and a style resource id. The GridAdSource getters expose items, processor and
 * style, while the display list is reached only through library-scoped accessors. Every field is
 * public, so it can also be set without the setters.
 */
package ad.grid;

import adview.GridAdSource;

import android.support.annotation.RestrictTo;
import android.support.annotation.StyleRes;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import java.util.List;

public class GridAdConfig implements GridAdSource {
    public List<GridAdItem> items;
    public List<GridAdItem> displayItems;
    public ItemProcessor itemProcessor;
    /**
     * Starts at the default grid style, so a config never given setStyleResId still names a style.
     */
    public int styleResId = R.style.advert__grid_default_style;

    public void setItems(List<GridAdItem> items) {
        this.items = items;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setDisplayItems(List<GridAdItem> displayItems) {
        this.displayItems = displayItems;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public List<GridAdItem> getDisplayItems() {
        return displayItems;
    }

    public void setStyleResId(@StyleRes int styleResId) {
        this.styleResId = styleResId;
    }

    @Override
    public List<GridAdItem> getItems() {
        return items;
    }

    @Override
    public ItemProcessor getItemProcessor() {
        return itemProcessor;
    }

    @Override
    public int getStyleResId() {
        return styleResId;
    }

    public void setItemProcessor(ItemProcessor itemProcessor) {
        this.itemProcessor = itemProcessor;
    }

    public interface ItemProcessor {
        List<GridAdItem> process(List<GridAdItem> items, List<AdItemHandler> handlers);
    }
}
