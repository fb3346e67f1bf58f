/*
 * Serializable holder of the bound account's ids and nickname; Lombok's @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package cn.callalin.android.account.data;

import java.io.Serializable;

import lombok.Data;

/**
 * The WeChat account bound to the user.
 */
@Data
public class WeChatUserEntity implements Serializable {
    private String openId;
    private String unionId;
    private String nickname;
}
