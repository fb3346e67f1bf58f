/*
 * Video helpers: a group id built from every definition's URL, a clock-style playback time, and a
 * file-or-HLS choice made from the URL text.
 */
package videoutil;

import java.util.List;

import cn.callalin.android.video.VideoEntity;

/**
 * Helpers of the video view: group ids, times, source types.
 */
public class VideoUtils {
    public static final int VIDEO_TYPE_FILE = 0;
    public static final int VIDEO_TYPE_HLS = 1;

    /**
     * One id for all definitions of one video, so a switch of definition goes on at the same
     * position.
     */
    public static String createGroupId(List<VideoEntity> videoData) {
        // Each URL is followed by '|', so URLs a and b give "a|b|"; order matters, and a null list
        // gives the same id as an empty one.
        StringBuilder builder = new StringBuilder();
        if (videoData != null) {
            for (VideoEntity entity : videoData) {
                builder.append(entity.url).append('|');
            }
        }
        return builder.toString();
    }

    /**
     * Milliseconds as mm:ss, or h:mm:ss from an hour on.
     */
    public static String formatTime(int millis) {
        // A negative input is clamped to 0; 3725000 ms is 3725 s, so hours is 1 and the result is
        // "1:02:05", while 65000 ms gives "01:05".
        int seconds = Math.max(0, millis / 1000);
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int getVideoType(String url) {
        // Any ".m3u8" in the lowercased URL, query part included, means HLS; null means a plain
        // file.
        return url != null && url.toLowerCase().contains(".m3u8") ? VIDEO_TYPE_HLS : VIDEO_TYPE_FILE;
    }
}
