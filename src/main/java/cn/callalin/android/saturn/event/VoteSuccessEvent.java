package cn.callalin.android.saturn.event;

/**
 * 投票成功事件
 */
public class VoteSuccessEvent {
}
