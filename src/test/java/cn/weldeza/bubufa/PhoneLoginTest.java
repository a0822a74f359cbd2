/*
 * Binds a phone number by SMS code from the more tab's phone-binding task. The API server records
 * the code it sent, which server.lastCode reads back, so the test can send both a wrong code and
 * the right one. A successful binding sets Config.mobile, finishes the login screen and pays the
 * task's 500 gold.
 */
package cn.weldeza.bubufa;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import cn.weldeza.bubufa.activity.MainActivity;
import cn.weldeza.bubufa.activity.TelephoneLoginActivity;
import cn.weldeza.bubufa.util.Config;

import org.junit.Test;

/** Phone login and binding. */
public class PhoneLoginTest extends AppTestBase {

    @Test
    public void anSmsCodeBindsThePhoneAndPaysTheBindTask() {
        MainActivity main = launch();
        click(main, R.id.more_rb);
        idleUntil(() -> "+500".equals(text(main, R.id.bind_task_text)));
        click(main, R.id.bind_phone);
        TelephoneLoginActivity login = follow(main, TelephoneLoginActivity.class);
        EditText number = login.findViewById(R.id.telephone_num);
        EditText code = login.findViewById(R.id.num);

        // A 7-digit number is refused on the phone with the 11-digit toast. An empty number on
        // check only fails once the request is answered.
        number.setText("1380000");
        click(login, R.id.get_num);
        assertEquals("请输入正确的11位手机号", toast());
        number.setText("");
        click(login, R.id.check);
        idleUntil(() -> "绑定失败".equals(toast()));

        number.setText("13800000000");
        click(login, R.id.get_num);
        idleUntil(() -> "验证码发送成功！".equals(toast()));
        String sent = server.lastCode("13800000000");

        // The wrong code is whichever of the two fixed codes differs from the one sent, so it can
        // never match by chance.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        click(login, R.id.check);
        idleUntil(() -> "绑定失败".equals(toast()));

        code.setText(sent);
        click(login, R.id.check);
        idleUntil(() -> login.isFinishing() && "13800000000".equals(Config.mobile));
        idleUntil(() -> "500".equals(text(main, R.id.gold)));
    }
}
