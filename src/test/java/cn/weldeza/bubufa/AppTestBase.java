package cn.weldeza.bubufa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import cn.weldeza.bubufa.activity.MainActivity;
import cn.weldeza.bubufa.activity.SettingActivity;
import cn.weldeza.bubufa.service.StepService;
import cn.weldeza.bubufa.util.ApiServiceUtil;
import cn.weldeza.bubufa.util.Config;
import cn.weldeza.bubufa.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;

/**
 * A phone for the app: the API stand-in on loopback, the phone's identity and step counter, the
 * step service bound as Android binds it, and the screens the app opens, started as Android
 * starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;
    protected StepService stepService;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUpPhone() throws Exception {
        server = ApiServer.start(0);
        ApiServiceUtil.baseUrl = "http://127.0.0.1:" + server.port() + "/";
        Config.clear();
        Config.mobile = null;
        Config.step = 0;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        stepService = Robolectric.setupService(StepService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), stepService.onBind(null));
    }

    @After
    public void tearDownPhone() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) screens.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    /** Starts the app as the launcher does and waits for the visitor login and user info. */
    protected MainActivity launch() {
        MainActivity main = start(MainActivity.class, new Intent());
        idleUntil(() -> Config.nickname != null);
        return main;
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Starts the screen that {@code from} asked for, after checking it is {@code expected}. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    protected static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Points the app at a path the API server does not serve, so every request gets 404 and no body. */
    protected void serverAnswersNotFound() {
        ApiServiceUtil.baseUrl = "http://127.0.0.1:" + server.port() + "/gone/";
    }

    /** Lets the main looper and the network run for about half a second. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The key under which MainActivity stores today's step count: local midnight's epoch second. */
    protected static String midnight() {
        return String.valueOf(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
    }

    protected static SharedPreferences.Editor todaySteps(long steps) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("step_data_service", Context.MODE_PRIVATE)
                .edit().putLong(midnight(), steps);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static <T extends Fragment> T fragment(Activity screen, Class<T> type) {
        for (Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Installs a WeChat app whose signature the WeChat SDK accepts, so that its requests go out. */
    protected void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer to an auth request, as WXEntryActivity receives it. */
    protected void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        start(WXEntryActivity.class, new Intent()).onResp(resp);
    }

    /** Opens the settings from the mine tab's set. */
    protected SettingActivity settings(MainActivity main) {
        click(main, R.id.mine_rb);
        click(main, R.id.set);
        return follow(main, SettingActivity.class);
    }

    /** Binds the WeChat of {@code code} to the current user through the settings screen. */
    protected SettingActivity bindWeChat(MainActivity main, String code) {
        SettingActivity settings = settings(main);
        click(settings, R.id.bind_wx);
        weChatAnswers(code);
        idleUntil(() -> Config.unionId != null);
        return settings;
    }
}
