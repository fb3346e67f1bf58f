/*
 * A singleton facade over the IM stack. init builds the shared MuContext and ImManager, registers
 * a local broadcast receiver for login, logout and message clean-up, and connects at once if a
 * user is already signed in. Outgoing messages pass through sendMessage, which fills in missing
 * ids, sender, times and status before handing them to the chat manager; the voice and image
 * helpers upload files on a background task and then call sendMessage. Incoming messages go
 * through onReceiveMessage, which reconciles their received status with any stored copy before
 * saving and dispatching them. connect, disconnect, sendMessage and the forwarders read imManager
 * directly, so init must run before them.
 */
package cn.callalin.android.im.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ProcessUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.im.MuContext;
import cn.callalin.android.im.R;
import cn.callalin.android.im.db.ImDb;
import cn.callalin.android.im.db.dao.MessageEntity;
import cn.callalin.android.im.message.MuImageMessage;
import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.message.MuTextMessage;
import cn.callalin.android.im.message.MuVoiceMessage;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuReceivedStatus;
import cn.callalin.android.im.model.MuSentStatus;
import cn.callalin.android.im.model.UserInfo;
import cn.callalin.android.im.utils.ImageUtils;
import cn.callalin.android.im.utils.MiscUtils;

import java.util.List;
import java.util.UUID;

/**
 * 用户可操作的门面包装类.
 */
public class MuImClient {
    public static final String ACTION_IM_MESSAGE_READ = "cn.callalin.android.im.message.read";
    public static final String ACTION_IM_MESSAGE_RECEIVE = "cn.callalin.android.im.message.receive";
    public static final String ACTION_IM_ATTENTION = "cn.callalin.android.im.message.attention";
    private static final String ACTION_CLEAN_ALL_IM_MESSAGE = "cn.callalin.android.im.message.clean";
    public static final String INTENT_KEY_GROUP_ID = "group_id";

    /**
     * These are static, so they are shared through the singleton; init sets them, and the getters
     * below rebuild them if they are still null.
     */
    private static MuContext muContext;
    private static ImManager imManager;

    /**
     * This is set only when init runs in the main process, and then it is preferred over the
     * passed context and over CoreConfig's context.
     */
    private Context mainProcessContext;

    private MuImClient() {
    }

    private static final class SingletonHolder {
        static final MuImClient INSTANCE = new MuImClient();
    }

    public static MuImClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * In other processes mainProcessContext stays null, so MuContext is built from the passed
     * context and the receiver is registered on CoreConfig's context.
     */
    public void init(Context context) {
        if (ProcessUtils.isMainProcess()) {
            this.mainProcessContext = context.getApplicationContext();
        }
        UploadExecutor.init();

        muContext = MuContext.getInstance(mainProcessContext != null ? mainProcessContext : context);
        imManager = ImManager.getInstance(getMuContext());

        IntentFilter filter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        filter.addAction(ACTION_CLEAN_ALL_IM_MESSAGE);
        LocalBroadcastManager.getInstance(mainProcessContext != null ? mainProcessContext : CoreConfig.getContext())
                .registerReceiver(broadcastReceiver, filter);
        // The receiver reacts only to later login broadcasts, so a session that already exists is
        // connected here.
        if (AccountManager.getInstance().getCurrentUser() != null) {
            connect();
        }
    }

    /**
     * Unlike the direct field reads elsewhere, this getter builds ImManager on demand, so it works
     * even before init.
     */
    public ImManager getImManager() {
        if (imManager == null) {
            imManager = ImManager.getInstance(getMuContext());
        }
        return imManager;
    }

    public MuContext getMuContext() {
        if (muContext == null) {
            muContext = MuContext.getInstance(mainProcessContext != null ? mainProcessContext : CoreConfig.getContext());
        }
        return muContext;
    }


    /**
     * The three actions match the filter built in init; the clean action wipes every stored
     * message through ImDb without touching the connection.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())) {
                getInstance().connect();
            } else if ("cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction())) {
                getInstance().disconnect();
            } else if (ACTION_CLEAN_ALL_IM_MESSAGE.equals(intent.getAction())) {
                ImDb.getInstance().deleteAllMessage();
            }
        }
    };

    /**
     * A connect without a logged-in user is silently ignored, so a login broadcast that arrives
     * before the account is stored connects nothing.
     */
    public void connect() {
        if (AccountManager.getInstance().getCurrentUser() != null) {
            imManager.getConnectionManager().connect();
        }
    }

    public void disconnect() {
        imManager.getConnectionManager().disconnect();
    }

    public MuConnectionStatus getConnectionStatus() {
        return imManager.getConnectionManager().getCurrentConnectionStatus();
    }

    /**
     * Only missing fields are filled, so a caller may preset any of them. For example, a message
     * with sentTime 0 and receivedTime 0 gets both set to the same current millis. The extra is a
     * 32-character dashless UUID and serves as the key that onReceiveMessage and ImDb match
     * records by.
     */
    public void sendMessage(MuMessage message) {
        if (TextUtils.isEmpty(message.getExtra())) {
            String extra = UUID.randomUUID().toString().replace("-", "");
            message.setExtra(extra);
        }

        if (TextUtils.isEmpty(message.getSenderId())) {
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if (authUser == null) {
                // With no logged-in user the sender becomes an empty string rather than staying
                // null.
                message.setSenderId("");
            } else {
                message.setSenderId(authUser.getCallalinId());
            }
        }

        if (message.getSentTime() <= 0) {
            message.setSentTime(System.currentTimeMillis());
        }

        if (message.getReceivedTime() <= 0) {
            message.setReceivedTime(message.getSentTime());
        }

        if (message.getSentStatus() == null) {
            message.setSentStatus(MuSentStatus.CREATE);
        }

        // The direction is forced to SEND whatever the caller set.
        message.setDirection(Direction.SEND);

        imManager.getChatManager().sendMessage(message);
    }

    public void sendVoiceMessage(final ChatInfo chatInfo, final MuVoiceMessage voiceMessage) {
        if (chatInfo == null || voiceMessage == null) {
            return;
        }

        MiscUtils.execute(new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    url = UploadManager.getVoiceUploader().uploadFile(voiceMessage.getUri().toString().replace("file://", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!StringUtils.isEmpty(url)) {
                    voiceMessage.setRemoteUri(Uri.parse(url));
                }

                MuMessage message = MuMessage.create(chatInfo.getTargetId(), chatInfo.getType(), voiceMessage);
                sendMessage(message);
            }
        });
    }

    /**
     * Each path gets its own background task and its own message; a null list or null chatInfo
     * sends nothing, and so does an empty list.
     */
    public void sendImageMessage(final ChatInfo chatInfo, final List<String> imagePath) {
        if (chatInfo == null || imagePath == null) {
            return;
        }
        for (final String path : imagePath) {
            MiscUtils.execute(new Runnable() {
                @Override
                public void run() {
                    Pair<Uri, Uri> uriPair = ImageUtils.obtainImageAndThumb(path);
                    MuImageMessage message = new MuImageMessage();
                    // If the image or thumbnail cannot be produced, that image is skipped entirely
                    // and no message is sent for it.
                    if (uriPair == null) {
                        return;
                    }
                    try {
                        String url = UploadManager.getImageUploader().uploadFile(path);
                        message.setRemoteUri(Uri.parse(url));
                    } catch (Exception e) {
                        // upload failure is ignored; the message is still sent with its local uris
                    }
                    // The first element of the pair is the thumbnail and the second is the local
                    // image.
                    message.setThumbUri(uriPair.first);
                    message.setLocalUri(uriPair.second);
                    MuMessage muMessage = MuMessage.create(chatInfo.getTargetId(), chatInfo.getType(), message);
                    sendMessage(muMessage);
                }
            });
        }
    }

    public void onReceiveMessage(MuMessage message) {
        // a delete-notice text message without extra is ignored
        if(message.getContent() instanceof MuTextMessage
                && CoreConfig.getContext().getString(R.string.mcim__delete_message).equals(((MuTextMessage) message.getContent()).getContent())
                && TextUtils.isEmpty(message.getExtra())) {
            return;
        }

        // A generated extra cannot match any stored record, so the lookup below returns nothing
        // for such messages.
        if (TextUtils.isEmpty(message.getExtra())) {
            String extra = UUID.randomUUID().toString().replace("-", "");
            message.setExtra(extra);
        }

        if (message.getMuReceivedStatus() != null) {
            LogUtils.i("MUIM", "" + message.getMuReceivedStatus().getFlag());
        } else {
            //如果没有收到message的状态，则需要重新处理
            LogUtils.i("MUIM", "消息收到了，但消息的状态为空");
            // A missing status defaults to flag 0, so later code can read the status without a
            // null check.
            message.setMuReceivedStatus(new MuReceivedStatus(0));
        }


        // A stored copy with the same extra wins, so a message seen again keeps its saved received
        // status instead of the incoming one.
        MessageEntity entity = ImDb.getInstance().queryMessageByExtra(message.getExtra());
        if (entity != null) {
            message.setMuReceivedStatus(new MuReceivedStatus(entity.getReceivedStatus()));
        }

        // The message is saved to ImDb before the chat manager is notified.
        ImDb.getInstance().updateMessage(message);
        imManager.getChatManager().onReceiveMessage(message);
    }

    public void joinChatRoom(String groupId, int type) {
        imManager.getChatManager().joinChatRoom(groupId, type);
    }

    public void quitChatRoom(String groupId) {
        imManager.getChatManager().quitChatRoom(groupId);
    }

    /**
     * The blacklist calls return nothing directly; results arrive through the supplied callbacks
     * from the roster manager.
     */
    public void addToBlackList(String userId, OperationCallback operationCallback) {
        imManager.getRosterManager().addToBlacklist(userId, operationCallback);
    }

    public void isInBlackList(String userId, ResultCallback<Boolean> callback) {
        imManager.getRosterManager().isInBlackList(userId, callback);
    }

    public void removeFromBlackList(String userId, OperationCallback operationCallback) {
        imManager.getRosterManager().removeFromBlackList(userId, operationCallback);
    }

    /**
     * User lookups and the provider are held by the ImManager context, not by this class.
     */
    public void getUserInfo(String callalinUserId, ResultCallback<UserInfo> callback) {
        imManager.getContext().getUserInfo(callalinUserId, callback);
    }

    public void setUserInfoProvider(UserInfo.UserInfoProvider provider) {
        imManager.getContext().setUserInfoProvider(provider);
    }

    public void registerConnectionStatusListener(ConnectionStatusChangeListener listener) {
       imManager.getConnectionManager().addConnectionStatusChangeListener(listener);
    }

    public void getBlackList(ResultCallback<String[]> callback) {
        imManager.getRosterManager().getBlackList(callback);
    }

    public boolean hasSetUserInfoProvider() {
        return imManager.getContext().hasSetUserInfoProvider();
    }

    /**
     * Notifications go through MuNotificationManager and not through imManager.
     */
    public void sendNotification(UserInfo info, MuMessage message) {
        MuNotificationManager.getInstance().sendNotification(info, message);
    }
}
