/*
 * Empty marker event posted on the bus when a login broadcast arrives.
 */
package account;

public class LoginEvent {
}
