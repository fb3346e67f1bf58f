/*
 * A single callback, updateNavRight, that the reply-thread page implements.
 */
package host;

/**
 * The page that shows a reply thread: told when the thread's top comment has loaded.
 */
public interface CommentDetailHost {
    void updateNavRight();
}
