package cn.callalin.android.saturn.event;

/**
 * The user logged out.
 */
public class LogoutEvent {
}
