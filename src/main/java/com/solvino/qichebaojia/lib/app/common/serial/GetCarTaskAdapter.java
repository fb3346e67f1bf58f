/*
 * Binds topic data to list rows. Each row shows the first image as a thumbnail, the title or, if
 * the title is empty, the content, the comment count followed by "评论", and the creation date as
 * year-month-day through a formatter shared by all rows.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.sdk.model.ImageListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class GetCarTaskAdapter extends SimpleBaseAdapter<TopicListJsonData> {
    /**
     * One formatter is created per adapter and reused for every row bound in getItemView.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public GetCarTaskAdapter(Context context, List<TopicListJsonData> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__get_car_task_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {

        ImageView ivImage = holder.getView(R.id.iv_get_car_task_image);
        TextView tvTitle = holder.getView(R.id.tv_get_car_task_title);
        TextView tvComment = holder.getView(R.id.tv_get_car_task_comment);
        TextView tvDate = holder.getView(R.id.tv_get_car_task_date);

        TopicListJsonData topicListJsonData = getItem(position);

        // Only the first image's url is used. An empty image list, or a first image with no list
        // data, leaves imageUrl null, and displayImage is still called with that null.
        List<ImageData> imageDatas = topicListJsonData.getImageList();
        String imageUrl = null;
        if(CollectionUtils.isNotEmpty(imageDatas)){
            ImageListJsonData imageListJsonData =  imageDatas.get(0).getList();
            if(imageListJsonData!=null){
                imageUrl = imageListJsonData.getUrl();
            }
        }
        ImageUtils.displayImage(ivImage,imageUrl);
        String title = topicListJsonData.getTitle();
        // A null or empty title falls back to the topic content, so every row has some headline
        // text.
        tvTitle.setText(TextUtils.isEmpty(title)?topicListJsonData.getContent():title);
        tvComment.setText(topicListJsonData.getCommentCount()+"评论");
        // The creation time goes through the shared yyyy-MM-dd formatter, so only the date is
        // shown and the time of day is dropped.
        tvDate.setText(dateFormat.format(topicListJsonData.getCreateTime()));
        return convertView;
    }
}
