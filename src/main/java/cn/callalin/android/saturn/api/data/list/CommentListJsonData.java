/*
 * Bean for one reply row. It holds ids (id, commentId, topicId), the author, the text with its
 * quote and floor, images, location, creation time, like state and per-viewer flags. Every field
 * is read and written only through plain getters and setters with no checks, so nulls and zeros
 * pass through unchanged. The temp flag lets one list hold a just-sent reply next to server rows
 * and tell them apart.
 */
package cn.callalin.android.saturn.api.data.list;

import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import java.io.Serializable;
import java.util.List;

/**
 * A reply (comment) of a topic. A temp reply is one the user just sent, shown before the server list has it.
 */
public class CommentListJsonData implements Serializable {

    /**
     * id and commentId are separate fields; both start at 0 and nothing in this class ties them
     * together.
     */
    private long id;
    private long commentId;
    private long topicId;
    /**
     * Reply type kept as a raw int, with no mapping to meanings in this class.
     */
    private int type;
    private UserSimpleJsonData author;
    private String content;
    private String quote;
    private String floorName;
    private List<ImageData> imageList;
    /**
     * Extra data kept as a raw string; this class does not parse it.
     */
    private String extraData;
    private String location;
    private String placeToken;
    private long createTime;
    /**
     * zanCount and zanable are independent fields; nothing here keeps them in step, so a caller
     * that changes one after a like must update the other itself.
     */
    private int zanCount;
    private boolean zanable;
    private boolean myself;
    private int commentOperation;
    /**
     * Defaults to false, so a row stays non-temp unless setTemp(true) is called on it.
     */
    private boolean temp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserSimpleJsonData getAuthor() {
        return author;
    }

    public void setAuthor(UserSimpleJsonData author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public List<ImageData> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageData> imageList) {
        this.imageList = imageList;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public boolean isZanable() {
        return zanable;
    }

    public void setZanable(boolean zanable) {
        this.zanable = zanable;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public int getCommentOperation() {
        return commentOperation;
    }

    public void setCommentOperation(int commentOperation) {
        this.commentOperation = commentOperation;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }
}
