/*
 * A list item of the load-more footer type. Its status and exception are set in place, so the same
 * footer object can move between the idle, loading, error and no-more states.
 */
package cn.callalin.android.saturn.topiclist.mvp.model;

/**
 * The load-more row at the end of a topic list and what it shows.
 */
public class TopicFooterViewModel extends TopicItemViewModel {

    public enum Status {
        IDLE, LOADING, ERROR, NO_MORE
    }

    private Status status;
    /**
     * Null until set; setting it does not change the status.
     */
    private Exception exception;

    public TopicFooterViewModel(Status status) {
        super(TopicItemType.LOAD_MORE_FOOTER);
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** The failure an ERROR footer reports. */
    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
