/*
 * Empty class with no members or behaviour.
 */
package app.video;

public class PlayerStub {
}
