/*
 * Hosts an AskClubFragment and gives it the AskClubParams stored under "__club_params__" in saved
 * state or, on a first start, in the intent. A new intent does not rebuild the screen; it only
 * refreshes the fragment created in onCreate.
 */
package cn.callalin.android.saturn.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.fragment.ask.AskClubFragment;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;

public class AskClubMainActivity extends CallalinActivity {

    private AskClubFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_ask_club_main);
        ClubMainActivity.AskClubParams params;
        if (savedInstanceState != null) {
            params = (ClubMainActivity.AskClubParams) savedInstanceState.getSerializable("__club_params__");
        } else {
            params = (ClubMainActivity.AskClubParams) getIntent().getSerializableExtra("__club_params__");
        }

        fragment = new AskClubFragment();
        // Without params the fragment gets no arguments at all.
        if (params != null) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("__club_params__", params);
            fragment.setArguments(arguments);
        }
        // replace runs on every create, recreation included, so the fragment field is the one
        // shown in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so the new intent's params are ignored and getIntent still
        // returns the first intent.
        fragment.refresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("__club_params__", getIntent().getSerializableExtra("__club_params__"));
    }

    @Override
    public String getStatName() {
        return ChannelData.getAskClubName();
    }
}
