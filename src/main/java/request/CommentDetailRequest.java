/*
 * Request builder for one comment's detail. It puts the comment id into the detail path and names
 * CommentDetailResponse as the class the answer is read into, leaving the rest to RequestBuilder.
 */
package request;

import cn.callalin.android.saturn.refactor.comment.model.CommentDetailResponse;

import http.RequestBuilder;

/**
 * A reply thread: its top comment with the hot replies (first page) and a page of its replies.
 */
public class CommentDetailRequest extends RequestBuilder<CommentDetailResponse> {
    private final long commentId;

    public CommentDetailRequest(long commentId) {
        this.commentId = commentId;
    }

    @Override
    protected StringBuilder buildPath() {
        return new StringBuilder("/api/open/comment/detail.htm?commentId=").append(commentId);
    }

    @Override
    protected Class<CommentDetailResponse> getResponseClass() {
        return CommentDetailResponse.class;
    }
}
