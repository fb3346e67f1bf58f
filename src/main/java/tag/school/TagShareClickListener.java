/*
 * Opens the share screen for the loaded tag detail and does nothing before that detail arrives.
 * The source passed along is "5" when the tag name equals one fixed string, and "4" otherwise.
 */
package tag.school;

import android.view.View;

import navigation.TopicNavigator;

public class TagShareClickListener implements View.OnClickListener {

    private final TagListFragment fragment;

    public TagShareClickListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tagParams != null && fragment.tagParams.getTagDetailJsonData() != null) {
            String source = fragment.tagParams.getTagDetailJsonData() != null &&
                    fragment.tagParams.getTagDetailJsonData().getTagName().equals("车友问答") ? "5" : "4";
            TopicNavigator.openTagShare(fragment.tagParams.getTagDetailJsonData(), source);
        }
    }
}
