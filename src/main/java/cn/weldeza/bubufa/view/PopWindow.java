/*
 * Builds three full-screen, translucent dialogs on a given context: a sign-in reward, a lucky-gold
 * reward and a login-or-bind prompt. Each init method inflates its layout, wires the buttons and
 * stores the Dialog in mDialog, so an init call must come before show(), and the last init decides
 * what show() displays. Reward buttons dismiss the dialog, send a request through ApiServiceUtil
 * and post REFRESH_MONEY when the server answers. The double button first plays an ad through
 * DkAdManage and then chains a getDouble request on the id of the new record. Network failures are
 * ignored.
 */
package cn.weldeza.bubufa.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.activity.LoginActivity;
import cn.weldeza.bubufa.data.EventMessage;
import cn.weldeza.bubufa.data.ResponseMessage;
import cn.weldeza.bubufa.util.ApiServiceUtil;
import cn.weldeza.bubufa.util.Config;

import com.tencent.tmsecure.dksdk.ad.DkAdManage;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.ToolUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopWindow {
    /**
     * Root of the layout inflated most recently; each init replaces it.
     */
    private View view;
    /**
     * Listeners read this field when clicked, not when they are created, so one PopWindow should
     * back one dialog at a time; a later init changes the dialog that earlier buttons dismiss.
     */
    private Dialog mDialog;
    /**
     * Set only by the two reward init methods; the tip dialog never uses it.
     */
    DkAdManage adManage;
    /**
     * Used to inflate views, build the Dialog and the ad manager, and start LoginActivity, so it
     * must be a context that can host a dialog window, such as an Activity.
     */
    private Context mActivity;
    public PopWindow(Context activity){
        this.mActivity = activity;
    }
    /**
     * sign is only the number shown in the text; the amount credited comes from the server's
     * sign() handling. The dialog is built before the listeners here, but since they read mDialog
     * only when clicked, either order works.
     */
    public void initSignWindow(int sign) {
        // The ad SDK's own ToolUtil.getIMEI supplies the device id, not Util.getIMEI, and each
        // call creates a new manager.
        adManage = new DkAdManage(mActivity, ToolUtil.getIMEI(mActivity));
        view = LayoutInflater.from(mActivity).inflate(R.layout.sign_pop, null);
        mDialog = new Dialog(mActivity, R.style.AskDialog);
        ImageView light =  view.findViewById(R.id.light);
        // The linear interpolator turns the light at a constant rate instead of easing at the
        // start and end of each turn.
        Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.light_turn_circle);
        operatingAnim.setInterpolator(new LinearInterpolator());
        light.startAnimation(operatingAnim);
        TextView text =   view.findViewById(R.id.text);
        text.setText("成功签到获得"+sign+"金币");
        ImageView iv_close = view.findViewById(R.id.close_btn);
        // Closing still claims the sign-in reward, because the close button sends the same sign()
        // request as the get button.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request, so the screen does not wait on the
                // network.
                mDialog.dismiss();//关闭这个弹框
                ApiServiceUtil.getService().sign().enqueue(new Callback<ResponseMessage>() {
                    @Override
                    public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                        // Retrofit calls onResponse for any HTTP answer, error codes included, so
                        // subscribers are asked to re-read the balance even when the claim was
                        // rejected.
                        EventMessage event = new EventMessage(Config.REFRESH_MONEY, "");
                        EventBus.getDefault().post(event);
                    }

                    // A transport failure leaves the dialog closed, with no message and no
                    // refresh.
                    @Override
                    public void onFailure(Call<ResponseMessage> call, Throwable t) {

                    }
                });

            }
        });
        ImageView getMoney =  view.findViewById(R.id.get);
        getMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();//关闭这个弹框
                ApiServiceUtil.getService().sign().enqueue(new Callback<ResponseMessage>() {
                    @Override
                    public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                        EventMessage event = new EventMessage(Config.REFRESH_MONEY, "");
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailure(Call<ResponseMessage> call, Throwable t) {

                    }
                });

            }
        });
        // Only this button involves an ad; get and close claim the plain amount straight away.
        ImageView doubleGet =  view.findViewById(R.id.double_get);
        doubleGet.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();//关闭这个弹框
                        // The doubled reward is requested only from onPlayed; an ad that fails to
                        // load claims the plain reward as get does, and one closed early nothing.
                        adManage.loadTmAdById("bubufa", 104, new DkAppDownloadListener() {


                            @Override
                            public void onShow(String pkgName, String adType) {

                            }

                            @Override
                            public void onPlayed(final String adType) {
                                Log.e("TAG", "onPlayed  adType =" + adType);
                                // sign() must finish first because getDouble needs the id of the
                                // record it returns, so a doubled claim is two requests in
                                // sequence.
                                ApiServiceUtil.getService().sign().enqueue(new Callback<ResponseMessage>() {
                                    @Override
                                    public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                                        // 出错的响应没有响应体
                                        if (response.body() == null) {
                                            return;
                                        }
                                        // The id comes from the body of the sign() response; only
                                        // that record is passed to getDouble.
                                        ApiServiceUtil.getService().getDouble(response.body().get_id()).enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                // The refresh waits for getDouble; if sign()
                                                // succeeded but getDouble failed at transport level,
                                                // the plain reward is claimed but nothing is
                                                // refreshed.
                                                EventMessage event = new EventMessage(Config.REFRESH_MONEY, "");
                                                EventBus.getDefault().post(event);
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseMessage> call, Throwable t) {

                                    }
                                });

                            }

                            @Override
                            public void onAdClick(String pkgName, String adType) {

                                // Clicks on the ad are only logged and do not change the reward
                                // flow.
                                Log.e("TAG", "onAdClick  adType =" + adType + " pkgName=" + pkgName);

                            }

                            @Override
                            public void onClosed(String pkgName, boolean success, final String adType, String downloadUrl) {

                            }

                            @Override
                            public void onLoadFail(String posId, String err) {
                                Log.e(posId, err);
                                // getMoney still has its listener, so this runs the plain sign()
                                // path; its dismiss() on the already closed dialog has no further
                                // effect.
                                getMoney.performClick();

                            }

                            @Override
                            public void onDownloadFinished(String pkgName, String adType) {
                                Log.e("TAG", "onDownloadFinished  adType =" + adType + " pkgName=" + pkgName);

                            }

                            @Override
                            public void onInstalled(String pkgName, String adType) {


                            }
                        });
                    }
                });
        // Being cancelable, the back key closes the dialog without any request, unlike the close
        // button, which claims the reward.
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        // getWindow is non-null for a Dialog created this way, so its attributes can be set before
        // show().
        Window dialogWindow = mDialog.getWindow();
        //设置弹框在屏幕底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT below makes the dialog fill the screen, so bottom gravity has no visible
        // effect.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置弹框宽度占屏幕的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置弹框高度占屏幕的高度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Alpha 0.8 makes the whole window, content included, 80 percent opaque.
        lp.alpha = 0.8f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * money is both shown and sent to getLuckyGold with the type "lucky", so the amount requested
     * is whatever the caller passes. The Dialog is created only after the listeners; they read the
     * field when clicked, so they still reach this dialog.
     */
    public void initGoldWindow(int money) {
        // A new ad manager is created on every call, like in initSignWindow.
        adManage = new DkAdManage(mActivity, ToolUtil.getIMEI(mActivity));
        view = LayoutInflater.from(mActivity).inflate(R.layout.get_money_pop, null);
        ImageView light =  view.findViewById(R.id.light);
        Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.light_turn_circle);
        operatingAnim.setInterpolator(new LinearInterpolator());
        light.startAnimation(operatingAnim);
        ImageView iv_close = view.findViewById(R.id.close_btn);
        // As in the sign-in dialog, closing also claims the gold, with the same request as the get
        // button.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();//关闭这个弹框
                // Posts REFRESH_MONEY on any HTTP answer; a transport failure is ignored.
                ApiServiceUtil.getService().getLuckyGold("lucky",money).enqueue(new Callback<ResponseMessage>() {
                    @Override
                    public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                        EventMessage event = new EventMessage(Config.REFRESH_MONEY, "");
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailure(Call<ResponseMessage> call, Throwable t) {

                    }
                });
            }
        });
       TextView text =   view.findViewById(R.id.text);
       text.setText("获得"+money+"金币");
        // This listener is also the fallback when the ad below fails to load.
        ImageView getMoney =  view.findViewById(R.id.get);
        getMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();//关闭这个弹框
                // Same request as the close button, so get and close give the same result.
                ApiServiceUtil.getService().getLuckyGold("lucky",money).enqueue(new Callback<ResponseMessage>() {
                    @Override
                    public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                        EventMessage event = new EventMessage(Config.REFRESH_MONEY, "");
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFailure(Call<ResponseMessage> call, Throwable t) {

                    }
                });
            }
        });
        ImageView doubleGet =  view.findViewById(R.id.double_get);
        doubleGet.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();//关闭这个弹框
                        // As with signing, the doubled reward is requested only after the ad has
                        // played, and an ad that fails to load claims the plain reward.
                        adManage.loadTmAdById("bubufa", 104, new DkAppDownloadListener() {


                            @Override
                            public void onShow(String pkgName, String adType) {

                            }

                            @Override
                            public void onPlayed(final String adType) {
                                Log.e("TAG", "onPlayed  adType =" + adType);
                                // Requests the same plain amount first; getDouble then takes the
                                // id of the record that call returns.
                                ApiServiceUtil.getService().getLuckyGold("lucky",money).enqueue(new Callback<ResponseMessage>() {
                                    @Override
                                    public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                                        // 出错的响应没有响应体
                                        if (response.body() == null) {
                                            return;
                                        }
                                        // A transport failure in either step ends the chain
                                        // without a refresh.
                                        ApiServiceUtil.getService().getDouble(response.body().get_id()).enqueue(new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                EventMessage event = new EventMessage(Config.REFRESH_MONEY, "");
                                                EventBus.getDefault().post(event);
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseMessage> call, Throwable t) {

                                    }
                                });

                            }

                            @Override
                            public void onAdClick(String pkgName, String adType) {

                                Log.e("TAG", "onAdClick  adType =" + adType + " pkgName=" + pkgName);

                            }

                            @Override
                            public void onClosed(String pkgName, boolean success, final String adType, String downloadUrl) {

                            }

                            @Override
                            public void onLoadFail(String posId, String err) {
                                Log.e(posId, err);
                                // Falls back to the plain getLuckyGold claim by reusing the get
                                // button's listener.
                                getMoney.performClick();

                            }

                            @Override
                            public void onDownloadFinished(String pkgName, String adType) {
                                Log.e("TAG", "onDownloadFinished  adType =" + adType + " pkgName=" + pkgName);

                            }

                            @Override
                            public void onInstalled(String pkgName, String adType) {


                            }
                        });
                    }
                });
        // Replaces any dialog stored by an earlier init on this instance.
        mDialog = new Dialog(mActivity, R.style.AskDialog);
        mDialog.setContentView(view);
        // The back key closes this dialog without claiming the gold.
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        //设置弹框在屏幕底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置弹框宽度占屏幕的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置弹框高度占屏幕的高度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.alpha = 0.8f;
        dialogWindow.setAttributes(lp);
    }
    /**
     * Has no ad or reward. It offers login, which opens LoginActivity, or rebinding, which posts
     * REBIND so a subscriber can do the work.
     */
    public void initTipWindow() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.tip_pop, null);
        TextView login =  view.findViewById(R.id.login);
        login.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started from mActivity, so that context must be able to start an
                        // activity.
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                        mDialog.dismiss();//关闭这个弹框
                    }
                });
        TextView bind =  view.findViewById(R.id.bind);
        bind.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the constructor that takes only the code; the subscriber for REBIND
                        // decides what rebinding means.
                        EventMessage event = new EventMessage(Config.REBIND);
                        EventBus.getDefault().post(event);
                        mDialog.dismiss();//关闭这个弹框
                    }
                });
        // Created after the listeners, which find it through the field when clicked.
        mDialog = new Dialog(mActivity, R.style.AskDialog);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        //设置弹框在屏幕底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置弹框宽度占屏幕的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置弹框高度占屏幕的高度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Same translucent, full-screen window as the two reward dialogs.
        lp.alpha = 0.8f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Shows the dialog the last init built; with no init call first, mDialog is null and this
     * throws NullPointerException.
     */
    public void show() {
        mDialog.show();
    }
}
