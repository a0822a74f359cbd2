/*
 * Runs the phone binding screen: one button asks the server to send a code to the typed number,
 * and another sends the number, the code and the getIMEI value to phoneLogin. A reply with code 0
 * posts BIND_PHONE, stores the returned token, posts REFRESH_MONEY, starts a getUserInfo refresh
 * and closes the screen. Views reach this class through ButterKnife bindings on the two EditText
 * fields and on the three clicked ids.
 */
package cn.weldeza.bubufa.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.base.CommActivity;
import cn.weldeza.bubufa.data.EventMessage;
import cn.weldeza.bubufa.data.PhoneMessage;
import cn.weldeza.bubufa.data.UserIMEI;
import cn.weldeza.bubufa.util.ApiServiceUtil;
import cn.weldeza.bubufa.util.Config;
import cn.weldeza.bubufa.util.ToastUtils;
import cn.weldeza.bubufa.util.Util;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TelephoneLoginActivity extends CommActivity {

    /**
     * telephone holds the number and num holds the received code; both are trimmed before use.
     */
    @BindView(R.id.telephone_num)
    EditText telephone;
    @BindView(R.id.num)
    EditText num;

    @Override
    public void initPresenter() {

    }

    @Override
    public int layoutId() {
        return R.layout.telephone_login;
    }

    @Override
    public void initView() {
    }

    @OnClick({R.id.back_img, R.id.get_num, R.id.check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.get_num:
                String mobile = telephone.getText().toString().trim();
                // Only the length is checked, so any 11 characters pass and any other length stops
                // here with a toast.
                if (mobile.length() != 11) {
                    ToastUtils.showShort(this, "请输入正确的11位手机号");
                    break;
                }
                // The number is sent with the purpose "login".
                ApiServiceUtil.getService().getNum(mobile, "login").enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // onResponse runs for any HTTP status; an error status has no body and
                        // sent no code, so the toast shows only for a success reply.
                        if (response.body() == null) return;
                        ToastUtils.showShort(getApplicationContext(), "验证码发送成功！");
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("error", String.valueOf(t.getMessage()));
                    }
                });
                break;
            case R.id.check:
                // The number is not length-checked here, so a number that never got a code still
                // goes to phoneLogin.
                final String phone = telephone.getText().toString().trim();
                String code = num.getText().toString().trim();
                ApiServiceUtil.getService().phoneLogin(Util.getIMEI(this), phone, code).enqueue(new Callback<PhoneMessage>() {
                    @Override
                    public void onResponse(Call<PhoneMessage> call, Response<PhoneMessage> response) {
                        PhoneMessage phoneMessage = response.body();
                        if (phoneMessage != null && phoneMessage.getSuccess() == 0) {
                            // BIND_PHONE is posted before the new token is stored, and
                            // REFRESH_MONEY after it.
                            EventMessage bindMobile = new EventMessage(Config.BIND_PHONE,"手机号绑定");
                            EventBus.getDefault().post(bindMobile);
                            Config.token = response.body().getAccessToken();
                            EventMessage eventMessage = new EventMessage(Config.REFRESH_MONEY,"刷新金币");
                            EventBus.getDefault().post(eventMessage);
                            ApiServiceUtil.getService().getUserInfo().enqueue(new Callback<UserIMEI>() {
                                @Override
                                public void onResponse(Call<UserIMEI> call, Response<UserIMEI> response) {
                                    if (response.body() == null) return;
                                    Config.init(response.body());
                                    EventBus.getDefault().post(new EventMessage(Config.REFRESH_NICKNAME));
                                    finish();
                                }

                                @Override
                                public void onFailure(Call<UserIMEI> call, Throwable t) {

                                }
                            });
                            // finish runs without waiting for getUserInfo. That callback still
                            // updates Config and posts REFRESH_NICKNAME when its reply arrives.
                            finish();
                        } else {
                            // An error status or any code other than 0 shows this toast, and so
                            // does a network failure.
                            ToastUtils.showShort(getApplicationContext(), "绑定失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<PhoneMessage> call, Throwable t) {
                        ToastUtils.showShort(getApplicationContext(), "绑定失败");
                    }
                });
                break;
            default:
                break;
        }
    }
}
