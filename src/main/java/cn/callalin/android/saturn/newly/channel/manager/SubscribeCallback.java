/*
 * SubscribeManager.subscribe calls exactly one of these, on the caller's thread. A failed write
 * arrives as an IllegalStateException.
 */
package cn.callalin.android.saturn.newly.channel.manager;

import cn.callalin.android.saturn.newly.channel.model.SubscribeConfig;

import java.util.List;

/**
 * Told when subscribing to a channel is done: with every channel the user now has.
 */
public interface SubscribeCallback {

    void onSuccess(List<SubscribeConfig> allOptionalChannels);

    void onFailure(Exception e);
}
