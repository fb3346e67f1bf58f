/*
 * Fastjson TypeReference subclass that keeps the generic type List<DownloadManager.Request.Header>
 * available at runtime for deserializing header lists.
 */
package monitor;

import cn.callalin.android.download.client.DownloadManager;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class RequestHeaderListType extends TypeReference<List<DownloadManager.Request.Header>> {

    public final DownloadMonitor monitor;

    public RequestHeaderListType(final DownloadMonitor monitor) {
        this.monitor = monitor;
    }
}
