package cn.weldeza.bubufa.data;

/**
 * Returned by Api.phoneLogin; success 0 carries the accessToken of the logged-in user.
 */
public class PhoneMessage {

    int success;

    String accessToken;

    public int getSuccess() {
        return success;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
