/*
 * Runnable, posted by ReplyDataService when the first page reports a deleted comment, that
 * finishes the host's activity and toasts the request's error message.
 */
package comment;

import cn.callalin.android.saturn.core.compatible.http.exception.RequestException;

import app.util.ThreadUtils;

/**
 * 显示错误提示任务
 */

public class ErrorToastTask implements Runnable {

    private final ReplyDataService service;

    private final RequestException e;

    public ErrorToastTask(ReplyDataService service, RequestException e) {
        this.service = service;
        this.e = e;
    }

    @Override
    public void run() {
        if (service.getHost() != null && service.getHost().isAdded()) {
            service.getHost().getActivity().finish();
        }
        // The toast is shown even when the host is detached and nothing was finished.
        ThreadUtils.toast(e.getMessage());
    }
}
