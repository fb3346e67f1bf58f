/*
 * SQLiteOpenHelper over one message table, keyed by each message's extra string. updateMessage
 * flattens a MuMessage into a row, storing enums by name, the received status as its int flag, and
 * the content as a class simple name plus one text value. queryMessages rebuilds UIMessage objects
 * from those rows for one target, while queryMessageByExtra reads back only the key and the
 * received status. The single instance is rebuilt whenever CoreConfig hands out a different
 * context.
 */
package cn.callalin.android.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.im.db.dao.MessageEntity;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuReceivedStatus;
import cn.callalin.android.im.model.MuSentStatus;
import cn.callalin.android.im.model.UIMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages kept on the device, one row per message key ("extra"): who, when, which way, the
 * statuses and the content's text (or uri).
 */
public class ImDb extends SQLiteOpenHelper {
    private static final String TABLE = "message";
    private static ImDb instance;
    private Context context;

    private ImDb(Context context) {
        super(context, "mcim.db", null, 1);
    }

    public static synchronized ImDb getInstance() {
        // Compares by reference against the current CoreConfig context; a different context makes
        // a new helper.
        if (instance == null || instance.context != CoreConfig.getContext()) {
            instance = new ImDb(CoreConfig.getContext());
            // Set after construction because the constructor does not keep its argument.
            instance.context = CoreConfig.getContext();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // extra is the primary key, which is what lets updateMessage replace a row that has the
        // same key.
        db.execSQL("CREATE TABLE message (extra TEXT PRIMARY KEY, target_id TEXT, sender_id TEXT,"
                + " direction TEXT, sent_status TEXT, received_status INTEGER, sent_time INTEGER,"
                + " received_time INTEGER, content_type TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the message under its key, replacing what was kept under it. */
    public void updateMessage(MuMessage message) {
        ContentValues values = new ContentValues();
        values.put("extra", message.getExtra());
        values.put("target_id", message.getTargetId());
        values.put("sender_id", message.getSenderId());
        // Enums are stored by name() and read back with valueOf, so renaming a Direction or
        // MuSentStatus constant makes old rows fail to parse.
        values.put("direction", message.getDirection() == null ? null : message.getDirection().name());
        values.put("sent_status", message.getSentStatus() == null ? null : message.getSentStatus().name());
        // A missing received status is stored as flag 0, which queryMessages reads back as new
        // MuReceivedStatus(0).
        values.put("received_status", message.getMuReceivedStatus() == null ? 0 : message.getMuReceivedStatus().getFlag());
        values.put("sent_time", message.getSentTime());
        values.put("received_time", message.getReceivedTime());
        // The simple class name, such as MuTextMessage, is what queryMessages matches to decide
        // how to rebuild the content.
        values.put("content_type", message.getContent() == null ? null : message.getContent().getClass().getSimpleName());
        values.put("content", contentText(message));
        // CONFLICT_REPLACE deletes any row with the same extra and inserts this one, so every
        // column is overwritten, not only those that changed.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The message kept under that key; null when there is none. */
    public MessageEntity queryMessageByExtra(String extra) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"extra", "received_status"},
                "extra = ?", new String[]{extra}, null, null, null);
        try {
            // Only the first match is read; the primary key allows at most one.
            return cursor.moveToFirst() ? new MessageEntity(cursor.getString(0), cursor.getInt(1)) : null;
        } finally {
            cursor.close();
        }
    }

    /** The messages kept for a conversation (a chat room's id), the oldest first. */
    public List<UIMessage> queryMessages(String targetId) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"extra", "sender_id", "direction",
                        "sent_status", "received_status", "sent_time", "received_time", "content_type", "content"},
                "target_id = ?", new String[]{targetId}, null, null, "received_time");
        List<UIMessage> messages = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                UIMessage message = new UIMessage();
                message.setTargetId(targetId);
                message.setExtra(cursor.getString(0));
                message.setSenderId(cursor.getString(1));
                message.setDirection(cursor.isNull(2) ? null : Direction.valueOf(cursor.getString(2)));
                message.setSentStatus(cursor.isNull(3) ? null : MuSentStatus.valueOf(cursor.getString(3)));
                message.setMuReceivedStatus(new MuReceivedStatus(cursor.getInt(4)));
                message.setSentTime(cursor.getLong(5));
                message.setReceivedTime(cursor.getLong(6));
                String content = cursor.getString(8);
                // Only three content types are rebuilt. A row of any other type, such as a notice,
                // still becomes a message but has no content set.
                if (MuTextMessage.class.getSimpleName().equals(cursor.getString(7))) {
                    message.setContent(MuTextMessage.obtain(content));
                } else if (MuVoiceMessage.class.getSimpleName().equals(cursor.getString(7))) {
                    // The voice duration is not stored, so it comes back as 0.
                    message.setContent(MuVoiceMessage.create(Uri.parse(content), 0));
                } else if (MuImageMessage.class.getSimpleName().equals(cursor.getString(7))) {
                    // The stored uri is always set as the remote one, even when updateMessage
                    // saved the local uri because there was no remote one.
                    MuImageMessage image = new MuImageMessage();
                    image.setRemoteUri(Uri.parse(content));
                    message.setContent(image);
                }
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    public void deleteAllMessage() {
        // Clears the messages of every conversation, not just one target's.
        getWritableDatabase().delete(TABLE, null, null);
    }

    private static String contentText(MuMessage message) {
        if (message.getContent() instanceof MuTextMessage) {
            return ((MuTextMessage) message.getContent()).getContent();
        } else if (message.getContent() instanceof MuImageMessage) {
            MuImageMessage image = (MuImageMessage) message.getContent();
            // Prefers the remote uri and falls back to the local one.
            return String.valueOf(image.getRemoteUri() != null ? image.getRemoteUri() : image.getLocalUri());
        } else if (message.getContent() instanceof MuVoiceMessage) {
            return String.valueOf(((MuVoiceMessage) message.getContent()).getUri());
        }
        // Any other content, including none, stores null.
        return null;
    }
}
