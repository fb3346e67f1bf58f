/*
 * Keeps each club's tag list in one process-wide map, filled by saveClubTagList and read by
 * getClubTagList; nothing is written to disk.
 */
package cn.callalin.android.saturn.db;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tags of the clubs loaded in this run, by club id.
 */
public class ClubDb {
    private static final ClubDb INSTANCE = new ClubDb();
    /**
     * The map is reached only through synchronized methods, so threads can share it. The stored
     * lists are not copied, and a second save for the same club replaces the first.
     */
    private final Map<Long, List<TagDetailJsonData>> clubTags = new HashMap<>();

    public static ClubDb getInstance() {
        return INSTANCE;
    }

    public synchronized void saveClubTagList(long clubId, List<TagDetailJsonData> tagList) {
        clubTags.put(clubId, tagList);
    }

    /** Null when the club's tags were not loaded yet. */
    public synchronized List<TagDetailJsonData> getClubTagList(long clubId) {
        return clubTags.get(clubId);
    }
}
