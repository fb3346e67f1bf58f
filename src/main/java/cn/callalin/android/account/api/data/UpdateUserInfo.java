/*
 * Lombok's @Data generates the accessors that UserInfoUpdater reads when it builds the update
 * request.
 */
package cn.callalin.android.account.api.data;

import cn.callalin.android.account.data.WeChatUserEntity;

import java.io.Serializable;

import lombok.Data;

/**
 * The user's profile as the account server updates and answers it.
 */
@Data
public class UpdateUserInfo implements Serializable {
    private String nickname;
    private String avatar;
    private String birthday;
    private Gender gender;
    private String cityCode;
    private String cityName;
    private String description;
    /**
     * Kept on the object, but UserInfoUpdater.update does not send it.
     */
    private WeChatUserEntity weChatUserEntity;
}
