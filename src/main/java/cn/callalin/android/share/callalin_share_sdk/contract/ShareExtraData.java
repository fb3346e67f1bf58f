package cn.callalin.android.share.callalin_share_sdk.contract;

import android.os.Parcelable;

/**
 * Extra data a share carries beside its text and link (a media address, a mini program, ...).
 */
public interface ShareExtraData extends Parcelable {
}
