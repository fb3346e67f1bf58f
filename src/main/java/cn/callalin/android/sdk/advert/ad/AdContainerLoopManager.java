/*
 * Turns the pages of an AdItemContainer automatically, using a main-looper Handler and one message
 * type. start installs a page listener so that every page change, automatic or not, reschedules
 * the next turn, and then schedules the first one. Each scheduled turn waits the current item's
 * sleep time. A turn is skipped and rescheduled while the container is scrolling or being touched.
 * A round is counted each time the current item is 0, and turning stops once the round count
 * reaches the loop count, unless that count is zero or less. pause drops pending turns. stop also
 * detaches the container, listener and handler, after which start cannot be used again.
 */
package cn.callalin.android.sdk.advert.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.sdk.advert.utils.AdLogger;

class AdContainerLoopManager {

    /**
     * Only messages with this code are sent, removed or handled, so clearMessages touches nothing
     * else on the shared main looper.
     */
    private static final int WHAT_TURN_PAGE = 1988;

    /**
     * 日志组件
     */
    private final AdLogger logger;

    /**
     * 负责轮播和轮播控制的容器
     */
    private AdItemContainer container;

    /**
     * 使用 Handler 进行轮播计时
     */
    private Handler handler;

    /**
     * 记录上次轮播所停留时间
     */
    private int lastTime;

    /**
     * 需要进行轮播的总次数
     * <p/>
     * 当 count <= 0 的时候，会进行无限轮播
     */
    private int count;

    /**
     * 当前已轮播的次数
     */
    private int loopTurnCount = -1;

    private LoopListener loopListener;

    /**
     * Set false by pause and back to true by start; it is checked when each message is handled.
     */
    private boolean running = true;

    private final int adInnerId;

    AdContainerLoopManager(int adInnerId, AdItemContainer container) {
        this.container = container;
        this.logger = new AdLogger(this);
        this.adInnerId = adInnerId;

        initVars();
    }

    /**
     * 初始化变量
     */
    private void initVars() {
        // Bound to the main looper, so turns run on the UI thread whichever thread calls start.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A message handled while paused clears any that remain instead of turning the
                // page.
                if (!running) {
                    clearMessages();
                    return;
                }

                if (msg.what != WHAT_TURN_PAGE) {
                    return;
                }

                // 当容器正在滑动或用户正在触摸时，跳过这次翻页并重新计时
                final Runnable turnPageTask = (Runnable) msg.obj;
                // The skipped turn is rescheduled through next() rather than dropped.
                if (container.isScrolling() || container.isTouching()) {
                    next();
                    return;
                }

                if (turnPageTask != null) {
                    turnPageTask.run();
                }
            }
        };
    }

    /**
     * 使用Message延时投递Runnable到主线程的队列，time 为 0 时沿用上次的停留时间
     */
    private void obtainMessageDelayPost(int time, Runnable turnPageTask) {
        if (handler != null) {
            final Message message = handler.obtainMessage(WHAT_TURN_PAGE);
            message.obj = turnPageTask;
            // A time of 0 reuses the previous delay; for example, sleeps of 3000 then 0 give two
            // 3000 ms waits. Before any non-zero time, lastTime is 0, so the turn fires
            // immediately.
            final int t = time != 0 ? (lastTime = time) : lastTime;
            // Clearing before sending keeps at most one pending turn.
            clearMessages();
            handler.sendMessageDelayed(message, t);
        }
    }

    private String getSubFix() {
        return " [" + adInnerId + "]";
    }

    /**
     * 开始轮播
     */
    public boolean start() {
        boolean success = false;
        running = true;
        // Looping needs a non-zero loop count and more than one view; otherwise false is returned
        // and nothing is scheduled.
        if (container.getLoopCount() != 0 && container.getViewInfoList().size() > 1) {
            success = true;
            count = container.getLoopCount();
            // 注入 PageListener 用来监听滑动事件
            container.setPageListener(new AdView.PageListener() {
                @Override
                public void onPageChanged(int index) {
                    notifyPageChanged(index);
                    next();
                }
            });

            next();
        }

        return success;
    }

    /**
     * 轮播到下一页
     */
    private void next() {
        if (container == null) {
            return;
        }
        // The delay comes from the item shown now, so each page stays up for its own sleep time.
        final int time = container.getSleepLongMs(container.getCurrentItem());
        obtainMessageDelayPost(time, new Runnable() {
            @Override
            public void run() {
                // With count 2, the counter goes from -1 to 0, 1 and 2 on each arrival at item 0;
                // pages turn while it is below 2, so the third arrival at item 0 stops the loop.
                if (container.getCurrentItem() == 0) {
                    loopTurnCount++;
                }
                // 1. 让轮播的总次数小于设定的值
                // 2. 或者进行无限轮播
                if (loopTurnCount < count || count <= 0) {
                    container.nextItem();
                }
            }
        });
    }

    private void notifyPageChanged(final int current) {
        if (loopListener != null) {
            // The listener is checked again inside the post because stop may clear it before the
            // post runs.
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (loopListener != null) {
                        loopListener.onPageChanged(AdContainerLoopManager.this, current);
                    }
                }
            });
        }
    }

    /**
     * 停止循环并释放容器
     */
    public synchronized void stop() {
        // After this, container is null, so a late next() returns early, but start would fail on
        // the null container.
        pause();
        container = null;
        loopListener = null;
        loopTurnCount = -1;
        handler = null;
        logger.verbose("Finish my job and stop." + getSubFix());
    }

    void setLoopListener(LoopListener loopListener) {
        this.loopListener = loopListener;
    }

    public void pause() {
        clearMessages();
        running = false;
    }

    private void clearMessages() {
        if (handler != null) {
            handler.removeMessages(WHAT_TURN_PAGE);
        }
    }

    interface LoopListener {
        void onPageChanged(AdContainerLoopManager who, int index);
    }
}
