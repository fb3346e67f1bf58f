/*
 * Stand-in for the Jupiter user-profile SDK (outside code no registry serves): a manager's
 * options, of which the callers set none.
 */
package cn.callalin.android.jupiter;

public class JupiterOptions {
}
