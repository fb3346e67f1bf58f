/*
 * A Runnable that fetches the gene questions through UserGeneApi and hands them back through
 * ThreadUtils.post. The posted step first stores them in UserGeneHost, which wakes the waiting
 * pages, and then calls onDataReady.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import java.util.List;

import app.util.ThreadUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.api.UserGeneApi;

/**
 * Loads the gene questions (off the UI thread) for the pages, then tells the screen.
 */
public class LoadGeneDataTask implements Runnable {

    private final UserGeneHost.Callback callback;

    public LoadGeneDataTask(UserGeneHost.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final List<GeneQuestion> questions = new UserGeneApi().getQuestions();
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // Stored before onDataReady so that pages created from that call find the
                    // questions at once.
                    UserGeneHost.setQuestions(questions);
                    callback.onDataReady();
                }
            });
        } catch (Exception e) {
            // A failed load is only logged. setQuestions is not called, so queued pages keep
            // waiting.
            LogUtils.w("LoadGeneDataTask", "gene questions: " + e);
        }
    }
}
