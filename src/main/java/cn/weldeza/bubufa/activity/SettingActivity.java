/*
 * Runs the settings screen: WeChat and phone binding labels, an about page, logout and back. Both
 * the labels and the branch taken on a click depend on shared Config fields, which server replies
 * refresh through Config.init. WeChat binding happens in two steps: onClick or a REBIND event
 * sends a SendAuth request through the IWXAPI, and a later LOGIN_SUCCESS event supplies the
 * message passed to wxBind. Logout and a successful unbind both clear Config, then chain
 * getSecret, getToken and getUserInfo to get a fresh id and token, and announce the changes over
 * EventBus.
 */
package cn.weldeza.bubufa.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.base.CommActivity;
import cn.weldeza.bubufa.data.EventMessage;
import cn.weldeza.bubufa.data.Message;
import cn.weldeza.bubufa.data.Secret;
import cn.weldeza.bubufa.data.UserIMEI;
import cn.weldeza.bubufa.data.VisitorInfo;
import cn.weldeza.bubufa.util.ApiServiceUtil;
import cn.weldeza.bubufa.util.Config;
import cn.weldeza.bubufa.util.Sha1;
import cn.weldeza.bubufa.util.ToastUtils;
import cn.weldeza.bubufa.util.Util;
import cn.weldeza.bubufa.view.PopWindow;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends CommActivity {

    /**
     * Both labels are filled in by SettingActivity_ViewBinding, which also sends their clicks to
     * onClick.
     */
    @BindView(R.id.bind_wx)
    TextView wx_text;        // 微信
    @BindView(R.id.bind_phone)
    TextView phone_text;    //手机
    /**
     * onClick's bind branch calls api.sendReq, so it needs initView to have set api. A REBIND
     * event replaces it with a fresh instance.
     */
    private IWXAPI api;
    SendAuth.Req req ;


    @Override
    public void initPresenter() {

    }

    @Override
    public int layoutId() {
        return R.layout.setting_layout;
    }

    @Override
    public void initView() {
        // A null or empty value keeps the default label, as onClick treats both as unbound.
        if (Config.unionId != null && !"".equals(Config.unionId)) {
            wx_text.setText("解除绑定");
        }
        if (Config.mobile != null && !"".equals(Config.mobile)) {
            phone_text.setText("解除绑定");
        }
        // The app id is registered with the SDK here, before any sendReq is made.
        api = WXAPIFactory.createWXAPI(this,Config.Appid,true);
        api.registerApp(Config.Appid);
        req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";

    }


    @OnClick({R.id.about_us, R.id.back_img, R.id.logout, R.id.bind_wx, R.id.bind_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_us:
                startActivity(new Intent(SettingActivity.this,AboutUsActivity.class));
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.logout:
                // Config is cleared first, and getYoukeToken then fetches a new id and token in
                // the background. finish runs without waiting; those callbacks touch only Config
                // and EventBus, not this screen's views.
                Config.clear();
                getYoukeToken();
                ToastUtils.showShort(this,"您已经成功退出");
                finish();
                break;
            case R.id.bind_wx:
                Log.e("bind_wx","12345");
                // A null or empty unionId counts as unbound, so this branch only sends the
                // authorization request. wxBind runs later, in onMessageEvent, when a
                // LOGIN_SUCCESS event arrives.
                if (Config.unionId==null || "".equals(Config.unionId)){
                    Log.e("unionId","12312313");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The state is the current time in milliseconds, so each request sent carries
                    // a different value.
                    req.state = String.valueOf(System.currentTimeMillis());
                    api.sendReq(req);
                }else {
                    // The path is "unbind/" followed by the current id; an id of abc gives
                    // "unbind/abc".
                    ApiServiceUtil.getService().unBind("unbind"+ "/" + Config.id).enqueue(new Callback<Message>() {
                        @Override
                        public void onResponse(Call<Message> call, Response<Message> response) {
                            if (response.body() == null) return;
                            // Only success code 0 clears Config and changes the label. A null
                            // body, any other code or a network failure leaves both as they were
                            // and shows nothing.
                            if (response.body().getSuccess() == 0 ){
                                Config.clear();
                                // This chain repeats getYoukeToken's steps, but it posts
                                // REFRESH_MONEY before getUserInfo where getYoukeToken posts
                                // REFRESH_MORE.
                                ApiServiceUtil.getService().getSecret().enqueue(new Callback<Secret>() {
                                    @Override
                                    public void onResponse(Call<Secret> call, Response<Secret> response) {
                                        if (response.body() == null) return;
                                        long time = System.currentTimeMillis();
                                        // The signed text joins the secret, the getIMEI value and
                                        // the millisecond time; with secret s, 123 and time 1000
                                        // it is "s1231000". The same time string goes as
                                        // getToken's third argument.
                                        String value = response.body().getVal().getSecret() + Util.getIMEI(getBaseContext()) + time;
                                        ApiServiceUtil.getService().getToken("imei", Util.getIMEI(getBaseContext()), String.valueOf(time), Sha1.encode(value)).enqueue(new Callback<VisitorInfo>() {
                                            @Override
                                            public void onResponse(Call<VisitorInfo> call, Response<VisitorInfo> response) {
                                                if (response.body() == null) return;
                                                // The new id and token are stored before getUserInfo
                                                // is enqueued in the same callback.
                                                Config.id = response.body().get_id();
                                                Config.token = response.body().getAccessToken();

                                                EventMessage eventMessage = new EventMessage(Config.REFRESH_MONEY,"刷新金币");
                                                EventBus.getDefault().post(eventMessage);
                                                ApiServiceUtil.getService().getUserInfo().enqueue(new Callback<UserIMEI>() {
                                                    @Override
                                                    public void onResponse(Call<UserIMEI> call, Response<UserIMEI> response) {
                                                        if (response.body() == null) return;
                                                        Config.init(response.body());
                                                        EventBus.getDefault().post(new EventMessage(Config.REFRESH_NICKNAME));
                                                    }

                                                    @Override
                                                    public void onFailure(Call<UserIMEI> call, Throwable t) {

                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(Call<VisitorInfo> call, Throwable t) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(Call<Secret> call, Throwable t) {
                                        Log.e("error", String.valueOf(t.getMessage()));
                                    }
                                });
                                // The toast and the label change run as soon as unBind succeeds,
                                // while the token chain is still pending.
                                ToastUtils.showShort(getApplicationContext(),"解绑成功");
                                wx_text.setText("去绑定");
                            }
                        }

                        @Override
                        public void onFailure(Call<Message> call, Throwable t) {

                        }
                    });
            }
            break;
            case R.id.bind_phone:
                // Only an unbound phone opens the login screen; with a phone already bound the
                // click does nothing, and control falls into default.
                if (Config.mobile == null || "".equals(Config.mobile) ) {
                    Intent intent = new Intent(SettingActivity.this, TelephoneLoginActivity.class);
                    startActivity(intent);
                }
            default:break;
        }
    }

    /**
     * Gets a new id and token after logout in three chained calls, each step running only when the
     * previous reply has a body. The signed value is secret + getIMEI value + millisecond time,
     * and that same time is sent as getToken's timestamp argument. A failed step ends the chain,
     * and only a failure of getSecret is logged.
     */
    private void getYoukeToken() {
        ApiServiceUtil.getService().getSecret().enqueue(new Callback<Secret>() {
            @Override
            public void onResponse(Call<Secret> call, Response<Secret> response) {
                if (response.body() == null) return;
                long time = System.currentTimeMillis();
                String value = response.body().getVal().getSecret() + Util.getIMEI(getBaseContext()) + time;
                ApiServiceUtil.getService().getToken("imei", Util.getIMEI(getBaseContext()), String.valueOf(time), Sha1.encode(value)).enqueue(new Callback<VisitorInfo>() {
                    @Override
                    public void onResponse(Call<VisitorInfo> call, Response<VisitorInfo> response) {
                        if (response.body() == null) return;
                        Config.id = response.body().get_id();
                        Config.token = response.body().getAccessToken();
                        ApiServiceUtil.getService().getUserInfo().enqueue(new Callback<UserIMEI>() {
                            @Override
                            public void onResponse(Call<UserIMEI> call, Response<UserIMEI> response) {
                                if (response.body() == null) return;
                                Config.init(response.body());
                                EventBus.getDefault().post(new EventMessage(Config.REFRESH_NICKNAME,"刷新"));
                            }

                            @Override
                            public void onFailure(Call<UserIMEI> call, Throwable t) {

                            }
                        });
                        // REFRESH_MORE is posted right after getUserInfo is enqueued, so
                        // subscribers can receive it before Config.init has run.
                        EventMessage eventMessage = new EventMessage(Config.REFRESH_MORE,"刷新金币");
                        EventBus.getDefault().post(eventMessage);
                    }

                    @Override
                    public void onFailure(Call<VisitorInfo> call, Throwable t) {

                    }
                });
            }

            @Override
            public void onFailure(Call<Secret> call, Throwable t) {
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives EventBus messages. REBIND starts authorization when no unionId is set,
     * LOGIN_SUCCESS sends the event's message to wxBind, and other types are ignored.
     */
    @Subscribe
    @Override
    public void onMessageEvent(EventMessage eventMessage) {
        if (eventMessage.getType()==Config.REBIND){
            if (Config.unionId==null || "".equals(Config.unionId)){
                // api is created and registered again here, the same way initView does it, before
                // the request is sent.
                api = WXAPIFactory.createWXAPI(this,Config.Appid,true);
                api.registerApp(Config.Appid);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = String.valueOf(System.currentTimeMillis());
                api.sendReq(req);
            }
        }
      if (eventMessage.getType() == Config.LOGIN_SUCCESS){
            // The reply decides the outcome: code 0 reloads user info and then marks the label as
            // bound, code 1 shows a PopWindow tip, and any other code or a failure does nothing.
            ApiServiceUtil.getService().wxBind("json", Config.Appid, eventMessage.getMessage()).enqueue(new Callback<Message>() {
                @Override
                public void onResponse(Call<Message> call, Response<Message> response) {
                  if (response.body() == null) return;
                  Message message  = response.body();
                  if (message.getSuccess()==0){
                      ApiServiceUtil.getService().getUserInfo().enqueue(new Callback<UserIMEI>() {
                          @Override
                          public void onResponse(Call<UserIMEI> call, Response<UserIMEI> response) {
                              if (response.body() == null) return;
                              Config.init(response.body());
                              // The label changes only after getUserInfo returns a body, so a
                              // failed refresh leaves it showing the unbound text.
                              wx_text.setText("解除绑定");
                              EventBus.getDefault().post(new EventMessage(Config.REFRESH_NICKNAME));
                          }

                          @Override
                          public void onFailure(Call<UserIMEI> call, Throwable t) {

                          }
                      });
                  }else if (message.getSuccess()==1){
                      PopWindow popWindow = new PopWindow(SettingActivity.this);
                      popWindow.initTipWindow();
                      popWindow.show();
                  }
                }

                @Override
                public void onFailure(Call<Message> call, Throwable t) {

                }
            });

        }
    }
}
