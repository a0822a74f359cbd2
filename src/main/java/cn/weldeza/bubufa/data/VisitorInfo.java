/*
 * Holds the getToken response: a string id and the access token, both exposed through plain
 * getters and setters.
 */
package cn.weldeza.bubufa.data;

public class VisitorInfo {

    String _id;

    String accessToken;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
