/*
 * Holds session state for the whole process in public static fields: the event codes carried by
 * posted EventMessages, the logged-in user's token, id and profile, the step total, and the WeChat
 * app id and API handle.
 */
package cn.weldeza.bubufa.util;

import cn.weldeza.bubufa.data.UserIMEI;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Config {
    /**
     * These codes are sent with EventMessage; PopWindow posts REFRESH_MONEY after each reward
     * request and REBIND from the tip dialog.
     */
    public static int REFRESH_MONEY = 100;
    public static int REFRESH_NICKNAME = 101;
    public static int REBIND = 300;
    public static int BIND_PHONE = 201;
    public static int REFRESH_MORE = 200;
    public static int LOGIN_SUCCESS = 500;
    public static String token = null;
    public static String id;
    public static String nickname;
    public static String avatar;
    public static String mobile;
    public static long step = 0;
    public static String unionId;
    public static String Appid = "YOUR_WECHAT_APP_ID";
    public static IWXAPI WXAPI;
    /**
     * Leaves mobile, step and the WeChat fields as they are.
     */
    public static void clear(){
        token=null;
        id=null;
        nickname=null;
        avatar=null;
        unionId=null;
    }
    /**
     * A null or empty unionId takes the nickname from the record itself; otherwise the first
     * WeChat entry supplies it, so that list must not be empty. The token is not set here.
     */
    public static void init(UserIMEI data) {
        if(data.getUnionId()==null||"".equals(data.getUnionId())){
            nickname=data.getNickname();
        }else {
            nickname=data.getWechat().get(0).getNickname();
            unionId=data.getUnionId();
            avatar=data.getAvatar();
        }
        mobile=data.getMobile();
        id=data.get_id();

    }
}
