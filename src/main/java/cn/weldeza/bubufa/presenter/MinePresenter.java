/*
 * Loads the "mine" screen's data through two independent Retrofit calls: getGold fetches the
 * wallet and passes it to view.refreshGold, and getNickname refreshes user info into Config and
 * then tells the view to update the name. Failures are only logged, and a null response body is
 * skipped without any view update.
 */
package cn.weldeza.bubufa.presenter;

import android.content.Context;
import android.util.Log;

import cn.weldeza.bubufa.contract.MineContract;
import cn.weldeza.bubufa.data.UserIMEI;
import cn.weldeza.bubufa.data.Wallet;
import cn.weldeza.bubufa.util.ApiServiceUtil;
import cn.weldeza.bubufa.util.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MinePresenter  implements MineContract.Present {
    private MineContract.View view;
    private Context context;
    
    public MinePresenter (MineContract.View view,Context context){
        this.view = view;
        this.context = context;
    }
    @Override
    public void getGold() {
        // The Wallet body is handed to the view unchanged.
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

    public  void getNickname() {

        ApiServiceUtil.getService().getUserInfo().enqueue(new Callback<UserIMEI>() {
            @Override
            public void onResponse(Call<UserIMEI> call, Response<UserIMEI> response) {
                if (response.body() == null) return;

                // Config.init runs before setName, so the view is told to update only after Config
                // holds the new user data.
                Config.init(response.body());
               view.setName();
            }

            @Override
            public void onFailure(Call<UserIMEI> call, Throwable t) {
                Log.e("mineFragment err", String.valueOf(t.getMessage()));
            }
        });
    }

}
