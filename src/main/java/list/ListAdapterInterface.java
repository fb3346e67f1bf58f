/*
 * A list page's adapter contract: read, replace and refresh the whole item list.
 */
package list;

import java.util.List;

/**
 * The adapter of a list page: the items it shows, replaced as a whole.
 */
public interface ListAdapterInterface<M> {
    List<M> getData();

    void setData(List<M> data);

    void notifyDataSetChanged();
}
