/*
 * Empty marker event posted on the bus when a logout broadcast arrives.
 */
package account;

public class LogoutEvent {
}
