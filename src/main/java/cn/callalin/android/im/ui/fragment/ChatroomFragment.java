/*
 * Shows one chat room of the IM service and lets the user write to it. onCreate joins the room and
 * listens for message broadcasts, onCreateView builds the list and input, and onDestroy undoes
 * both. Every change in between, whether a broadcast for this room, a sent text or a filter
 * switch, re-reads the room's messages from ImDb through reload instead of adding single rows.
 * startPlayVoiceSerial fills voiceQueue from that same list, and each onFinish of the player polls
 * the next entry, so voices play in list order until the queue is empty.
 */
package cn.callalin.android.im.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.android.im.R;
import cn.callalin.android.im.db.ImDb;
import cn.callalin.android.im.manager.ChatInfo;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.manager.VoiceHandlerSoundPoolImpl;
import cn.callalin.android.im.manager.VoicePlayHandler;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.MuConversationType;
import cn.callalin.android.im.model.UIMessage;
import cn.callalin.android.im.ui.adapter.MCMessageListAdapter;
import cn.callalin.android.im.ui.views.MCInputView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A live topic's chat room: the room's messages (all, or the host's only), the input the room
 * allows while it is live, and its voice messages played one after another.
 */
public class ChatroomFragment extends Fragment implements ChatRoomHandler {
    /**
     * newInstance writes these argument keys, and onCreate and onCreateView read them back, so the
     * strings on both sides must stay the same.
     */
    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_LIVE = "live";
    private static final String KEY_LAYOUT_TYPE = "layout_type";
    private static final String KEY_HOST_ID = "host_id";
    /** The room's latest messages the IM service hands on joining. */
    private static final int HISTORY_COUNT = 50;

    /**
     * This is both the room joined and quit, and the id that an incoming broadcast's group-id
     * extra must equal.
     */
    private String roomId;
    private String hostId;
    /**
     * The filter reload applies; it starts false, so all messages show until showHostOnly(true) is
     * called.
     */
    private boolean hostOnly;
    /**
     * Null until onCreateView, so a reload before then only returns the list without showing it.
     */
    private MCMessageListAdapter adapter;
    private ListView listView;
    /**
     * Created by the first startPlayVoiceSerial and kept for the fragment's life.
     */
    private VoicePlayHandler voiceHandler;
    /**
     * Voices still waiting to play; playNext takes them from the head.
     */
    private final LinkedList<UIMessage> voiceQueue = new LinkedList<>();

    /** Without a layout type, or when the room is no longer live, the room can only be read. */
    public static ChatroomFragment newInstance(Context context, String roomId, boolean live, MCInputView.LayoutType layoutType, String hostId) {
        Bundle args = new Bundle();
        args.putString(KEY_ROOM_ID, roomId);
        args.putBoolean(KEY_LIVE, live);
        args.putSerializable(KEY_LAYOUT_TYPE, layoutType);
        args.putString(KEY_HOST_ID, hostId);
        // Fragment.instantiate builds the fragment through its no-argument constructor and
        // attaches the bundle, which the system restores when it re-creates the fragment, so setup
        // must live in the arguments, not in fields.
        return (ChatroomFragment) Fragment.instantiate(context, ChatroomFragment.class.getName(), args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getArguments().getString(KEY_ROOM_ID);
        hostId = getArguments().getString(KEY_HOST_ID);
        MuImClient.getInstance().init(getContext());
        MuImClient.getInstance().joinChatRoom(roomId, HISTORY_COUNT);
        // Registered here and removed in onDestroy, paired like the join here and the quit there.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiveReceiver,
                new IntentFilter(MuImClient.ACTION_IM_MESSAGE_RECEIVE));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcim__fragment_chatroom, container, false);
        listView = (ListView) view.findViewById(R.id.mcim__chatroom_list);
        adapter = new MCMessageListAdapter(getContext());
        listView.setAdapter(adapter);
        MCInputView inputView = (MCInputView) view.findViewById(R.id.mcim__chatroom_input);
        MCInputView.LayoutType layoutType = (MCInputView.LayoutType) getArguments().getSerializable(KEY_LAYOUT_TYPE);
        // The input appears only while the room is live and a layout type was given; if either is
        // missing, the room is read-only.
        if (getArguments().getBoolean(KEY_LIVE) && layoutType != null) {
            inputView.setLayoutType(layoutType);
            inputView.setOnSendListener(new MCInputView.OnSendListener() {
                @Override
                public void onSend(MuMessageContent content) {
                    send(content);
                }
            });
        } else {
            inputView.setVisibility(View.GONE);
        }
        // Fills the list now that the adapter exists.
        reload();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters and leaves the room first, then empties the queue before stopping, so if
        // stop reports onFinish, playNext finds nothing more to start.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiveReceiver);
        MuImClient.getInstance().quitChatRoom(roomId);
        voiceQueue.clear();
        if (voiceHandler != null) {
            voiceHandler.stop();
        }
    }

    private void send(MuMessageContent content) {
        // Voice content goes out through sendVoiceMessage with a ChatInfo for the room; any other
        // content is wrapped in a CHATROOM message and sent.
        if (content instanceof MuVoiceMessage) {
            MuImClient.getInstance().sendVoiceMessage(new ChatInfo(roomId, MuConversationType.CHATROOM), (MuVoiceMessage) content);
        } else {
            MuImClient.getInstance().sendMessage(MuMessage.create(roomId, MuConversationType.CHATROOM, content));
            // Only this path reloads at once; a sent voice shows when something else triggers a
            // reload.
            reload();
        }
    }

    /** The room's messages as kept on the device, the host's only when so chosen; the list ends at the newest. */
    private List<UIMessage> reload() {
        // Builds a new filtered list on every call; with hostOnly set and hostId null, no message
        // passes.
        List<UIMessage> messages = new ArrayList<>();
        for (UIMessage message : ImDb.getInstance().queryMessages(roomId)) {
            // Example: with hostId "h1" and hostOnly true, messages from "h1" pass, while those
            // from "u2" or with a null sender are dropped.
            if (!hostOnly || (hostId != null && hostId.equals(message.getSenderId()))) {
                messages.add(message);
            }
        }
        if (adapter != null) {
            adapter.setData(messages);
            // Scrolls to the last row, which holds the newest message.
            listView.setSelection(messages.size() - 1);
        }
        return messages;
    }

    @Override
    public void showHostOnly(boolean hostOnly) {
        this.hostOnly = hostOnly;
        reload();
    }

    @Override
    public void startPlayVoiceSerial(int count) {
        // A new call discards whatever was still queued before refilling the queue.
        voiceQueue.clear();
        // Walks the reloaded list, so the host-only filter applies and the oldest voices come
        // first. Example: with count 2 and unheard voices A, B, C, the queue gets A and B, while
        // heard voices and other content are skipped; a count of 0 or less queues nothing.
        for (UIMessage message : reload()) {
            if (voiceQueue.size() < count && message.getContent() instanceof MuVoiceMessage
                    && !message.getMuReceivedStatus().isListened()) {
                voiceQueue.add(message);
            }
        }
        // Built once; the only callback it acts on is onFinish, which advances the queue, so the
        // voices play one after another.
        if (voiceHandler == null) {
            voiceHandler = new VoiceHandlerSoundPoolImpl();
            voiceHandler.setPlayListener(new VoicePlayHandler.OnPlayListener() {
                @Override
                public void onPlay() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onRestart() {
                }

                @Override
                public void onFinish() {
                    playNext();
                }
            });
        }
        // Starts the first queued voice; with an empty queue, nothing plays.
        playNext();
    }

    /** The next voice of the queue, marked heard as it starts. */
    private void playNext() {
        // poll gives null on an empty queue, which ends the chain.
        UIMessage message = voiceQueue.poll();
        if (message == null) {
            return;
        }
        // Marked heard and stored before playing, so a voice counts as heard even when stopped
        // early, and a later startPlayVoiceSerial skips it.
        message.getMuReceivedStatus().setListened();
        ImDb.getInstance().updateMessage(message);
        voiceHandler.play(((MuVoiceMessage) message.getContent()).getUri());
    }

    private final BroadcastReceiver receiveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other rooms, or without the group-id extra, are ignored; a matching
            // one reloads the whole list.
            if (roomId != null && roomId.equals(intent.getStringExtra(MuImClient.INTENT_KEY_GROUP_ID))) {
                reload();
            }
        }
    };
}
