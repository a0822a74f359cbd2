/*
 * Covers binding and unbinding WeChat, the tip popup shown when a WeChat already belongs to
 * another user, WeChat login and logout. WeChat is installed before each test so the SDK sends its
 * requests. WeChat's side is played by weChatAnswers, which hands an auth code to WXEntryActivity;
 * the API server maps each code to one WeChat account. Results are read from Config, the bind
 * button's label and the mine tab's nickname, which for a WeChat user is the WeChat prefix
 * followed by the code.
 */
package cn.weldeza.bubufa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.weldeza.bubufa.activity.LoginActivity;
import cn.weldeza.bubufa.activity.MainActivity;
import cn.weldeza.bubufa.activity.SettingActivity;
import cn.weldeza.bubufa.util.Config;
import cn.weldeza.bubufa.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Binding and unbinding WeChat, the tip popup, WeChat login and logout. */
public class WeChatTest extends AppTestBase {

    /**
     * Runs after the base class's setup, so the package is installed on the same phone whose
     * services the base class prepared.
     */
    @Before
    public void weChatIsInstalled() throws Exception {
        installWeChat();
    }

    private static void assertAskedWeChat(Activity screen) {
        // Pops the next started intent, so each call also clears that intent before the next
        // check.
        assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The settings screen after WeChat answered with a code whose WeChat another user has. */
    private SettingActivity tipShown(MainActivity main) throws Exception {
        // Claims the WeChat of code "taken" for another user by calling the server's auth path
        // directly, outside the app. The app's own bind with that code then finds it already
        // taken.
        HttpURLConnection other = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + server.port() + "/wxauth/WX_APP_ID?referer=json&code=taken").openConnection();
        assertEquals(200, other.getResponseCode());
        SettingActivity settings = settings(main);
        click(settings, R.id.bind_wx);
        assertAskedWeChat(settings);
        weChatAnswers("taken");
        // The tip appears only once the server's answer arrives, so the wait is for a dialog that
        // is actually showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return settings;
    }

    /**
     * Binding with code "alice" turns the button into "unbind" and renames the user. Unbinding
     * toasts success, restores "bind", clears the unionId and logs in a visitor again with a new
     * token.
     */
    @Test
    public void settingsBindAndUnbindWeChat() {
        MainActivity main = launch();
        String visitorToken = Config.token;
        SettingActivity settings = bindWeChat(main, "alice");
        assertAskedWeChat(settings);
        assertEquals("解除绑定", text(settings, R.id.bind_wx));
        idleUntil(() -> "微信alice".equals(text(main, R.id.nickname)));

        click(settings, R.id.bind_wx);

        idleUntil(() -> "解绑成功".equals(toast()));
        assertEquals("去绑定", text(settings, R.id.bind_wx));
        assertNull(Config.unionId);
        idleUntil(() -> Config.token != null && Config.nickname != null && Config.nickname.startsWith("游客"));
        assertNotEquals(visitorToken, Config.token);
    }

    /**
     * The denial carries a code as well, yet nothing is bound and the button still reads "bind".
     */
    @Test
    public void aDeniedAuthorizationBindsNothing() {
        MainActivity main = launch();
        SettingActivity settings = settings(main);
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        denied.code = "alice";

        start(WXEntryActivity.class, new Intent()).onResp(denied);
        settle();

        assertNull(Config.unionId);
        assertEquals("去绑定", text(settings, R.id.bind_wx));
    }

    /**
     * The tip's bind button asks WeChat again, and answering "taken" once more raises a second
     * tip, checked to be a different dialog.
     */
    @Test
    public void tipPopupLogsInOrAsksWeChatAgain() throws Exception {
        MainActivity main = launch();
        SettingActivity settings = tipShown(main);
        Dialog tip = ShadowDialog.getLatestDialog();
        click(tip.findViewById(R.id.bind));
        assertAskedWeChat(settings);

        weChatAnswers("taken");
        idleUntil(() -> ShadowDialog.getLatestDialog() != tip && ShadowDialog.getLatestDialog().isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        // That tip's login button leads to WeChat login, which logs in as the user who owns the
        // "taken" WeChat.
        click(again.findViewById(R.id.login));
        LoginActivity login = follow(settings, LoginActivity.class);
        click(login, R.id.wx_login);
        weChatAnswers("taken");

        idleUntil(login::isFinishing);
        assertTrue(Config.unionId.startsWith("union-"));
        idleUntil(() -> "微信taken".equals(text(main, R.id.nickname)));
        settle();
        // Afterwards the second tip is still the latest dialog and is no longer showing, so the
        // login closed it and no new tip appeared.
        assertEquals(again, ShadowDialog.getLatestDialog());
        assertFalse(again.isShowing());
    }

    /**
     * WeChat login from the mine tab's head image switches to a different user id, who has a
     * WeChat unionId.
     */
    @Test
    public void weChatLoginLogsInTheUserOfThatWeChat() {
        MainActivity main = launch();
        String visitor = Config.id;
        click(main, R.id.mine_rb);
        click(main, R.id.head_img);
        LoginActivity login = follow(main, LoginActivity.class);

        click(login, R.id.wx_login);
        assertAskedWeChat(login);
        weChatAnswers("carol");

        idleUntil(login::isFinishing);
        assertNotEquals(visitor, Config.id);
        assertTrue(Config.unionId.startsWith("union-"));
        idleUntil(() -> "微信carol".equals(text(main, R.id.nickname)));
    }

    /**
     * Token and nickname are cleared before any idling, so logout clears them at once. A new
     * visitor token follows, with the same visitor id for this phone.
     */
    @Test
    public void logoutClearsConfigAndTakesANewVisitorToken() {
        MainActivity main = launch();
        String visitor = Config.id;
        String token = Config.token;
        SettingActivity settings = settings(main);

        click(settings, R.id.logout);

        assertNull(Config.token);
        assertNull(Config.nickname);
        assertEquals("您已经成功退出", toast());
        assertTrue(settings.isFinishing());
        idleUntil(() -> Config.token != null && Config.nickname != null);
        assertNotEquals(token, Config.token);
        assertEquals(visitor, Config.id);
    }

    /**
     * With an expired token a bind attempt leaves the button at "bind". Once the real token is
     * back the bind succeeds, and expiring it again makes the unbind click change nothing and show
     * no toast.
     */
    @Test
    public void anExpiredLoginNeitherBindsNorUnbinds() {
        MainActivity main = launch();
        String token = Config.token;
        SettingActivity settings = settings(main);
        Config.token = "expired";
        click(settings, R.id.bind_wx);
        weChatAnswers("dave");
        settle();
        assertEquals("去绑定", text(settings, R.id.bind_wx));

        Config.token = token;
        click(settings, R.id.bind_wx);
        weChatAnswers("dave");
        idleUntil(() -> "解除绑定".equals(text(settings, R.id.bind_wx)));
        Config.token = "expired";
        click(settings, R.id.bind_wx);
        settle();

        assertEquals("解除绑定", text(settings, R.id.bind_wx));
        assertNull(toast());
    }
}
