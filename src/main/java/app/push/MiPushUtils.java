/*
 * Provides static helpers around MiPushClient, each using the application context from
 * CallalinConfig. It reads a config value through PushHelper.getMetaData and removes every alias
 * or user account the client reports. setTopics reconciles the client's subscriptions with a
 * wanted list by diffing the two.
 */
package app.push;

import cn.callalin.android.core.utils.CollectionUtils;

import app.pushhelper.PushHelper;

import android.support.annotation.Nullable;

import cn.callalin.android.core.config.CallalinConfig;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

public class MiPushUtils {

  public static @Nullable String getConfigValue(String key) {
    return PushHelper.getMetaData(CallalinConfig.getContext(), key, "_");
  }

  public static void clearAliases() {
    List<String> aliases = MiPushClient.getAllAlias(CallalinConfig.getContext());
    if (CollectionUtils.isNotEmpty(aliases)) {
      for (String alias : aliases) {
        MiPushClient.unsetAlias(CallalinConfig.getContext(), alias, null);
      }
    }
  }

  public static void clearUserAccounts() {
    List<String> userAccounts = MiPushClient.getAllUserAccount(CallalinConfig.getContext());
    if (CollectionUtils.isNotEmpty(userAccounts)) {
      for (String account : userAccounts) {
        MiPushClient.unsetUserAccount(CallalinConfig.getContext(), account, null);
      }
    }
  }


  public static void setTopics(@Nullable ArrayList<String> topics) {
    // A null list means no topics are wanted, so every current subscription is dropped.
    if (topics == null) {
      topics = new ArrayList<>();
    }
    List<String> subscribedTopics = MiPushClient.getAllTopic(CallalinConfig.getContext());
    // Each subscribed topic that is not wanted is unsubscribed, and each wanted topic that is
    // already subscribed is removed from topics. The second loop then subscribes only new ones,
    // and the caller's list is modified in place. Example: subscribed [a, b], wanted [b, c]; a is
    // unsubscribed and c is subscribed.
    for (String stopic : subscribedTopics) {
      if (!topics.contains(stopic)) {
        MiPushClient.unsubscribe(CallalinConfig.getContext(), stopic, null);
      } else {
        topics.remove(stopic);
      }
    }
    for (String newTopic : topics) {
      MiPushClient.subscribe(CallalinConfig.getContext(), newTopic, null);
    }
  }

}
