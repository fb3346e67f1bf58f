// Stand-in for the IM service's client (connection, chat transport, the server-side blacklist),
// which the app's sources do not include. No IM service is present: the connection stays
// disconnected, a sent message is kept on the device as failed, and blacklist requests fail.
package cn.callalin.android.im.manager;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.im.MuContext;
import cn.callalin.android.im.db.ImDb;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.model.MuSentStatus;

import java.util.ArrayList;
import java.util.List;

public class ImManager {
    private static ImManager instance;

    private final MuContext context;
    private final ConnectionManager connectionManager = new ConnectionManager();
    private final ChatManager chatManager = new ChatManager();
    private final RosterManager rosterManager = new RosterManager();

    private ImManager(MuContext context) {
        this.context = context;
    }

    public static synchronized ImManager getInstance(MuContext context) {
        if (instance == null || instance.context != context) {
            instance = new ImManager(context);
        }
        return instance;
    }

    public MuContext getContext() {
        return context;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    public RosterManager getRosterManager() {
        return rosterManager;
    }

    public class ConnectionManager {
        private final List<ConnectionStatusChangeListener> listeners = new ArrayList<>();
        private MuConnectionStatus status = MuConnectionStatus.DISCONNECTED;

        public void connect() {
            setStatus(MuConnectionStatus.DISCONNECTED);
        }

        public void disconnect() {
            setStatus(MuConnectionStatus.DISCONNECTED);
        }

        public MuConnectionStatus getCurrentConnectionStatus() {
            return status;
        }

        public void addConnectionStatusChangeListener(ConnectionStatusChangeListener listener) {
            listeners.add(listener);
        }

        private void setStatus(MuConnectionStatus status) {
            this.status = status;
            for (ConnectionStatusChangeListener listener : new ArrayList<>(listeners)) {
                listener.onChanged(status);
            }
        }
    }

    public class ChatManager {
        public void sendMessage(MuMessage message) {
            message.setSentStatus(MuSentStatus.FAILED);
            ImDb.getInstance().updateMessage(message);
        }

        public void onReceiveMessage(MuMessage message) {
            Intent intent = new Intent(MuImClient.ACTION_IM_MESSAGE_RECEIVE);
            intent.putExtra(MuImClient.INTENT_KEY_GROUP_ID, message.getTargetId());
            LocalBroadcastManager.getInstance(context.getContext()).sendBroadcast(intent);
        }

        public void joinChatRoom(String groupId, int type) {
        }

        public void quitChatRoom(String groupId) {
        }
    }

    public class RosterManager {
        public void addToBlacklist(String userId, OperationCallback callback) {
            callback.onError(-1);
        }

        public void isInBlackList(String userId, ResultCallback<Boolean> callback) {
            callback.onError(-1);
        }

        public void removeFromBlackList(String userId, OperationCallback callback) {
            callback.onError(-1);
        }

        public void getBlackList(ResultCallback<String[]> callback) {
            callback.onError(-1);
        }
    }
}
