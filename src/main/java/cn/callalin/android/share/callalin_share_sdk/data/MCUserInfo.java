/*
 * Holds what a sign-in platform returned; Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString for these five fields.
 */
package cn.callalin.android.share.callalin_share_sdk.data;

import cn.callalin.android.account.api.data.Gender;

import lombok.Data;

/**
 * The user a sign-in platform answered with.
 */
@Data
public class MCUserInfo {
    private String openId;
    private String unionId;
    private String nickname;
    private String avatar;
    private Gender gender;
}
