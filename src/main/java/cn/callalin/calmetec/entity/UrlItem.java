/*
 * Read-only through getters. child links items into a chain that ends at the first item whose
 * child is null.
 */
package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * A named link from the remote config; type "h5" opens through the link router, others in the
 * in-app web page. A child is the item's secondary link.
 */
public class UrlItem implements Serializable {
    public String name;
    public String url;
    public String type;
    public UrlItem child;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public UrlItem getChild() {
        return child;
    }
}
