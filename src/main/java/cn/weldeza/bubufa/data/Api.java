/*
 * Declares the Retrofit endpoints the app calls, each returning a Call that the caller must
 * execute or enqueue, with paths relative to the base URL configured where Retrofit is built.
 * Three conf endpoints return a Secret, and getToken, reportTask and stepReward each send a hash.
 * @Query values go in the query string and a null one is left out.
 */
package cn.weldeza.bubufa.data;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Api {


    @GET("users/unmobile")
    Call<Message> unbindMobile();

    @FormUrlEncoded
    @POST("codeLogin")
    Call<PhoneMessage> phoneLogin(@Field("imei") String imei,@Field("mobile") String mobile,@Field("code") String code);

    /**
     * The path has no placeholder and is sent exactly as written; only referer and code vary.
     */
    @GET("wxauth/WX_APP_ID")
    Call<UserInfo> wxLogin(@Query("referer") String referer,@Query("code") String code);

    @GET("users/wxbind")
    Call<Message> wxBind(@Query("referer") String referer,@Query("appid") String appid,@Query("code") String code);

    /**
     * A raw ResponseBody reaches the caller unparsed, and the caller must close it.
     */
    @GET("account/captcha")
    Call<ResponseBody> getNum(@Query("mobile") String mobile,@Query("type") String type);

    /**
     * The value is sent as written, so a '/' inside it splits the path, e.g. "unbind/u1".
     */
    @GET("{url}")
    Call<Message> unBind(@Path(value = "url", encoded = true) String url);

    @GET("conf/imeiLogin")
    Call<Secret> getSecret();

    @GET("conf/task-signin")
    Call<SignReward> getSignGold();

    @GET("conf/task")
    Call<Secret> getTaskSecret();

    @GET("task/list")
    Call<TaskList> getTaskList(@Query("type") String type);

    @GET("task/report")
    Call<Message> reportTask(@Query("_id") String taskid,@Query("hash") String hash,@Query("taskLogId") String taskLogId);

    @GET("task/get")
    Call<GetTask> getTask(@Query("_id") String taskid);

    @GET("task-trade/double")
    Call<ResponseBody> getDouble(@Query("_id") String taskId);

    @GET("task-wallet/info")
    Call<Wallet> getGold();

    @GET("task-signin/signin")
    Call<ResponseMessage> sign();

    @GET("task-signin/signinList")
    Call<SignList> getCalendar();

    @GET("conf/task-steps")
    Call<Secret> getStepSecret();


    @FormUrlEncoded
    @POST("imeiLogin")
    Call<VisitorInfo> getToken(@Field("strategy") String strategy,@Field("imei") String imei,@Field("time") String time,@Field("hash") String hash);


    /**
     * Same path as getLuckyGold; this call just leaves out num.
     */
    @GET("task-steps/take")
    Call<ResponseMessage> getStage(@Query("type") String type);

    /**
     * num is a primitive int, so it is always sent, including 0.
     */
    @GET("task-steps/take")
    Call<ResponseMessage> getLuckyGold(@Query("type") String type,@Query("num") int num);

    /**
     * steps and time are strings, so the caller formats the numbers before the call.
     */
    @GET("task-steps/up")
    Call<LuckyGold> stepReward(@Query("steps") String steps,@Query("time") String time,@Query("hash") String hash);

    @GET("users/info")
    Call<UserIMEI> getUserInfo();
}
