/*
 * Serves the "more money" screen through chains of asynchronous Retrofit calls whose results go to
 * the view or to EventBus. getGold and getTaskList each make one request and pass the body on.
 * reportTask and getSigninList chain requests, and each step starts only from the previous step's
 * success callback. Only some failures are logged; the rest end the chain without telling the
 * user.
 */
package cn.weldeza.bubufa.presenter;

import android.content.Context;
import android.util.Log;

import cn.weldeza.bubufa.contract.MoreContract;
import cn.weldeza.bubufa.data.EventMessage;
import cn.weldeza.bubufa.data.GetTask;
import cn.weldeza.bubufa.data.Message;
import cn.weldeza.bubufa.data.Secret;
import cn.weldeza.bubufa.data.SignList;
import cn.weldeza.bubufa.data.SignReward;
import cn.weldeza.bubufa.data.TaskList;
import cn.weldeza.bubufa.data.Wallet;
import cn.weldeza.bubufa.util.ApiServiceUtil;
import cn.weldeza.bubufa.util.Config;
import cn.weldeza.bubufa.util.Sha1;
import cn.weldeza.bubufa.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MorePresent implements MoreContract.Presenter {
    /**
     * The view receives data and the context is used to read stored task ids.
     */
    MoreContract.View view;
    Context context;

    public MorePresent(MoreContract.View v,Context c){
        view = v;
        context = c;
    }

    @Override
    public void getGold() {
        ApiServiceUtil.getService().getGold().enqueue(new Callback<Wallet>() {
            @Override
            public void onResponse(Call<Wallet> call, Response<Wallet> response) {
                if (response.body() == null) return;

                view.refreshGold(response.body());

            }

            @Override
            public void onFailure(Call<Wallet> call, Throwable t) {
                Log.e("error", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void getTaskList() {
        // The task list is always requested for the fixed category "bushu", and only its data part
        // reaches the view.
        ApiServiceUtil.getService().getTaskList("bushu").enqueue(new Callback<TaskList>() {
            @Override
            public void onResponse(Call<TaskList> call, Response<TaskList> response) {
                if (response.body() == null) return;

                view.setTaskData(response.body().getData());



            }

            @Override
            public void onFailure(Call<TaskList> call, Throwable t) {
                Log.e("err", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * title is looked up through Util.spGet to get the task id. getTask then yields a log id,
     * the task secret signs it, and reportTask submits it.
     */
    @Override
    public void reportTask(String title) {
        // The stored id for title is passed to getTask as it is; this method does nothing special
        // when no id is stored under that title.
        String taskId= Util.spGet(context, title);
        ApiServiceUtil.getService().getTask(taskId).enqueue(new Callback<GetTask>() {
            @Override
            public void onResponse(Call<GetTask> call, Response<GetTask> response) {
                if (response.body() == null) return;
                // The log id is made final so the nested callbacks can use it for both the hash
                // and the report.
                final String taskLogId = response.body().get_id();
                ApiServiceUtil.getService().getTaskSecret().enqueue(new Callback<Secret>() {
                    @Override
                    public void onResponse(Call<Secret> call, Response<Secret> response) {
                        if (response.body() == null) return;
                        // The signature hashes secret, Config.id and the log id concatenated in
                        // that order; the same id and log id are also sent as plain parameters.
                        String value= response.body().getVal().getSecret()+ Config.id+taskLogId;
                        ApiServiceUtil.getService().reportTask(Config.id, Sha1.encode(value),taskLogId).enqueue(new Callback<Message>() {
                            @Override
                            public void onResponse(Call<Message> call, Response<Message> response) {
                                if (response.body() == null) return;
                                // Only success == 0 triggers the REFRESH_MORE event; other values,
                                // null bodies and network failures produce no message at all.
                                if(response.body().getSuccess()==0){
                                    //发送刷新消息
                                    EventBus.getDefault().post(new EventMessage(Config.REFRESH_MORE));
                                }
                            }

                            @Override
                            public void onFailure(Call<Message> call, Throwable t) {

                            }
                        });


                    }

                    @Override
                    public void onFailure(Call<Secret> call, Throwable t) {

                    }
                });

            }

            @Override
            public void onFailure(Call<GetTask> call, Throwable t) {
            }
        });


    }

    @Override
    public void getSigninList() {
         // The reward list is fetched first and captured as a final local, so the calendar
         // callback can pass both results to the view together.
         ApiServiceUtil.getService().getSignGold().enqueue(new Callback<SignReward>() {
            @Override
            public void onResponse(Call<SignReward> call, Response<SignReward> response) {
                if (response.body() == null) return;

                final List<Integer> reward = response.body().getVal().getReward();//获取签到奖励数

                ApiServiceUtil.getService().getCalendar().enqueue(new Callback<SignList>() {
                    @Override
                    public void onResponse(Call<SignList> call, Response<SignList> response) {
                        if (response.body() == null) return;
                         // The view is updated only when both requests succeed; a failure in
                         // either leaves the sign-in data unchanged and is not logged.
                         view.setSignData(reward,response.body().getDays(),response.body().getStatus());//获取是否签到数




                    }

                    @Override
                    public void onFailure(Call<SignList> call, Throwable t) {

                    }
                });



            }

            @Override
            public void onFailure(Call<SignReward> call, Throwable t) {

            }
        });
    }


}
