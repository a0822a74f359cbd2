/*
 * Drives the index screen's server calls as chains of asynchronous Retrofit requests, where each
 * step starts only inside the previous step's success callback. getToken fetches a secret, signs
 * it with the device IMEI and a timestamp, and logs in as a visitor, storing id and token in the
 * static Config. It then loads user info and, without waiting for that, calls getGold to fetch the
 * step reward and hand it to the view. getStage repeats the signed step-reward request and then
 * asks for the stage reward, reporting the outcome by toast and an EventBus message. Both reward
 * chains sign with Config.id and Config.step, so they give meaningful results only after getToken
 * has stored the id.
 */
package cn.weldeza.bubufa.presenter;

import android.content.Context;
import android.util.Log;

import cn.weldeza.bubufa.contract.IndexContract;
import cn.weldeza.bubufa.data.EventMessage;
import cn.weldeza.bubufa.data.LuckyGold;
import cn.weldeza.bubufa.data.ResponseMessage;
import cn.weldeza.bubufa.data.Secret;
import cn.weldeza.bubufa.data.UserIMEI;
import cn.weldeza.bubufa.data.VisitorInfo;
import cn.weldeza.bubufa.util.ApiServiceUtil;
import cn.weldeza.bubufa.util.Config;
import cn.weldeza.bubufa.util.Sha1;
import cn.weldeza.bubufa.util.ToastUtils;
import cn.weldeza.bubufa.util.Util;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndexPresent implements IndexContract.Present {
    /**
     * The view receives results and the context is used for the IMEI and for toasts; both are held
     * for the presenter's lifetime.
     */
    IndexContract.View view;
    Context context;

    public IndexPresent(IndexContract.View v, Context c){
        view = v;
        context = c;
    }
    @Override
    public void getToken() {
        ApiServiceUtil.getService().getSecret().enqueue(new Callback<Secret>() {
            @Override
            public void onResponse(Call<Secret> call, Response<Secret> response) {
                // A null body, as Retrofit gives for a non-success HTTP status, ends the whole
                // chain without logging anything.
                if (response.body() == null) return;
                // The same millisecond timestamp goes into the hashed string and is also sent as a
                // parameter, so both sides hash identical input. With secret "s", IMEI "i" and
                // time 1000, the SHA-1 input is "si1000".
                long time = System.currentTimeMillis();
                String value = response.body().getVal().getSecret() + Util.getIMEI(context) + time;
                ApiServiceUtil.getService().getToken("imei", Util.getIMEI(context), String.valueOf(time), Sha1.encode(value)).enqueue(new Callback<VisitorInfo>() {
                    @Override
                    public void onResponse(Call<VisitorInfo> call, Response<VisitorInfo> response) {
                        if (response.body() == null) return;
                        // Config.id and Config.token are static, so every later request that reads
                        // Config sees this visitor login.
                        Config.id = response.body().get_id();
                        Config.token = response.body().getAccessToken();
                        // The user-info result only updates Config; if the request fails, nothing
                        // is reported.
                        ApiServiceUtil.getService().getUserInfo().enqueue(new Callback<UserIMEI>() {
                            @Override
                            public void onResponse(Call<UserIMEI> call, Response<UserIMEI> response) {
                                if (response.body() == null) return;
                                Config.init(response.body());
                            }

                            @Override
                            public void onFailure(Call<UserIMEI> call, Throwable t) {

                            }
                        });
                        // getGold is started right after getUserInfo is enqueued, so the two
                        // requests run at the same time. getGold needs only Config.id, which was
                        // stored two lines above.
                        getGold();
                    }

                    // If the visitor login fails, the chain stops silently and Config keeps its
                    // previous id and token.
                    @Override
                    public void onFailure(Call<VisitorInfo> call, Throwable t) {

                    }
                });
            }

            @Override
            public void onFailure(Call<Secret> call, Throwable t) {
                // String.valueOf turns a null exception message into "null" so Log.e still
                // receives a string.
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void getStage() {

        ApiServiceUtil.getService().getStepSecret().enqueue(new Callback<Secret>() {
            @Override
            public void onResponse(Call<Secret> call, Response<Secret> response) {
                if (response.body() == null) return;
                String secret = response.body().getVal().getSecret();
                String time = String.valueOf(System.currentTimeMillis());
                // The hash input is secret, Config.id, Config.step and the time concatenated in
                // that order. For example, secret "s", id "u1", step 500 and time 1000 give
                // "su15001000"; the server receives the step as a string separately.
                String value = secret + Config.id + Config.step + time;
                ApiServiceUtil.getService().stepReward(String.valueOf(Config.step), time, Sha1.encode(value)).enqueue(new Callback<LuckyGold>() {
                    @Override
                    public void onResponse(Call<LuckyGold> call, Response<LuckyGold> response) {



                        // The stage request runs whenever stepReward returns, even with a null
                        // body, and the stepReward result itself is discarded.
                        ApiServiceUtil.getService().getStage("stage").enqueue(new Callback<ResponseMessage>() {
                            @Override
                            public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                                if (response.body() == null) return;
                                // Code 500 leads to a toast only when the message matches the
                                // server's no-amount-left text exactly; any other 500 or any other
                                // code is ignored.
                                if (response.body().getCode() == 500) {
                                    if ("无可赠送金额".equals(response.body().getMessage())) {
                                        ToastUtils.showShort(context,"您的步数无法兑换更多金币哦！快去积累更多的步数吧！");
                                    }
                                } else if (response.body().getCode() == 200) {
                                    ToastUtils.showShort(context,"恭喜你成功领取到了"+response.body().getNum()+"金币!");
                                    // REFRESH_MONEY tells EventBus subscribers to reload balances
                                    // after a successful claim; the empty string is the event's
                                    // second argument.
                                    EventBus.getDefault().post(new EventMessage(Config.REFRESH_MONEY, ""));
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseMessage> call, Throwable t) {

                            }
                        });

                    }

                    @Override
                    public void onFailure(Call<LuckyGold> call, Throwable t) {
                        Log.e("error", String.valueOf(t.getMessage()));
                    }
                });
            }

            @Override
            public void onFailure(Call<Secret> call, Throwable t) {
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });

    }

    /**
     * Same signed step-reward request as getStage, but the LuckyGold body goes to the view. It is
     * called only from getToken's login callback.
     */
    private void getGold() {
        ApiServiceUtil.getService().getStepSecret().enqueue(new Callback<Secret>() {
            @Override
            public void onResponse(Call<Secret> call, Response<Secret> response) {
                if (response.body() == null) return;
                String secret = response.body().getVal().getSecret();
                String time = String.valueOf(System.currentTimeMillis());
                String value = secret + Config.id + Config.step + time;
                ApiServiceUtil.getService().stepReward(String.valueOf(Config.step), time, Sha1.encode(value)).enqueue(new Callback<LuckyGold>() {
                    @Override
                    public void onResponse(Call<LuckyGold> call, Response<LuckyGold> response) {
                        if (response.body() == null) return;
                        view.setLuckyGold(response.body());
                    }

                    @Override
                    public void onFailure(Call<LuckyGold> call, Throwable t) {
                        Log.e("error", String.valueOf(t.getMessage()));
                    }
                });
            }

            @Override
            public void onFailure(Call<Secret> call, Throwable t) {
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });
    }

}
