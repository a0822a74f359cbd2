/*
 * Holds a response from getSecret, getTaskSecret or getStepSecret: a record id, a version number,
 * creation and update times kept as strings, and a nested Val carrying the secret string.
 */
package cn.weldeza.bubufa.data;

public class Secret {

    /**
     * Val is an inner, non-static class, so creating one by hand needs an enclosing Secret
     * instance.
     */
    public class Val {
        String secret;

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }
    }

    String _id;
    int _v;
    String createdAt;
    String updatedAt;

    Val val;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int get_v() {
        return _v;
    }

    public void set_v(int _v) {
        this._v = _v;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Val getVal() {
        return val;
    }

    public void setVal(Val val) {
        this.val = val;
    }
}
