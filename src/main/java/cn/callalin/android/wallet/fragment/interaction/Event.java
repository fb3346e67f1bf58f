package cn.callalin.android.wallet.fragment.interaction;

/**
 * What a wallet fragment tells its screen.
 */
public enum Event {
    /** The old password is being asked for. */
    PASSWORD_VERIFYING,
    /** The wallet service accepted the old password (extra "PASSWORD"). */
    PASSWORD_VERIFIED,
    /** A new password is being typed. */
    PASSWORD_TYPING,
    /** The new password is being typed again. */
    PASSWORD_CONFIRMING,
    /** The new password was typed the same twice (extra "PASSWORD"). */
    PASSWORD_CONFIRMED
}
