/*
 * Exposes the publish page's attachment controls: icons and count labels for audio, video and
 * images, plus the grid that holds picked images. It looks them up by id once its XML children are
 * inflated. It keeps no state of its own, and presenters read and change the widgets through the
 * getters.
 */
package cn.callalin.android.saturn.newly.topic.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 发布话题页面， 附加内容 音频、视频、图片
 */

public class NewTopicExtraView extends RelativeLayout implements BaseView {

    public NewTopicExtraView(Context context) {
        super(context);
    }

    public NewTopicExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ImageView audioIcon;
    private ImageView videoIcon;
    private ImageView image;

    private TextView audioCountView;
    private TextView videoCountView;
    private TextView imageCountView;
    private GridView imageContainer;

    /**
     * The lookups run here rather than in the constructors because layout inflation adds the
     * children after construction; before this point every getter returns null. Each cast throws
     * ClassCastException if its id points at a different widget type.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        audioIcon = (ImageView) findViewById(R.id.extra_audio);
        videoIcon = (ImageView) findViewById(R.id.extra_video);
        image = (ImageView) findViewById(R.id.extra_image);
        audioCountView = (TextView) findViewById(R.id.extra_audio_count);
        videoCountView = (TextView) findViewById(R.id.extra_video_count);
        imageCountView = (TextView) findViewById(R.id.extra_image_count);
        imageContainer = (GridView) findViewById(R.id.extra_image_container);
    }

    public ImageView getAudio() {
        return audioIcon;
    }

    public ImageView getVideo() {
        return videoIcon;
    }

    public ImageView getImage() {
        return image;
    }

    public TextView getAudioCount() {
        return audioCountView;
    }

    public TextView getVideoCount() {
        return videoCountView;
    }

    public TextView getImageCount() {
        return imageCountView;
    }

    public GridView getImageContainer() {
        return imageContainer;
    }

    @Override
    public View getView() {
        return this;
    }
}
