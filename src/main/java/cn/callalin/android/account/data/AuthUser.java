package cn.callalin.android.account.data;

import java.io.Serializable;

/**
 * The logged-in user: the account id, the token the server knows the session by, the phone number
 * and the user's city.
 */
public class AuthUser implements Serializable {
    private String callalinId;
    private String authToken;
    private String phone;
    private String cityName;

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
