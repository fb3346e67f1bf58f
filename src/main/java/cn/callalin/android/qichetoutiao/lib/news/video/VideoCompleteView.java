/*
 * Builds a centered white text label on a translucent black background, and hands itself to a
 * VideoCompleteListener as its click listener.
 */
package cn.callalin.android.qichetoutiao.lib.news.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import app.video3.VideoCompleteListener;

/**
 * Shown over the video once the play list's last video has ended; it takes the taps meant for
 * the video below.
 */
public class VideoCompleteView extends TextView {

    public VideoCompleteView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        setTextColor(Color.WHITE);
        setText("视频已全部播放完毕");
        setOnClickListener(new VideoCompleteListener(this));
    }
}
