/*
 * Keeps, for each signed-in user, a record of which point events were posted and when, stored as a
 * JSON array in that user's SharedPreferences, and uses these records to limit how often an event
 * is posted. init registers this instance on the bus once. onEventMainThread maps OptionFlags to
 * event keys and calls postEventIfAllowed. That method counts recent records, posts through
 * JifenEventPoster, drops records at least 30 days old and appends a new one. Each read or write
 * loads or rewrites the whole list.
 */
package app.profile;

import app.jifen.JifenEventPoster;
import app.util.Logger2;
import app.user.UserInfoManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import account.BusHelper;
import account.OptionFlags;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.data.JifenEvent;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 关于积分行为的本地记录
 */
public class UserJifenRecorder {
    public static final String JIFEN_EVENT_KEY = "bjgrzl0";
    /**
     * 30 * 24 * 60 * 60 = 2,592,000 seconds.
     */
    public static final long EXPIRE_SECONDS = 30 * 24 * 60 * 60; // 30天
    public static final String RECORD_JSON_KEY = "__record_json__";
    public static UserJifenRecorder instance = new UserJifenRecorder();

    public boolean init;

    /**
     * Returns false without posting when no user is signed in or when the recent count has reached
     * the limit; for example, a limit of 3 with 3 matching records skips the post.
     */
    private boolean postEventIfAllowed(String jfuuid, int triggerInterval, int triggerLimit) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            log("未登陆，主动放弃提交积分事件[" + jfuuid + "]");
            return false;
        }

        // Records are counted under the user's id, so each user has separate limits.
        int count = countRecentEvents(triggerInterval, jfuuid, user.getCallalinId());
        if (count >= triggerLimit) {
            log("[" + jfuuid + "]事件时间间隔" + triggerInterval + "天，本地记录数量" + count + "，大于等于限制" + triggerLimit + "，主动放弃提交积分事件[" + jfuuid + "]");
            return false;
        }

        JifenEvent event = new JifenEvent();
        event.setEventName(jfuuid);
        JifenEventPoster.getInstance().postEvent(event);
        // Expired records are pruned before the new one is appended, so the saved list holds only
        // records younger than 30 days plus this one.
        removeExpired(user.getCallalinId());
        addRecord(jfuuid, user.getCallalinId());
        log("提交积分事件[" + jfuuid + "]，事件间隔" + triggerInterval + "天，限制数量：" + triggerLimit + "，本地记录数量：" + (count + 1));
        return true;
    }

    private void removeExpired(String callalinId) {
        List<EventRecord> records = loadRecords(callalinId);
        if (CollectionUtils.isEmpty(records)) {
            return;
        }
        long now = System.currentTimeMillis();
        // The loop runs over a copy so records can be removed from the original list while
        // iterating.
        for (EventRecord record : new ArrayList<EventRecord>(records)) {
            // Age is in whole seconds; a record exactly 30 days old counts as expired.
            long seconds = (now - record.getEventTime()) / 1000;
            if (seconds >= EXPIRE_SECONDS) {
                records.remove(record);
                Date date = new Date(record.getEventTime());
                log("移除过期记录：" + record.getKey() + "，时间：" + date);
            }
        }
        saveRecords(records, callalinId);
    }

    private List<EventRecord> loadRecords(String callalinId) {
        SharedPreferences prefs = getPrefs(callalinId);
        // A missing key gives null, and malformed JSON is logged and also gives null, so the next
        // addRecord starts a fresh list and overwrites the stored one.
        String recordJson = prefs.getString(RECORD_JSON_KEY, null);
        if (recordJson == null) {
            return null;
        }
        try {
            return JSON.parseArray(recordJson, EventRecord.class);
        } catch (Exception e) {
            Logger2.e(e);
            return null;
        }
    }

    private SharedPreferences getPrefs(String callalinId) {
        // One preferences file per user id keeps each user's records apart.
        String prefsName = "_user_jf_ev_" + callalinId;
        return CallalinConfig.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private void addRecord(String key, String callalinId) {
        List<EventRecord> records = loadRecords(callalinId);
        if (CollectionUtils.isEmpty(records)) {
            records = new ArrayList<EventRecord>();
        }
        EventRecord record = new EventRecord();
        record.setEventTime(System.currentTimeMillis());
        record.setKey(key);
        records.add(record);
        saveRecords(records, callalinId);
    }

    public static UserJifenRecorder getInstance() {
        return instance;
    }

    private void saveRecords(List<EventRecord> records, String callalinId) {
        SharedPreferences prefs = getPrefs(callalinId);
        // An empty list writes null for the key, and apply saves the change in the background.
        prefs.edit().putString(RECORD_JSON_KEY, CollectionUtils.isEmpty(records) ? null : JSON.toJSONString(records))
                .apply();
    }

    /**
     * Counts records whose key matches ignoring case, whose calendar year matches today's, and
     * whose day-of-year is at most days before today; with days 7 on day 40, a record from day 35
     * counts, while one from day 360 of last year does not because the years differ.
     */
    private int countRecentEvents(int days, String key, String callalinId) {
        try {
            List<EventRecord> records = loadRecords(callalinId);
            if (CollectionUtils.isEmpty(records)) {
                return 0;
            }

            Calendar now = Calendar.getInstance();
            int currentDay = now.get(Calendar.DAY_OF_YEAR);
            int currentYear = now.get(Calendar.YEAR);

            int totalCount = 0;
            for (EventRecord record : records) {
                Calendar recordCalendar = Calendar.getInstance();
                recordCalendar.clear();
                recordCalendar.setTimeInMillis(record.getEventTime());
                int recordDay = recordCalendar.get(Calendar.DAY_OF_YEAR);
                int recordYear = recordCalendar.get(Calendar.YEAR);
                if (currentDay - recordDay <= days && currentYear == recordYear && key.equalsIgnoreCase(record.getKey())) {
                    totalCount++;
                }
            }
            return totalCount;
        } catch (Exception ex) {
            Logger2.e(ex);
            return 0;
        }
    }

    private void log(String log) {
        LogUtils.e("User jinfen", log == null ? "" : log);
    }

    public void init() {
        // The flag stops a second call from registering this instance on the bus again.
        if (init) {
            return;
        }

        UserInfoManager.init();

        BusHelper.register(this);
        init = true;
    }

    public void onEventMainThread(OptionFlags updateFlag) {
        // Using the maximum int for both the interval and the limit means the count never reaches
        // the limit, so every matching update posts an event.
        int MAX = Integer.MAX_VALUE;
        // A single flag set can post both events if it marks basic, detail or other data together
        // with extra data.
        if (updateFlag.isBasicUpdated() || updateFlag.isDetailUpdated() || updateFlag.isOtherUpdated())
            postEventIfAllowed(JIFEN_EVENT_KEY, MAX, MAX);
        if (updateFlag.isExtraUpdated())
            postEventIfAllowed("bcgrjj0", MAX, MAX);
    }

    /**
     * 事件的记录
     */
    public static class EventRecord {
        /**
         * The key is the event name and eventTime is epoch milliseconds from currentTimeMillis;
         * fastjson serializes the record through these getters and setters.
         */
        public String key;
        public long eventTime;

        public long getEventTime() {
            return eventTime;
        }

        public String getKey() {
            return key;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
