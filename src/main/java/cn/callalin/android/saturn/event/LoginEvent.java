package cn.callalin.android.saturn.event;

/**
 * A user logged in.
 */
public class LoginEvent {
}
