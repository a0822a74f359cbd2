/*
 * Covers the mine tab and the screens it leads to: login, settings, about us with its policy
 * pages, the BMI calculator and the withdraw web page. What the tab opens depends on whether the
 * user has bound WeChat, which bindWeChat does through the settings screen. Each follow() pops the
 * intent that a click started, so every later check sees only the activity its own click asked
 * for. The withdraw test replays the web view's request outside the app to check whose data the
 * page shows.
 */
package cn.weldeza.bubufa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;

import cn.weldeza.bubufa.activity.AboutUsActivity;
import cn.weldeza.bubufa.activity.BMIActivity;
import cn.weldeza.bubufa.activity.LoginActivity;
import cn.weldeza.bubufa.activity.MainActivity;
import cn.weldeza.bubufa.activity.SecretActivity;
import cn.weldeza.bubufa.activity.ServerActivity;
import cn.weldeza.bubufa.activity.SettingActivity;
import cn.weldeza.bubufa.activity.WebViewActivity;
import cn.weldeza.bubufa.util.ApiServiceUtil;
import cn.weldeza.bubufa.util.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

/** The mine tab, about us, BMI and the withdraw page. */
public class MineTest extends AppTestBase {

    /**
     * Waits until both the nickname and the zero gold are shown, so tests start from a tab whose
     * user info and wallet have both loaded.
     */
    private MainActivity mineTab() {
        MainActivity main = launch();
        click(main, R.id.mine_rb);
        idleUntil(() -> Config.nickname.equals(text(main, R.id.nickname)) && "0".equals(text(main, R.id.gold_mine)));
        return main;
    }

    /**
     * Before binding, the head image opens LoginActivity and the money text only toasts "bind
     * WeChat first".
     */
    @Test
    public void mineTabOpensWhatWeChatBindingAllows() {
        MainActivity main = mineTab();
        assertEquals("0.0", text(main, R.id.money_mine));

        click(main, R.id.head_img);
        follow(main, LoginActivity.class);
        click(main, R.id.money_mine);
        assertEquals("请先绑定微信号", toast());
        click(main, R.id.bmi_entry);
        follow(main, BMIActivity.class);
        click(main, R.id.set);
        follow(main, SettingActivity.class);

        // After binding, get_money opens the withdraw page and the head image starts nothing,
        // which the null next activity proves.
        bindWeChat(main, "mine");
        click(main, R.id.get_money);
        follow(main, WebViewActivity.class);
        click(main, R.id.head_img);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The about screen shows version 1.0, and each policy screen finishes itself from its back
     * image.
     */
    @Test
    public void aboutUsOpensThePolicyAndTheAgreement() {
        SettingActivity settings = settings(mineTab());
        click(settings, R.id.about_us);
        AboutUsActivity about = follow(settings, AboutUsActivity.class);
        assertEquals("版本 1.0", text(about, R.id.version));

        click(about, R.id.secret);
        SecretActivity secret = follow(about, SecretActivity.class);
        click(secret, R.id.back_img);
        assertTrue(secret.isFinishing());

        click(about, R.id.server);
        ServerActivity agreement = follow(about, ServerActivity.class);
        click(agreement, R.id.back_img);
        assertTrue(agreement.isFinishing());
    }

    /**
     * 65 / 1.70² is 22.49…, shown as 22.5, so the result is given to one decimal place.
     */
    @Test
    public void bmiComesFromHeightAndWeight() {
        MainActivity main = mineTab();
        click(main, R.id.bmi_entry);
        BMIActivity bmi = follow(main, BMIActivity.class);

        ((EditText) bmi.findViewById(R.id.height)).setText("170");
        ((EditText) bmi.findViewById(R.id.weight)).setText("65");
        click(bmi, R.id.count);
        assertEquals("BMI：22.5", text(bmi, R.id.bmi_result));

        ((EditText) bmi.findViewById(R.id.height)).setText("");
        click(bmi, R.id.count);
        assertEquals("请输入正确的身高和体重", toast());
    }

    /**
     * 25000 steps are exchanged for 250 gold before WeChat is bound, so the withdraw page has a
     * balance it can show.
     */
    @Test
    public void withdrawPageIsTheUsersOwn() throws Exception {
        todaySteps(25000).commit();
        MainActivity main = mineTab();
        click(main, R.id.get_stage);
        idleUntil(() -> "250".equals(text(main, R.id.gold_mine)));
        bindWeChat(main, "rich");

        click(main, R.id.money_mine);
        WebView page = follow(main, WebViewActivity.class).findViewById(R.id.web_view);

        // The page URL must be baseUrl plus "withdraw". Replaying that URL with the web view's
        // extra headers must return a body containing this user's 250 gold, which shows the
        // headers identify the user.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(ApiServiceUtil.baseUrl + "withdraw", url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> header : shadowOf(page).getLastAdditionalHttpHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try (InputStream body = connection.getInputStream()) {
            assertTrue(new String(body.readAllBytes(), StandardCharsets.UTF_8).contains("250"));
        }
    }

    /**
     * With an expired token, opening the mine tab must leave the gold at the layout's zero string
     * resource, compared through getString rather than a literal.
     */
    @Test
    public void anExpiredLoginLeavesTheMineTabAsItWas() {
        MainActivity main = launch();
        Config.token = "expired";

        click(main, R.id.mine_rb);
        settle();

        assertEquals(main.getString(R.string.zero), text(main, R.id.gold_mine));
    }
}
