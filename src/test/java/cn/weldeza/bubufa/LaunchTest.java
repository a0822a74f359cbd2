package cn.weldeza.bubufa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.weldeza.bubufa.activity.MainActivity;
import cn.weldeza.bubufa.util.Config;

import org.junit.Test;

/** J1 launch and visitor login, J2 tabs. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launchLogsInTheVisitorOfThisPhone() {
        MainActivity main = launch();

        assertNotNull(Config.token);
        assertNotNull(Config.id);
        assertEquals("游客" + Config.id, Config.nickname);
        assertTrue(main.findViewById(R.id.index_rb).isShown());
        assertTrue(main.findViewById(R.id.more_rb).isShown());
        assertTrue(main.findViewById(R.id.mine_rb).isShown());
    }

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
}
