package cn.weldeza.bubufa.data;

import java.util.List;

/**
 * Returned by Api.getUserInfo; unionId and wechat are set only when WeChat is bound.
 */
public class UserIMEI {

    public class Wechat {
        String nickname;

        public String getNickname() {
            return nickname;
        }
    }

    String _id;
    String nickname;
    String avatar;
    String mobile;
    String unionId;
    List<Wechat> wechat;

    public String get_id() {
        return _id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUnionId() {
        return unionId;
    }

    public List<Wechat> getWechat() {
        return wechat;
    }
}
