/*
 * Adapts the PushProxy contract to the Xiaomi MiPush client. Most overrides forward directly to a
 * static MiPushClient call on the mContext field inherited from PushProxy, passing null for the
 * SDK's trailing argument. Registration happens only in initialize, after super.initialize, and
 * only when both the app id and the app key are found through MiPushUtils.getConfigValue. Topic
 * and tag methods read the current subscription list from MiPushClient before deciding whether to
 * subscribe or unsubscribe.
 */
package app.push;

import cn.callalin.android.core.utils.CollectionUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

import app.pushbase.PushProxy;

public class MiPushProxy extends PushProxy {
  public static final String TAG = "MiPushProxy";

  @Override
  public void initialize(Context context) {
    super.initialize(context);

    if (CallalinConfig.isDebug()) {
      Logger.enablePushFileLog(mContext);
    }

    String miPushAppId = MiPushUtils.getConfigValue("MI_PUSH_APP_ID");
    String miPushAppKey = MiPushUtils.getConfigValue("MI_PUSH_APP_KEY");
    Logger2.debug(TAG, "MiPushClient init appId:" + miPushAppId);
    // Either empty value ends initialization before registerPush, so no registration is attempted;
    // only the error is logged.
    if (StringUtils.isEmpty(miPushAppId) || StringUtils.isEmpty(miPushAppKey)) {
      Logger2.error(TAG, "mipush的配置信息为空,不初始化");
      return;
    }
    MiPushClient.registerPush(mContext, miPushAppId, miPushAppKey);
  }

  @Override
  public void pausePush() {
    MiPushClient.pausePush(mContext, null);
  }

  @Override
  public void resumePush() {
    MiPushClient.resumePush(mContext, null);
  }

  @Override
  public void setUserAccount(String userAccount) {
    MiPushClient.setUserAccount(mContext, userAccount, null);
  }

  @Override
  public void unsetUserAccount(String userAccount) {
    MiPushClient.unsetUserAccount(mContext, userAccount, null);
  }

  @Override
  public boolean isAliasSupported() {
    return true;
  }

  @Override
  public void setAlias(String alias) {
    MiPushClient.setAlias(mContext, alias, null);
  }

  @Override
  public void unsubscribeTopic(String topic) {
    MiPushClient.unsubscribe(mContext, topic, null);
  }

  @Override
  public boolean isTopicSupported() {
    return true;
  }

  @Override
  public void setTopic(String topic, String prefix) {
    List<String> xiaoMiTopics = MiPushClient.getAllTopic(mContext);
    String fixTopic = prefix + topic;
    // With no current topics, there is nothing to replace, so the prefixed topic is subscribed at
    // once.
    if (CollectionUtils.isEmpty(xiaoMiTopics)) {
      MiPushClient.subscribe(mContext, fixTopic, null);
      return;
    }

    // If prefix plus topic is already subscribed, the call changes nothing.
    if (xiaoMiTopics.contains(fixTopic)) {
      return;
    }

    // Otherwise topics sharing the prefix are dropped before the new one is added. Example: prefix
    // "city_", topic "bj", subscribed ["city_sh", "news"]; "city_sh" is unsubscribed, "news" is
    // kept, and "city_bj" is subscribed.
    for (String xiaoMiTopic : xiaoMiTopics) {
      if (xiaoMiTopic.startsWith(prefix) && !xiaoMiTopic.equals(topic)) {
        MiPushClient.unsubscribe(mContext, xiaoMiTopic, null);
      }
    }
    MiPushClient.subscribe(mContext, fixTopic, null);
  }

  @Override
  public List<String> getTopics() {
    return MiPushClient.getAllTopic(mContext);
  }

  @Override
  public void clearTopics() {
    // Replaces the subscription set through MiPushUtils.setTopics with a one-element list, which
    // unsubscribes every current topic not in that list.
    MiPushUtils.setTopics(
        new ArrayList<String>() {
          {
            add("");
          }
        });
  }

  @Override
  public void setAcceptTime(int startHour, int startMin, int endHour, int endMin) {
    MiPushClient.setAcceptTime(mContext, startHour, startMin, endHour, endMin, null);
  }

  @Override
  public void setTag(String tag) {
    try {
      // The tag is subscribed as a topic only if it is not already in the subscribed list. An
      // IllegalArgumentException from the client is logged and swallowed rather than passed to the
      // caller.
      List<String> tags = MiPushClient.getAllTopic(mContext);
      if (CollectionUtils.isEmpty(tags) || !tags.contains(tag)) {
        MiPushClient.subscribe(mContext, tag, null);
      }
    } catch (IllegalArgumentException ex) {
      Logger2.logException("Exception", ex);
    }
  }

  @Override
  public void setNotificationType(int notificationType) {
    MiPushClient.setLocalNotificationType(mContext, notificationType);
  }

  @Override
  public void setNotificationPolicy(boolean alertSound, boolean alertGround, boolean alertlight, boolean alertAlert, int minimumNotificationPri, int maxNotificationPri, int minNotificationIm, int maxNotificationIm) {
    // do nothing
  }


}
