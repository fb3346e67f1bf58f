/*
 * Central table of channel constants, plus factories for the default SubscribeModel entries that
 * the channel screens use. Built-in channels use small negative local IDs. Two static
 * SparseIntArrays, filled once in the static block, translate these to and from the server's
 * -10000 range, and getStaticServerId and getStaticLocalId read those maps. Each factory builds a
 * new SubscribeModel with matching id and localId and group 1, so no instance is shared between
 * calls. Some values are read at call time: the wish channel ID depends on AppConfig.isDebug(),
 * and the ask channel's ID and name come from the SaturnSdk config.
 */
package cn.callalin.android.saturn.newly.channel.model;

import android.util.SparseIntArray;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.sdk.SaturnSdk;

public class ChannelData {
    public static final int CHANNEL_TYPE_NORMAL = 0;
    public static final int CHANNEL_TYPE_BRAND = 1;
    public static final int CHANNEL_TYPE_SERIAL = 2;
    public static final int CHANNEL_TYPE_PRICE_RANGE = 3;

    /**
     * Built-in local IDs are negative, which keeps them apart from the positive club IDs below.
     * CHANNEL_ID_MORE has no entry in the static block, so getStaticServerId(CHANNEL_ID_MORE)
     * returns null.
     */
    public static final int CHANNEL_ID_HOT = -1;
    public static final int CHANNEL_ID_NEW = -2;
    public static final int CHANNEL_ID_SAME_CITY = -4;
    public static final int CHANNEL_ID_SAME_SCHOOL = -5;
    public static final int CHANNEL_ID_SAME_BRAND = -6;
    public static final int CHANNEL_ID_SAME_SERIALS = -7;
    public static final int CHANNEL_ID_MORE = -8;
    public static final int CHANNEL_ID_PRICE_RANGE = -9;
    public static final int CHANNEL_ID_EVENTS = -14738;

    public static final int DEBUG_OTHER_ASK_ID = 362;

    /**
     * Fixed club IDs that the help, use-car and get-car factories store as both id and localId.
     */
    private static final int RELEASE_PK = 363;
    private static final int RELEASE_USE_CAR = 364;
    public static final int RELEASE_OTHER_ASK_ID = 366;
    private static final int RELEASE_GET_CAR = 2030;

    /**
     * 本地ID与服务器ID的对应关系
     */
    private static SparseIntArray localServerMap = new SparseIntArray();

    /**
     * Inverse of localServerMap. The static block must keep both maps in step, entry for entry, or
     * a round trip through getStaticServerId and getStaticLocalId loses the ID.
     */
    private static SparseIntArray serverLocalMap = new SparseIntArray();

    static {
        // Eight pairs in each direction; for example, CHANNEL_ID_SAME_CITY (-4) maps to -10002 and
        // back.
        localServerMap.put(CHANNEL_ID_HOT, -10000);
        localServerMap.put(CHANNEL_ID_NEW, -10001);
        localServerMap.put(CHANNEL_ID_SAME_CITY, -10002);
        localServerMap.put(CHANNEL_ID_EVENTS, -10003);
        localServerMap.put(CHANNEL_ID_SAME_SCHOOL, -10004);
        localServerMap.put(CHANNEL_ID_SAME_BRAND, -10005);
        localServerMap.put(CHANNEL_ID_SAME_SERIALS, -10006);
        localServerMap.put(CHANNEL_ID_PRICE_RANGE, -10007);

        serverLocalMap.put(-10000, CHANNEL_ID_HOT);
        serverLocalMap.put(-10001, CHANNEL_ID_NEW);
        serverLocalMap.put(-10002, CHANNEL_ID_SAME_CITY);
        serverLocalMap.put(-10003, CHANNEL_ID_EVENTS);
        serverLocalMap.put(-10004, CHANNEL_ID_SAME_SCHOOL);
        serverLocalMap.put(-10005, CHANNEL_ID_SAME_BRAND);
        serverLocalMap.put(-10006, CHANNEL_ID_SAME_SERIALS);
        serverLocalMap.put(-10007, CHANNEL_ID_PRICE_RANGE);
    }

    /**
     * 获取静态的服务器端ID
     *
     * @param id 本地ID
     * @return 服务器ID
     */
    public static Integer getStaticServerId(int id) {
        // SparseIntArray.get returns the default 0 for an unknown key, and no stored server ID is
        // 0, so 0 means absent and becomes null. Example: getStaticServerId(-1) gives -10000,
        // while getStaticServerId(-8) gives null.
        Integer serverId = localServerMap.get(id, 0);
        return serverId == 0 ? null : serverId;
    }

    public static Integer getStaticLocalId(int id) {
        // The same lookup in reverse: getStaticLocalId(-10003) gives CHANNEL_ID_EVENTS (-14738),
        // and an unmapped server ID gives null.
        Integer localId = serverLocalMap.get(id, 0);
        return localId == 0 ? null : localId;
    }

    /**
     * 获取一个同学校的订阅
     */
    public static SubscribeModel getEmptySchoolSubscribeModel() {
        SubscribeModel subscribeModel = new SubscribeModel();
        subscribeModel.targetType = "tag";
        subscribeModel.allowUnSubscribe = false;
        subscribeModel.name = "同驾校";
        subscribeModel.manualAdd = false;
        // Tag type 7 equals TagData.TAG_TYPE_SCHOOL. The tag name is left null, and both ID fields
        // hold the local constant -5, not its server ID -10004.
        subscribeModel.tagType = 7;
        subscribeModel.tagName = null;
        subscribeModel.isNew = false;
        subscribeModel.id = ChannelData.CHANNEL_ID_SAME_SCHOOL;
        subscribeModel.localId = ChannelData.CHANNEL_ID_SAME_SCHOOL;
        subscribeModel.addGroup(1);
        return subscribeModel;
    }

    /**
     * 获取一个同城的订阅
     */
    public static SubscribeModel getEmptyCitySubscribeModel() {
        SubscribeModel subscribeModel = new SubscribeModel();
        subscribeModel.targetType = "tag";
        subscribeModel.allowUnSubscribe = false;
        subscribeModel.name = "同城";
        subscribeModel.manualAdd = false;
        // Tag type 6 equals TagData.TAG_TYPE_CITY. As in the school model, the local ID -4 is
        // stored, not the server ID -10002.
        subscribeModel.tagType = 6;
        subscribeModel.tagName = null;
        subscribeModel.isNew = false;
        subscribeModel.id = ChannelData.CHANNEL_ID_SAME_CITY;
        subscribeModel.localId = ChannelData.CHANNEL_ID_SAME_CITY;
        subscribeModel.addGroup(1);
        return subscribeModel;
    }

    /**
     * 获得首页的默认频道1
     *
     * @return 热门频道
     */
    public static SubscribeModel getHotChannelModel() {
        // The hot, new and events factories set no targetType, unlike the tag and club models.
        // They differ only in ID and name.
        SubscribeModel subscribeModel = new SubscribeModel();
        subscribeModel.id = ChannelData.CHANNEL_ID_HOT;
        subscribeModel.localId = ChannelData.CHANNEL_ID_HOT;
        subscribeModel.addGroup(1);
        subscribeModel.isNew = false;
        subscribeModel.allowUnSubscribe = false;
        subscribeModel.name = "热门";
        return subscribeModel;
    }

    /**
     * 获取首页默认频道2
     *
     * @return 最新频道
     */
    public static SubscribeModel getNewChannelModel() {
        SubscribeModel subscribeModel = new SubscribeModel();
        subscribeModel.id = ChannelData.CHANNEL_ID_NEW;
        subscribeModel.localId = ChannelData.CHANNEL_ID_NEW;
        subscribeModel.addGroup(1);
        subscribeModel.isNew = false;
        subscribeModel.allowUnSubscribe = false;
        subscribeModel.name = "最新";
        return subscribeModel;
    }

    /**
     * 获取首页活动频道
     */
    public static SubscribeModel getEventsChannelModel() {
        SubscribeModel subscribeModel = new SubscribeModel();
        subscribeModel.id = ChannelData.CHANNEL_ID_EVENTS;
        subscribeModel.localId = ChannelData.CHANNEL_ID_EVENTS;
        subscribeModel.addGroup(1);
        subscribeModel.isNew = false;
        subscribeModel.allowUnSubscribe = false;
        subscribeModel.name = "活动";
        return subscribeModel;
    }

    /**
     * 首页默认频道3
     *
     * @return 许愿频道
     */
    public static SubscribeModel getWishChannelModel() {
        SubscribeModel subscribeModel = new SubscribeModel();
        // Both ID fields take their value from getWishChannelId, so they follow the build mode at
        // the moment of the call.
        subscribeModel.id = ChannelData.getWishChannelId();
        subscribeModel.localId = ChannelData.getWishChannelId();
        subscribeModel.addGroup(1);
        // The wish and ask factories are the only ones here that set allowUnSubscribe and isNew to
        // true.
        subscribeModel.allowUnSubscribe = true;
        subscribeModel.isNew = true;
        subscribeModel.targetType = "club";
        subscribeModel.name = "许愿";
        return subscribeModel;
    }

    /**
     * 首页默认频道4
     *
     * @return 自定义的提问答疑频道
     */
    public static SubscribeModel getAskChannelModel() {
        SubscribeModel subscribeModel = new SubscribeModel();
        // ID and name are read from the SaturnSdk config on each call, so a changed config shows
        // up in the next model built.
        subscribeModel.id = ChannelData.getAskClubId();
        subscribeModel.localId = ChannelData.getAskClubId();
        subscribeModel.addGroup(1);
        subscribeModel.isNew = true;
        subscribeModel.allowUnSubscribe = true;
        subscribeModel.targetType = "club";
        subscribeModel.name = ChannelData.getAskClubName();
        return subscribeModel;
    }

    /**
     * 获取默认的帮选车频道订阅
     */
    public static SubscribeModel getHelpChannelModel() {
        SubscribeModel subscribeModel = new SubscribeModel();
        // The help, get-car and use-car models share one shape: a club target, a fixed positive
        // ID, isNew false and allowUnSubscribe false.
        subscribeModel.id = ChannelData.RELEASE_PK;
        subscribeModel.localId = ChannelData.RELEASE_PK;
        subscribeModel.addGroup(1);
        subscribeModel.isNew = false;
        subscribeModel.allowUnSubscribe = false;
        subscribeModel.targetType = "club";
        subscribeModel.name = "帮选车";
        return subscribeModel;
    }

    /**
     * 获取默认的提车作业频道订阅
     */
    public static SubscribeModel getGetCarChannelModel() {
        SubscribeModel subscribeModel = new SubscribeModel();
        subscribeModel.id = ChannelData.RELEASE_GET_CAR;
        subscribeModel.localId = ChannelData.RELEASE_GET_CAR;
        subscribeModel.addGroup(1);
        subscribeModel.isNew = false;
        subscribeModel.allowUnSubscribe = false;
        subscribeModel.targetType = "club";
        subscribeModel.name = "提车作业";
        return subscribeModel;
    }

    /**
     * 获取默认的用车养车频道订阅
     */
    public static SubscribeModel getUseCarChannelModel() {
        SubscribeModel subscribeModel = new SubscribeModel();
        subscribeModel.id = ChannelData.RELEASE_USE_CAR;
        subscribeModel.localId = ChannelData.RELEASE_USE_CAR;
        subscribeModel.addGroup(1);
        subscribeModel.isNew = false;
        subscribeModel.allowUnSubscribe = false;
        subscribeModel.targetType = "club";
        subscribeModel.name = "用车养车";
        return subscribeModel;
    }

    public static long getHelpPkChannelId() {
        // Returns RELEASE_PK, the same ID that getHelpChannelModel assigns, widened to long.
        return ChannelData.RELEASE_PK;
    }

    public static long getWishChannelId() {
        // Chooses 1000 when AppConfig.isDebug() is true and 351 otherwise.
        return AppConfig.isDebug() ? 1000 : 351;
    }

    public static String getAskClubName() {
        // Read from the SDK config at call time. Together with getAskClubId, it supplies the ask
        // channel built by getAskChannelModel.
        return SaturnSdk.getInstance().getConfig().askClubName;
    }

    public static int getAskClubId() {
        return SaturnSdk.getInstance().getConfig().askClubId;
    }
}
