package cn.weldeza.bubufa.data;

/**
 * Returned by Api.wxLogin; the same id and accessToken as a visitor login, for the WeChat user.
 */
public class UserInfo extends VisitorInfo {
}
