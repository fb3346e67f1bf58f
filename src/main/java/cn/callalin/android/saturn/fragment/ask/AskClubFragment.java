/*
 * Builds a NewTopicController from the club params before CommonFetchMoreFragment.onCreate runs,
 * so the parent finds a controller and skips its reflection path. refresh() restarts the list from
 * the first page.
 */
package cn.callalin.android.saturn.fragment.ask;

import android.os.Bundle;

import cn.callalin.android.saturn.activity.ClubMainActivity;
import cn.callalin.android.saturn.controller.tag.NewTopicController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;

/**
 * The ask club's page: its asks, newest first (argument "__club_params__", the club's
 * ClubMainActivity.AskClubParams).
 */
public class AskClubFragment extends CommonFetchMoreFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate; a controller that is already set is kept.
        if (getController() == null && getArguments() != null) {
            ClubMainActivity.ClubParams params = (ClubMainActivity.ClubParams) getArguments().getSerializable("__club_params__");
            NewTopicController controller = new NewTopicController(getActivity(), params.getClubId(), null, null);
            controller.fragment = this;
            setController(controller);
        }
        super.onCreate(savedInstanceState);
    }

    /** The asks again from the first page. */
    public void refresh() {
        // reset clears the cursor, and loads again only when the view exists.
        reset();
    }

    @Override
    public String getStatName() {
        return "问答社区";
    }
}
