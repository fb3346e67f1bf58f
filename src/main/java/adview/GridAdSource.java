package adview;

import java.util.List;

import ad.grid.AdItem2;
import ad.grid.GridAdConfig;

/**
 * What a grid ad shows: its items, how they are turned into the shown list and its style.
 */
public interface GridAdSource {
    List<AdItem2> getItems();

    GridAdConfig.ItemProcessor getItemProcessor();

    int getStyleResId();
}
