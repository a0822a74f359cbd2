/*
 * Runs the profile screen: avatar, nickname, gold total with its money value, and a spinning
 * can_get icon. Loading needs Config.token. If the token is null at initPresenter, a Runnable on
 * the main looper checks again every 100 ms and loads gold and nickname once the token appears.
 * Results come back through refreshGold and setName, and EventBus messages of type
 * REFRESH_NICKNAME or REFRESH_MONEY trigger reloads. Clicks open login, the wallet web page, BMI
 * or settings, depending on whether Config.unionId is set.
 */
package cn.weldeza.bubufa.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.activity.BMIActivity;
import cn.weldeza.bubufa.activity.LoginActivity;
import cn.weldeza.bubufa.activity.SettingActivity;
import cn.weldeza.bubufa.activity.WebViewActivity;
import cn.weldeza.bubufa.base.CommFragment;
import cn.weldeza.bubufa.contract.MineContract;
import cn.weldeza.bubufa.data.EventMessage;
import cn.weldeza.bubufa.data.Wallet;
import cn.weldeza.bubufa.presenter.MinePresenter;
import cn.weldeza.bubufa.util.Config;
import cn.weldeza.bubufa.util.ImageHelper;
import cn.weldeza.bubufa.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心
 */
public class MineFragment extends CommFragment implements MineContract.View {

    @BindView(R.id.head_img)
    ImageView head_img;

    @BindView(R.id.nickname)
    TextView nickname;

    @BindView(R.id.gold_mine)
    TextView gold_mine;

    @BindView(R.id.money_mine)
    TextView money_mine;

    @BindView(R.id.can_get)
    ImageView can_get;

    /**
     * Created in initPresenter; onMessageEvent ignores events while this is still null.
     */
    MinePresenter minePresenter;


    /**
     * Returns a new fragment on every call.
     */
    public static MineFragment shareInstance(){
        return new MineFragment();
    }

    @Override
    protected void initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.getmoney_rotate_anim);
        // Overrides any interpolator from the XML so the rotation runs at a constant speed.
        animation.setInterpolator(new LinearInterpolator());
        can_get.startAnimation(animation);

        // Shows the placeholder only when there is no token; otherwise setName sets the avatar
        // once the nickname arrives.
        if (Config.token == null){
            ImageHelper.showHeadPortrait(getContext(),head_img,R.mipmap.no_login);
        }
    }

    @Override
    public void initPresenter() {
        minePresenter = new MinePresenter(this,getContext());
        // With a token, data loads at once; without one, polling waits for it.
        if (Config.token != null){
            minePresenter.getGold();
            minePresenter.getNickname();
        }
        else {
            handler.postDelayed(runnable,100);
        }
    }

    /**
     * Tied to the main looper so the loads and view updates below run on the UI thread, whichever
     * thread builds the fragment.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    // 等待token就绪后再加载金币和昵称
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Stops reposting once the token is found, so gold and nickname are each requested
            // once per start.
            if (Config.token != null){
                minePresenter.getGold();
                minePresenter.getNickname();
            }
            else {
                handler.postDelayed(runnable,100);
            }
        }
    };

    /**
     * The loop loads into the bound views, so it stops when they are unbound; initPresenter starts
     * it again with the new view.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @OnClick({R.id.head_img,R.id.money_mine,R.id.bmi_entry,R.id.get_money,R.id.set})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.head_img:
                // Null and empty both count as "not bound". After a bind, tapping the avatar does
                // nothing.
                if (Config.unionId == null || "".equals(Config.unionId)){
                    startActivity(new Intent(getContext(),LoginActivity.class));
                }
                break;

            case R.id.money_mine:
            // money_mine and get_money share one case: the wallet page opens only when unionId is
            // bound; otherwise a toast asks the user to bind first.
            case R.id.get_money:
                if (Config.unionId != null && !"".equals(Config.unionId)){
                    startActivity(new Intent(getContext(), WebViewActivity.class));
                }
                else ToastUtils.showShort(getContext(),"请先绑定微信号");
                break;

            case R.id.bmi_entry:
                startActivity(new Intent( getContext(),BMIActivity.class));
                break;

            case R.id.set:
                startActivity(new Intent( getContext(), SettingActivity.class));
                break;
        }
    }


    @Override
    @Subscribe
    public void onMessageEvent(EventMessage message) {
        // Logged for every message, before the type is checked.
        Log.e("log","登录成功");
        if (minePresenter == null) return;
        // Redraws the avatar and nickname from Config, then reloads gold, because the gold may
        // also have changed.
        if (message.getType() == Config.REFRESH_NICKNAME){
            if (Config.avatar != null){
                ImageHelper.showHeadPortrait(getContext(),head_img,Config.avatar);
            }
            else {
                ImageHelper.showHeadPortrait(getContext(),head_img,R.mipmap.no_login);
            }
            nickname.setText(Config.nickname);

            minePresenter.getGold();

        }
        if (message.getType() == Config.REFRESH_MONEY){
            minePresenter.getGold();
        }
    }

    /**
     * 刷新金币
     * @param wallet
     */
    @Override
    public void refreshGold(Wallet wallet) {
        // The money value is the gold total divided by 10000 as a double; for example, 12345 shows
        // "1.2345" and 10000 shows "1.0".
        gold_mine.setText(String.valueOf(wallet.getTotal()));
        money_mine.setText(String.valueOf(wallet.getTotal() / 10000.0 ));
    }

    @Override
    public void setName() {
        // Reads from Config rather than from arguments, so Config.nickname and Config.avatar must
        // be set before this runs.
        nickname.setText(Config.nickname);
        if (Config.avatar != null){
            ImageHelper.showHeadPortrait(getContext(),head_img,Config.avatar);
        }
        else {
            ImageHelper.showHeadPortrait(getContext(),head_img,R.mipmap.no_login);
        }
    }

    /**
     * This layout must contain every id in MineFragment_ViewBinding, or the required lookups
     * throw.
     */
    @Override
    public int layoutId() {
        return R.layout.fragment_mine;
    }


}
