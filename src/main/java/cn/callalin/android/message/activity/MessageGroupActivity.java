/*
 * Builds the message centre screen in code. onCreate reads the groups once from MessageStore and
 * shows each one as a title and description on two lines in a plain ListView. A tap hands that
 * group's action URL to RedirectUtils.
 */
package cn.callalin.android.message.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.message.MessageStore;
import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.saturn.core.compatible.entity.MessageGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre: the message groups kept in MessageStore, newest first; a group opens its
 * link.
 */
public class MessageGroupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");
        // The list is read once and kept final so that the click listener can index it. It is not
        // refreshed while the screen is open.
        final List<MessageGroupEntity> groups = MessageStore.getInstance().listGroups();
        List<String> titles = new ArrayList<>();
        for (MessageGroupEntity group : groups) {
            // Row positions match group positions because both lists are filled in the same order.
            // A null title or description shows as the text "null" through string concatenation.
            titles.add(group.getTitle() + "\n" + group.getDescription());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RedirectUtils.navigate(groups.get(position).getActionUrl());
            }
        });
        setContentView(listView);
    }
}
