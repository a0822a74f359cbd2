/*
 * Checks what MainActivity does when it starts: a visitor login for this phone, using its device
 * id or, when that is withheld, its Android ID. It also covers the three tabs, and a launch whose
 * login fails, which must leave Config without a token. Tests read Config after launch(), which
 * idles until the user info has set Config.nickname, so the token and id are already in place.
 */
package cn.weldeza.bubufa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.weldeza.bubufa.activity.MainActivity;
import cn.weldeza.bubufa.util.ApiServiceUtil;
import cn.weldeza.bubufa.util.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launch and visitor login, and the tabs. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launchLogsInTheVisitorOfThisPhone() {
        // The visitor nickname is the fixed visitor prefix followed by Config.id.
        MainActivity main = launch();

        assertNotNull(Config.token);
        assertNotNull(Config.id);
        assertEquals("游客" + Config.id, Config.nickname);
        assertTrue(main.findViewById(R.id.index_rb).isShown());
        assertTrue(main.findViewById(R.id.more_rb).isShown());
        assertTrue(main.findViewById(R.id.mine_rb).isShown());
    }

    /**
     * Each radio button shows one view found only on its tab (step_day for index, sign_day for
     * more, head_img for mine) and hides the view of the tab shown before.
     */
    @Test
    public void eachRadioButtonShowsItsTab() {
        MainActivity main = launch();
        assertTrue(main.findViewById(R.id.step_day).isShown());

        click(main, R.id.more_rb);
        assertTrue(main.findViewById(R.id.sign_day).isShown());
        assertFalse(main.findViewById(R.id.step_day).isShown());

        click(main, R.id.mine_rb);
        assertTrue(main.findViewById(R.id.head_img).isShown());
        assertFalse(main.findViewById(R.id.sign_day).isShown());

        click(main, R.id.index_rb);
        assertTrue(main.findViewById(R.id.step_day).isShown());
        assertFalse(main.findViewById(R.id.head_img).isShown());
    }

    /**
     * Only the telephony shadow's permission flag is withdrawn, while an Android ID is set, and
     * login must still yield a token.
     */
    @Test
    public void aPhoneThatWithholdsItsImeiLogsInByItsAndroidId() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);

        launch();

        assertNotNull(Config.token);
    }

    /**
     * Runs in three stages against shared static state: a server that answers 404, then a phone
     * without the phone-state permission, and finally a normal launch.
     */
    @Test
    public void aLaunchThatCannotLogInStaysLoggedOutAndLeavesNothingRunning() {
        // baseUrl is static and serverAnswersNotFound overwrites it, so the real address is kept
        // here for the later stages.
        String api = ApiServiceUtil.baseUrl;
        serverAnswersNotFound();
        // Built directly rather than through start(), so it is not in the teardown list and has to
        // be destroyed here by hand.
        ActivityController<MainActivity> noServer = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        noServer.pause().stop().destroy();
        // Settling after destroy lets late network callbacks reach the destroyed screen before the
        // next stage begins.
        settle();

        ApiServiceUtil.baseUrl = api;
        Application app = RuntimeEnvironment.getApplication();
        // This time the permission is denied at the application level, so even opening the mine
        // tab must not produce a token.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> noImei = Robolectric.buildActivity(MainActivity.class).setup();
        click(noImei.get(), R.id.mine_rb);
        settle();
        assertNull(Config.token);
        noImei.pause().stop().destroy();

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = launch();
        click(main, R.id.mine_rb);
        // After the failed stages, an ordinary launch must still fill the mine tab with 0 gold and
        // the visitor nickname.
        idleUntil(() -> "0".equals(text(main, R.id.gold_mine)) && Config.nickname.equals(text(main, R.id.nickname)));
        // The final settle lets callbacks left over from the earlier screens run before teardown
        // stops the server.
        settle();
    }
}
