/*
 * Implementations return three independent values, and nothing here requires an order between the
 * calls.
 */
package adview;

import java.util.List;

import ad.grid.GridAdItem;
import ad.grid.GridAdConfig;

/**
 * What a grid ad shows: its items, how they are turned into the shown list and its style.
 */
public interface GridAdSource {
    List<GridAdItem> getItems();

    GridAdConfig.ItemProcessor getItemProcessor();

    int getStyleResId();
}
