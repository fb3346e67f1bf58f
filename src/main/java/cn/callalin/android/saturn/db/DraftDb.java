/*
 * Stores drafts in SQLite through a lazily created singleton: t_draft holds one row per draft and
 * t_draft_image holds its images, linked by draft_id. saveOrUpdateDraftData writes a draft and
 * replaces its image rows. The load methods return the newest row matching their filter together
 * with its images, and the delete methods remove image rows before their draft. Every public
 * method is synchronized on the instance, so reads and writes from different threads run one at a
 * time.
 */
package cn.callalin.android.saturn.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The drafts of topics and replies, with their images, in the local database. Type 2 is a draft
 * kept for later, type 1 one that is being sent; status 1 marks a publish in progress.
 */
public class DraftDb {

    /**
     * The order matters: first() reads each value by its index in this array, so a new column must
     * be added to the table, to saveOrUpdateDraftData and at the same index in first().
     */
    private static final String[] DRAFT_COLUMNS = {"_id", "entry_type", "type", "publish_topic_type", "club_id",
            "club_name", "topic_id", "comment_id", "tag_id", "tag_name", "system_tags", "title", "content",
            "extra_data", "audio_path", "video_path", "location", "address", "city_code", "latitude", "longitude",
            "status", "fail_count", "host_reply", "create_time", "content_insert_before"};

    /**
     * Made on the first getInstance call; CallalinConfig must already hold a context by then,
     * since the helper is built from it.
     */
    private static DraftDb instance;
    private final SQLiteOpenHelper helper;

    private DraftDb() {
        // Names the database file and schema version 1; onCreate builds both tables the first time
        // the database is opened.
        helper = new SQLiteOpenHelper(CallalinConfig.getContext(), "saturn_draft.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE t_draft (_id INTEGER PRIMARY KEY AUTOINCREMENT, entry_type INTEGER, type INTEGER,"
                        + " publish_topic_type INTEGER, club_id INTEGER, club_name TEXT, topic_id INTEGER, comment_id INTEGER,"
                        + " tag_id INTEGER, tag_name TEXT, system_tags TEXT, title TEXT, content TEXT, extra_data TEXT,"
                        + " audio_path TEXT, video_path TEXT, location TEXT, address TEXT, city_code TEXT, latitude REAL,"
                        + " longitude REAL, status INTEGER, fail_count INTEGER, host_reply INTEGER, create_time INTEGER,"
                        + " content_insert_before TEXT)");
                // Image rows carry their draft's _id in draft_id; the schema does not remove them
                // with their draft, so each delete here clears them by hand.
                db.execSQL("CREATE TABLE t_draft_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, draft_id INTEGER,"
                        + " image_path TEXT, image_url TEXT, width INTEGER, height INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Synchronized on the class, so two threads calling at once still share one instance.
     */
    public static synchronized DraftDb getInstance() {
        if (instance == null) {
            instance = new DraftDb();
        }
        return instance;
    }

    /** Saves the draft (a new row when it has no id yet, which it then gets) and its images. */
    public synchronized void saveOrUpdateDraftData(DraftData draftData) {
        DraftEntity e = draftData.getDraftEntity();
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("entry_type", e.getEntryType());
        v.put("type", e.getType());
        v.put("publish_topic_type", e.getPublishTopicType());
        v.put("club_id", e.getClubId());
        v.put("club_name", e.getClubName());
        v.put("topic_id", e.getTopicId());
        v.put("comment_id", e.getCommentId());
        v.put("tag_id", e.getTagId());
        v.put("tag_name", e.getTagName());
        v.put("system_tags", e.getSystemTags());
        v.put("title", e.getTitle());
        v.put("content", e.getContent());
        v.put("extra_data", e.getExtraData());
        v.put("audio_path", e.getAudioPath());
        v.put("video_path", e.getVideoPath());
        v.put("location", e.getLocation());
        v.put("address", e.getAddress());
        v.put("city_code", e.getCityCode());
        v.put("latitude", e.getLatitude());
        v.put("longitude", e.getLongitude());
        v.put("status", e.getStatus());
        v.put("fail_count", e.getFailCount());
        // The boolean is stored as 1 or 0, and first() turns only 1 back into true.
        v.put("host_reply", e.isHostReply() ? 1 : 0);
        v.put("create_time", e.getCreateTime());
        v.put("content_insert_before", e.getContentInsertBefore());
        // An existing draft whose row is updated has its old image rows dropped, so the list below
        // replaces them. If the id is 0 or less, or the row no longer exists (the update changes 0
        // rows), a new row is inserted and its id is written back into the entity; e.g. a draft
        // with id 7 that was deleted is saved again under a new id such as 12.
        if (e.getId() > 0
                && db.update("t_draft", v, "_id = ?", new String[]{String.valueOf(e.getId())}) > 0) {
            db.delete("t_draft_image", "draft_id = ?", new String[]{String.valueOf(e.getId())});
        } else {
            e.setId(db.insert("t_draft", null, v));
        }
        // Without an image list, an updated draft ends up with no images, since its old rows were
        // already deleted.
        if (draftData.getImageList() != null) {
            for (DraftImageEntity image : draftData.getImageList()) {
                ContentValues iv = new ContentValues();
                iv.put("draft_id", e.getId());
                iv.put("image_path", image.getImagePath());
                iv.put("image_url", image.getImageUrl());
                iv.put("width", image.getWidth());
                iv.put("height", image.getHeight());
                // Each image gets the draft's id and its own new row id, so the list in memory
                // matches the table after the save.
                image.setDraftId(e.getId());
                image.setId(db.insert("t_draft_image", null, iv));
            }
        }
    }

    public synchronized DraftData loadDraftData(Long id) {
        // A null id gives null without touching the database.
        if (id == null) {
            return null;
        }
        return first("_id = ?", String.valueOf(id));
    }

    /** The kept (type 2) draft of a publish entry. */
    public synchronized DraftData loadDraft(int entryType) {
        // Only drafts not tied to a topic (topic_id 0) count as kept drafts of an entry; when
        // several match, the newest one is returned.
        return first("entry_type = ? AND type = 2 AND topic_id = 0", String.valueOf(entryType));
    }

    /** The draft of a reply to the topic (or to its comment) of the given type. */
    public synchronized DraftData loadSendReplyDraft(long topicId, long commentId, int type) {
        return first("topic_id = ? AND comment_id = ? AND type = ?", String.valueOf(topicId),
                String.valueOf(commentId), String.valueOf(type));
    }

    public synchronized DraftData loadReplyTopicDraft(long topicId, long commentId) {
        return loadSendReplyDraft(topicId, commentId, 2);
    }

    public synchronized DraftData loadSendReplyTopicDraft(long topicId, int type) {
        // Unlike loadSendReplyDraft, this ignores comment_id, so it returns the newest draft of
        // that type for any comment of the topic or for the topic itself.
        return first("topic_id = ? AND type = ?", String.valueOf(topicId), String.valueOf(type));
    }

    public synchronized int deleteDraftByEntry(int entryType) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Images go first because their filter selects draft ids from t_draft, which would find
        // nothing once those drafts were deleted.
        db.delete("t_draft_image", "draft_id IN (SELECT _id FROM t_draft WHERE entry_type = ? AND topic_id = 0)",
                new String[]{String.valueOf(entryType)});
        // Returns the number of drafts removed; reply drafts, which have a topic id, are left in
        // place.
        return db.delete("t_draft", "entry_type = ? AND topic_id = 0", new String[]{String.valueOf(entryType)});
    }

    public synchronized void deleteDraftData(Long id) {
        if (id == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deleting an id with no row changes nothing; images are removed before their draft row.
        db.delete("t_draft_image", "draft_id = ?", new String[]{String.valueOf(id)});
        db.delete("t_draft", "_id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized void updateDraftFail(Long id, int failCount) {
        update(id, "fail_count", failCount);
    }

    public synchronized void updateDraftStatus(Long id, int status) {
        update(id, "status", status);
    }

    /**
     * Only synchronized methods call this, so it runs under the instance lock; a null id, or an id
     * with no row, changes nothing.
     */
    private void update(Long id, String column, int value) {
        if (id == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put(column, value);
        helper.getWritableDatabase().update("t_draft", v, "_id = ?", new String[]{String.valueOf(id)});
    }

    private DraftData first(String where, String... args) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Sorting newest first with at most one row means that, when several drafts fit the
        // filter, the one saved last (the highest _id) is returned.
        Cursor c = db.query("t_draft", DRAFT_COLUMNS, where, args, null, null, "_id DESC", "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            DraftEntity e = new DraftEntity();
            e.setId(c.getLong(0));
            e.setEntryType(c.getInt(1));
            e.setType(c.getInt(2));
            e.setPublishTopicType(c.getInt(3));
            e.setClubId(c.getLong(4));
            e.setClubName(c.getString(5));
            e.setTopicId(c.getLong(6));
            e.setCommentId(c.getLong(7));
            e.setTagId(c.getInt(8));
            e.setTagName(c.getString(9));
            e.setSystemTags(c.getString(10));
            e.setTitle(c.getString(11));
            e.setContent(c.getString(12));
            e.setExtraData(c.getString(13));
            e.setAudioPath(c.getString(14));
            e.setVideoPath(c.getString(15));
            e.setLocation(c.getString(16));
            e.setAddress(c.getString(17));
            e.setCityCode(c.getString(18));
            e.setLatitude(c.getDouble(19));
            e.setLongitude(c.getDouble(20));
            e.setStatus(c.getInt(21));
            e.setFailCount(c.getInt(22));
            e.setHostReply(c.getInt(23) == 1);
            e.setCreateTime(c.getLong(24));
            e.setContentInsertBefore(c.getString(25));
            DraftData data = new DraftData();
            data.setDraftEntity(e);
            // Images are read through the same database handle before the draft's cursor closes.
            data.setImageList(loadImages(db, e.getId()));
            return data;
        } finally {
            // Closing in finally releases the cursor on a read error and on the early null return
            // as well.
            c.close();
        }
    }

    private List<DraftImageEntity> loadImages(SQLiteDatabase db, Long draftId) {
        List<DraftImageEntity> images = new ArrayList<>();
        Cursor c = db.query("t_draft_image", new String[]{"_id", "image_path", "image_url", "width", "height"},
                "draft_id = ?", new String[]{String.valueOf(draftId)}, null, null, "_id");
        try {
            // A draft with no image rows gives an empty list, never null.
            while (c.moveToNext()) {
                DraftImageEntity image = new DraftImageEntity();
                image.setId(c.getLong(0));
                image.setDraftId(draftId);
                image.setImagePath(c.getString(1));
                image.setImageUrl(c.getString(2));
                image.setWidth(c.getInt(3));
                image.setHeight(c.getInt(4));
                images.add(image);
            }
        } finally {
            c.close();
        }
        return images;
    }
}
