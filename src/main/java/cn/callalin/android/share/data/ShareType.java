/*
 * A plain enum; ordinals follow the order in which the four constants are declared.
 */
package cn.callalin.android.share.data;

/**
 * Where a share goes: a WeChat friend, WeChat Moments, QQ or Sina Weibo.
 */
public enum ShareType {
    WeiXin,
    WeiXinMoment,
    QQ,
    Sina
}
