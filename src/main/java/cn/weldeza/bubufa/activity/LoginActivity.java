package cn.weldeza.bubufa.activity;

import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.base.CommActivity;
import cn.weldeza.bubufa.data.EventMessage;
import cn.weldeza.bubufa.data.UserIMEI;
import cn.weldeza.bubufa.data.UserInfo;
import cn.weldeza.bubufa.util.ApiServiceUtil;
import cn.weldeza.bubufa.util.Config;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * WeChat login: asks WeChat for an auth code, then logs in the user of that WeChat.
 */
public class LoginActivity extends CommActivity {

    private IWXAPI api;

    @Override
    public void initPresenter() {

    }

    @Override
    public int layoutId() {
        return R.layout.login_layout;
    }

    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, Config.Appid, true);
        api.registerApp(Config.Appid);
    }

    @OnClick({R.id.back_img, R.id.wx_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.wx_login:
                // WeChat answers through WXEntryActivity, which posts LOGIN_SUCCESS with the code.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = String.valueOf(System.currentTimeMillis());
                api.sendReq(req);
                break;
        }
    }

    /**
     * LOGIN_SUCCESS carries WeChat's auth code: it is exchanged for the user's id and token, then
     * user info is loaded and the screen closes. While this screen is open the code is its alone.
     */
    @Subscribe(priority = 1)
    @Override
    public void onMessageEvent(EventMessage eventMessage) {
        if (eventMessage.getType() != Config.LOGIN_SUCCESS) return;
        EventBus.getDefault().cancelEventDelivery(eventMessage);
        ApiServiceUtil.getService().wxLogin("json", eventMessage.getMessage()).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.body() == null) return;
                Config.id = response.body().get_id();
                Config.token = response.body().getAccessToken();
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
                        Log.e("error", String.valueOf(t.getMessage()));
                    }
                });
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });
    }
}
