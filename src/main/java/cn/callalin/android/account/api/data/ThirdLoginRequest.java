/*
 * Lombok's @Data generates the getters, setters, equals, hashCode and toString for these fields.
 * Here gender is a raw string, not a Gender.
 */
package cn.callalin.android.account.api.data;

import java.io.Serializable;

import lombok.Data;

/**
 * A third-party account as its platform told it: the platform ("weixin", "qq-space"), the app id
 * there, the user's open id and union id, nickname, avatar and gender.
 */
@Data
public class ThirdLoginRequest implements Serializable {
    private String appId;
    private String thirdParty;
    private String openId;
    private String unionId;
    private String avatar;
    private String gender;
    private String nickname;
}
