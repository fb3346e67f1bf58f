/*
 * Opens the subject home page for the topic's subject and then logs an event with the topic and
 * subject ids. The address is built with Uri.Builder, so the subject id is appended as an encoded
 * query parameter.
 */
package saturn.topic.detail;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.saturn.utils.EventStatistics;
import cn.callalin.android.core.activity.RedirectUtils;

public class SubjectClickListener implements View.OnClickListener{
    public final TopicDetailPresenter presenter;

    public SubjectClickListener(TopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        Uri.Builder builder = Uri.parse("http://saturn.nav.example/subject/home")
                .buildUpon();
        // Concatenating with an empty string turns the numeric id into its decimal text; an id of
        // 42 becomes the parameter value "42".
        builder.appendQueryParameter("subjectId", presenter.commonModel.topicData.getSubjectId() + "");
        RedirectUtils.openUrl(builder.build().toString());
        EventStatistics.onEvent("问答详情页-主题-点击", presenter.commonModel.topicData.getTopicId() + "", presenter.commonModel.topicData.getSubjectId() + "");
    }
}
