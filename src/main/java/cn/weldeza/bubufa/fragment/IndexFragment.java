/*
 * Runs the home screen: it shows today's step count from Config.step, reads it again every 500 ms,
 * and shows up to three lucky-gold bubbles. initPresenter creates IndexPresent and requests a
 * token, and a click on get_stage asks the presenter for a stage. setLuckyGold receives a
 * LuckyGold and puts the first three values into gold_one to gold_three. Tapping a bubble opens a
 * PopWindow for that value and hides the bubble. The views are filled in by
 * IndexFragment_ViewBinding and are null after unbind, so each method that touches them relies on
 * the view still being bound.
 */
package cn.weldeza.bubufa.fragment;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.base.CommFragment;
import cn.weldeza.bubufa.contract.IndexContract;
import cn.weldeza.bubufa.data.EventMessage;
import cn.weldeza.bubufa.data.LuckyGold;
import cn.weldeza.bubufa.presenter.IndexPresent;
import cn.weldeza.bubufa.util.Config;
import cn.weldeza.bubufa.view.PopWindow;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class IndexFragment extends CommFragment implements IndexContract.View {

    @BindView(R.id.step_day)
    TextView step_day;
    @BindView(R.id.gold_one)
    FrameLayout gold_one;
    @BindView(R.id.gold_two)
    FrameLayout gold_two;
    @BindView(R.id.gold_three)
    FrameLayout gold_three;
    @BindView(R.id.gold_four)
    FrameLayout gold_four;

    @BindView(R.id.text_one)
    TextView text_one;
    @BindView(R.id.text_two)
    TextView text_two;
    @BindView(R.id.text_three)
    TextView text_three;

    /**
     * Created in initPresenter; onClick calls it for get_stage.
     */
    IndexPresent indexPresent;

    /**
     * Holds the most recently opened popup; each bubble tap replaces it with a new instance.
     */
    PopWindow popWindow;

    /**
     * Returns a new fragment on every call; no instance is shared or reused.
     */
    public static IndexFragment shareInstance(){
        return new IndexFragment();
    }


    /**
     * 初始化view
     * @param inflater
     * @param container
     */
    @Override
    protected void initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Sets the text right away so it is not blank during the first 500 ms before the loop
        // runs.
        step_day.setText( Config.step + "步");
        handler.postDelayed(runnable,500);
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so the
     * loop's setText calls run on that thread.
     */
    Handler handler = new Handler();

    // 每500毫秒刷新一次步数
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Config.step is read again on each tick, so a change made elsewhere shows up within
            // about 500 ms.
            step_day.setText( Config.step + "步");
            // Reposts itself, so the loop keeps running until removeCallbacks is called.
            handler.postDelayed(runnable,500);
        }
    };

    /**
     * The loop sets text on the bound views, so it stops when they are unbound; initView starts it
     * again with the new view.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    /**
     * 初始化presenter
     */
    @Override
    public void initPresenter() {
        // The token request is sent as soon as the presenter exists, before any click can ask for
        // a stage.
        indexPresent = new IndexPresent(this,getContext());
        indexPresent.getToken();
    }


    /**
     * eventBus返回数据
     * @param message
     */
    @Override
    @Subscribe
    public void onMessageEvent(EventMessage message) {

    }

    @OnClick({R.id.get_stage})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.get_stage:
                indexPresent.getStage();
                break;
        }
    }


    /**
     * 返回幸运金币
     * @param luckyGold
     */
    @Override
    public void setLuckyGold(LuckyGold luckyGold) {
        // Index 0, 1 and 2 map to gold_one, gold_two and gold_three. Entries past the third are
        // ignored, and a bubble with no entry keeps its earlier visibility. For example, [5, 12]
        // shows "5" on gold_one and "12" on gold_two, and leaves gold_three as it was.
        final List<Integer> list = luckyGold.getLucky();
        for (int i = 0; i < list.size(); i++) {
            if (i==0){
                gold_one.setVisibility(View.VISIBLE);
                text_one.setText(String.valueOf(list.get(i)));
                // The listener can only capture final locals, and i keeps changing, so the index
                // is copied first; list is final for the same reason.
                final int index = i;
                gold_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow = new PopWindow(getContext());
                        popWindow.initGoldWindow(list.get(index));
                        popWindow.show();
                        // Hiding the bubble after the popup opens means it can be tapped once,
                        // until setLuckyGold shows it again.
                        gold_one.setVisibility(View.GONE);
                    }
                });
            }
            else if (i==1){
                gold_two.setVisibility(View.VISIBLE);
                text_two.setText(String.valueOf(list.get(i)));
                final int index = i;
                gold_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow = new PopWindow(getContext());
                        popWindow.initGoldWindow(list.get(index));
                        popWindow.show();
                        gold_two.setVisibility(View.GONE);
                    }
                });
            }
            else if (i==2){
                gold_three.setVisibility(View.VISIBLE);
                text_three.setText(String.valueOf(list.get(i)));
                final int index = i;
                gold_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow = new PopWindow(getContext());
                        popWindow.initGoldWindow(list.get(index));
                        popWindow.show();
                        gold_three.setVisibility(View.GONE);
                    }
                });
            }
        }
    }


    /**
     * This layout must contain every id in IndexFragment_ViewBinding, because its required lookups
     * throw when an id is missing.
     */
    @Override
    public int layoutId() {
        return R.layout.fragment_index;
    }
}
