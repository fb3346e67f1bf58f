/*
 * Pairs a page location with optional extra page data, and turns the pair into a request parameter
 * through PageLocationUtils. The JSON built from this object carries the fields location and data,
 * and data is left out when it was never set.
 */
package cn.callalin.android.saturn.newly.topic.privilege;

import cn.callalin.android.core.http.NameValuePair;

public class PageLocationData {

    //页面唯一的名称，用来区分在什么页面点的发帖按钮
    private PageLocation location;

    //页面攜带其他的参数，通过data给出
    private PageData data;

    public PageLocationData() {
    }

    public PageLocationData(PageLocation location) {
        this.location = location;
    }

    public PageLocation getLocation() {
        return location;
    }

    public void setLocation(PageLocation location) {
        this.location = location;
    }

    public PageData getData() {
        return data;
    }

    public void setData(PageData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PageLocationData{" +
                "location=" + location +
                ", data=" + data +
                '}';
    }

    /**
     * Returns null when location is null; otherwise builds a fresh object from location and data
     * rather than serializing this instance.
     */
    public NameValuePair toNameValuePare() {
        return PageLocationUtils.createNamValuePair(location, data);
    }
}
