/*
 * The base of every message content kind, carrying three optional strings with plain accessors
 * that every subclass inherits, all null until set. Being abstract, it exists only as one of its
 * subclasses.
 */
package cn.callalin.android.im.message;

/**
 * The content of a message. A withdrawn message carries the delete signal in "del" and the key of
 * the message it withdraws in "deleteId".
 */
public abstract class MuMessageContent {
    private String del;
    private String deleteId;
    /**
     * This is separate from MuMessage's own extra, and nothing here keeps the two in step.
     */
    private String extra;

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getDeleteId() {
        return deleteId;
    }

    public void setDeleteId(String deleteId) {
        this.deleteId = deleteId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
