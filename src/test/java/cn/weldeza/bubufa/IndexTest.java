/*
 * Checks how today's stored steps turn into gold on the home and more tabs, using the API server
 * started by the base class. Reported steps raise gold bubbles, the get-stage button exchanges
 * steps once, the double buttons pay twice, and failed requests claim nothing. Each test seeds
 * today's count with todaySteps before launching, because the main screen reads that count when it
 * starts. Results are read from the more tab's gold text after idling until the server's answer
 * has landed.
 */
package cn.weldeza.bubufa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.weldeza.bubufa.activity.MainActivity;
import cn.weldeza.bubufa.util.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Lucky gold bubbles, exchanging steps for gold, and doubling a bubble's or a sign-in's reward. */
public class IndexTest extends AppTestBase {

    /**
     * Clicks a bubble and returns the dialog it raised, asserting that the bubble hides itself at
     * once so the screen cannot offer it twice.
     */
    private static Dialog open(MainActivity main, int id) {
        click(main, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, main.findViewById(id).getVisibility());
        return dialog;
    }

    /**
     * With 3500 steps, bubbles of 10, 20 and 30 show and the fourth stays hidden. The more tab is
     * opened so that the gold text is visible. Getting the first bubble gives 10 gold; closing the
     * second still credits its 20, so gold goes from 10 to 30.
     */
    @Test
    public void reportedStepsGiveBubblesThatGetOrCloseClaims() {
        todaySteps(3500).commit();
        MainActivity main = launch();
        idleUntil(() -> main.findViewById(R.id.gold_three).isShown());
        assertEquals("10", text(main, R.id.text_one));
        assertEquals("20", text(main, R.id.text_two));
        assertEquals("30", text(main, R.id.text_three));
        assertEquals(View.GONE, main.findViewById(R.id.gold_four).getVisibility());
        click(main, R.id.more_rb);

        Dialog first = open(main, R.id.gold_one);
        assertEquals("获得10金币", ((TextView) first.findViewById(R.id.text)).getText().toString());
        click(first.findViewById(R.id.get));
        assertFalse(first.isShowing());
        idleUntil(() -> "10".equals(text(main, R.id.gold)));

        click(open(main, R.id.gold_two).findViewById(R.id.close_btn));
        idleUntil(() -> "30".equals(text(main, R.id.gold)));
    }

    /**
     * The test expects 3500 steps to exchange for 35 gold, one gold per 100 steps. The second
     * click finds nothing left and gets the "no more gold" toast.
     */
    @Test
    public void getStageExchangesTheStepsOnce() {
        todaySteps(3500).commit();
        MainActivity main = launch();

        click(main, R.id.get_stage);
        idleUntil(() -> "恭喜你成功领取到了35金币!".equals(toast()));

        click(main, R.id.get_stage);
        idleUntil(() -> "您的步数无法兑换更多金币哦！快去积累更多的步数吧！".equals(toast()));
    }

    /**
     * With 1000 steps only the first bubble shows. Its double button pays 20 for a 10-gold bubble.
     */
    @Test
    public void doubleButtonsPlayAVideoThenDoubleTheBubbleAndTheSignIn() {
        todaySteps(1000).commit();
        MainActivity main = launch();
        idleUntil(() -> main.findViewById(R.id.gold_one).isShown());
        click(main, R.id.more_rb);

        click(open(main, R.id.gold_one).findViewById(R.id.double_get));
        idleUntil(() -> "20".equals(text(main, R.id.gold)));

        // Waiting for the streak text makes sure the sign-in list has loaded before slot 1 is
        // clicked. Doubling its 10 brings gold from 20 to 40.
        idleUntil(() -> "已连续签到0天".equals(text(main, R.id.sign_day)));
        click(main, R.id.gold_img1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.double_get));
        idleUntil(() -> "40".equals(text(main, R.id.gold)));
    }

    /**
     * Nothing changes state here, so settle is used instead of idleUntil. An "expired" token and
     * then a path that answers 404 must both end without any toast.
     */
    @Test
    public void getStageAgainstAnExpiredLoginOrAMissingServerClaimsNothing() {
        todaySteps(3500).commit();
        MainActivity main = launch();
        Config.token = "expired";
        click(main, R.id.get_stage);
        settle();

        serverAnswersNotFound();
        click(main, R.id.get_stage);
        settle();

        assertNull(toast());
    }
}
