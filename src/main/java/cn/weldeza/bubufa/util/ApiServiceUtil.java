package cn.weldeza.bubufa.util;

import cn.weldeza.bubufa.data.Api;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit Api of the app. baseUrl is the API server's address; once there is a
 * Config.token, every request carries it as "Authorization: Bearer token".
 */
public class ApiServiceUtil {

    public static String baseUrl = "http://localhost:8080/";

    private static Api api;
    private static String apiUrl;

    public static Api getService() {
        if (api == null || !baseUrl.equals(apiUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        if (Config.token != null) {
                            request = request.newBuilder().header("Authorization", "Bearer " + Config.token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Api.class);
            apiUrl = baseUrl;
        }
        return api;
    }
}
