/*
 * Covers the more tab: the wallet, the seven-slot daily sign-in strip, the task list, reporting
 * tasks, the daily share and the rewarded video. Tests either click the tab's views or drive
 * MoreMoneyFragment and a fresh MorePresent directly, to reach states a new visitor never sees. A
 * MorePresent built here on the shown fragment updates the same views the tab displays. Gold is
 * always read back from the tab's gold text after the server answers.
 */
package cn.weldeza.bubufa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.weldeza.bubufa.activity.MainActivity;
import cn.weldeza.bubufa.fragment.MoreMoneyFragment;
import cn.weldeza.bubufa.presenter.MorePresent;
import cn.weldeza.bubufa.util.Config;
import cn.weldeza.bubufa.util.Util;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Wallet, daily sign-in, task list, reporting a task, daily share and the rewarded video. */
public class MoreTest extends AppTestBase {

    /**
     * Waits on three texts filled by three separate answers (task price, gold and tomorrow's
     * sign-in reward), so every test starts after all of them have loaded.
     */
    private MainActivity moreTab() {
        MainActivity main = launch();
        click(main, R.id.more_rb);
        idleUntil(() -> "+200".equals(text(main, R.id.watch_task_text)) && "0".equals(text(main, R.id.gold))
                && "明日签到可得20金币".equals(text(main, R.id.sign_gold_t)));
        return main;
    }

    /**
     * The mine tab's 0 is awaited first, so its later 250 proves a refresh rather than a first
     * load.
     */
    @Test
    public void walletShowsGoldAndYuanOnTheMoreAndMineTabs() {
        todaySteps(25000).commit();
        MainActivity main = moreTab();
        click(main, R.id.mine_rb);
        idleUntil(() -> "0".equals(text(main, R.id.gold_mine)));

        click(main, R.id.get_stage);

        // 250 gold shown as 0.025 yuan means 10000 gold to the yuan; the more tab prefixes "=" and
        // "元", while the mine tab shows the bare number.
        idleUntil(() -> "250".equals(text(main, R.id.gold)) && "250".equals(text(main, R.id.gold_mine)));
        assertEquals("=0.025元", text(main, R.id.money));
        assertEquals("0.025", text(main, R.id.money_mine));
    }

    /**
     * A new visitor has a streak of 0, and the slots run from 10 to 60 gold. Signing in through
     * slot 1 pays 10, raises the streak to 1 and makes the slot unclickable.
     */
    @Test
    public void todaysSlotSignsInOnce() {
        MainActivity main = moreTab();
        assertEquals("已连续签到0天", text(main, R.id.sign_day));
        assertEquals("10", text(main, R.id.gold_num1));
        assertEquals("60", text(main, R.id.gold_num6));

        click(main, R.id.gold_img1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("成功签到获得10金币", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        click(dialog.findViewById(R.id.get));

        idleUntil(() -> "10".equals(text(main, R.id.gold)));
        assertEquals("已连续签到1天", text(main, R.id.sign_day));
        assertFalse(main.findViewById(R.id.gold_img1).isClickable());
    }

    /**
     * setSignData takes the reward list, the streak and a flag. With streak 3 and flag 1,
     * tomorrow's reward is the fourth entry, 40, and slot 4 gets no click listener.
     */
    @Test
    public void signStripFollowsTheStreak() {
        MainActivity main = moreTab();
        MoreMoneyFragment more = fragment(main, MoreMoneyFragment.class);
        List<Integer> reward = Arrays.asList(10, 20, 30, 40, 50, 60, 100);

        more.setSignData(reward, 3, 1);
        assertEquals("已连续签到3天", text(main, R.id.sign_day));
        assertEquals("明日签到可得40金币", text(main, R.id.sign_gold_t));
        assertNull(shadowOf((View) main.findViewById(R.id.gold_img4)).getOnClickListener());

        // With streak 6 and flag 0, slot 7 can be clicked and pays the list's last entry, 100.
        // Both here and at streak 7, tomorrow's reward shown is the first entry, 10.
        more.setSignData(reward, 6, 0);
        assertEquals("明日签到可得10金币", text(main, R.id.sign_gold_t));
        click(main, R.id.gold_img7);
        assertEquals("成功签到获得100金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        assertEquals("已连续签到7天", text(main, R.id.sign_day));

        more.setSignData(reward, 7, 1);
        assertEquals("明日签到可得10金币", text(main, R.id.sign_gold_t));
    }

    /**
     * Besides the prices, the task ids must be stored in preferences under the task titles (phone
     * binding, daily share, rewarded video), the same titles reportTask is called with.
     */
    @Test
    public void taskListShowsPricesAndStoresTaskIdsByTitle() {
        MainActivity main = moreTab();
        assertEquals("+500", text(main, R.id.bind_task_text));
        assertEquals("+100", text(main, R.id.share_task_text));
        assertEquals("+200", text(main, R.id.watch_task_text));
        assertNotNull(Util.spGet(main, "手机绑定"));
        assertNotNull(Util.spGet(main, "每日分享"));
        assertNotNull(Util.spGet(main, "激励视频"));
        assertTrue(main.findViewById(R.id.bind_phone).isClickable());
        assertTrue(main.findViewById(R.id.to_share).isClickable());
    }

    /**
     * The first report of the video task pays 200. A second report followed by a fresh getGold
     * must leave the gold at 200, so the task pays only once.
     */
    @Test
    public void aReportedTaskPaysOnce() {
        MainActivity main = moreTab();
        MorePresent present = new MorePresent(fragment(main, MoreMoneyFragment.class), main);

        present.reportTask("激励视频");
        idleUntil(() -> "200".equals(text(main, R.id.gold)));

        present.reportTask("激励视频");
        settle();
        present.getGold();
        settle();
        assertEquals("200", text(main, R.id.gold));
    }

    /**
     * WeChat is installed first so the SDK lets the share request go out. Before binding, sharing
     * only toasts "log in to WeChat first".
     */
    @Test
    public void shareNeedsWeChatThenReportsTheShareTask() throws Exception {
        installWeChat();
        MainActivity main = moreTab();
        click(main, R.id.to_share);
        assertEquals("请先登录微信", toast());

        bindWeChat(main, "share");
        click(main, R.id.to_share);

        // Once WeChat is bound, the share starts an activity in WeChat's package. The share task
        // then pays 100 and its button stops being clickable.
        assertEquals("com.tencent.mm", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
        idleUntil(() -> "100".equals(text(main, R.id.gold)) && !main.findViewById(R.id.to_share).isClickable());
    }

    /**
     * Playing the video ends with the video task's 200 gold.
     */
    @Test
    public void watchVideoPlaysTheAdAndReportsTheVideoTask() {
        MainActivity main = moreTab();

        click(main, R.id.watch_video);

        idleUntil(() -> "200".equals(text(main, R.id.gold)));
    }

    /**
     * All four presenter calls run with an expired token, then the sign-in list is fetched again
     * from a path answering 404. Gold and streak must stay at their loaded values.
     */
    @Test
    public void anExpiredLoginOrAMissingServerLeavesTheMoreTabAsItWas() {
        MainActivity main = moreTab();
        MorePresent present = new MorePresent(fragment(main, MoreMoneyFragment.class), main);
        Config.token = "expired";
        present.getGold();
        present.getTaskList();
        present.getSigninList();
        present.reportTask("激励视频");
        settle();

        serverAnswersNotFound();
        present.getSigninList();
        settle();

        assertEquals("0", text(main, R.id.gold));
        assertEquals("已连续签到0天", text(main, R.id.sign_day));
    }
}
