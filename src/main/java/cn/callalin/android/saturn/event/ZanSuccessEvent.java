package cn.callalin.android.saturn.event;

/**
 * 赞成功事件
 */
public class ZanSuccessEvent {
}
