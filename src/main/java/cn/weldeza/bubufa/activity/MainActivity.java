/*
 * Shows the main screen with three tabs and keeps today's step total, fed by a bound StepService,
 * in a private preferences file. onCreate binds and starts the service, then loads today's saved
 * count into Config.step and steps as the base for later updates. Once the binding arrives, the
 * registered callback turns each reported count into a new total for today and saves it under the
 * key for today's local midnight. initView wires the radio group to the three fragment instances,
 * and onDestroy drops the callback and unbinds.
 */
package cn.weldeza.bubufa.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.base.BaseFragment;
import cn.weldeza.bubufa.base.CommActivity;
import cn.weldeza.bubufa.fragment.IndexFragment;
import cn.weldeza.bubufa.fragment.MineFragment;
import cn.weldeza.bubufa.fragment.MoreMoneyFragment;
import cn.weldeza.bubufa.service.StepService;
import cn.weldeza.bubufa.service.UpdateUiCallBack;
import cn.weldeza.bubufa.util.Config;

import java.util.Calendar;

/**
 * 主页面
 */
public class MainActivity extends CommActivity {


    /**
     * Each tab fragment comes from its class's shareInstance and is passed to showFragment when
     * its radio button is checked.
     */
    BaseFragment indexFragment;
    BaseFragment moreFragment;
    BaseFragment mineFragment;
    /**
     * Holds bindService's result, so onDestroy unbinds only a connection that bindService
     * accepted.
     */
    private  boolean isBind=false;
    /**
     * Base that each callback count is added to; it shifts only when the day changes.
     */
    private  long steps;
    /**
     * Epoch second of the local midnight that keys today's record; its decimal string is the
     * preferences key.
     */
    private  long stepsDay;
    private  StepService stepService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mIntent=new Intent(this,StepService.class);
        // BIND_AUTO_CREATE creates the service if it is not running yet, so the connection can
        // arrive before startService has taken effect.
        isBind=bindService(mIntent,conn, BIND_AUTO_CREATE);
        startService(mIntent);
        // Today's count is stored under the local-midnight epoch second. steps keeps the value
        // read at launch as the base for callbacks until the day changes.
        stepsDay=getTimesmorning();
        // A day with no saved key reads as 0, so the first launch of a day starts from zero.
        Config.step=spGetLongDay(String.valueOf(stepsDay));
        steps=Config.step;
    }
    ServiceConnection conn=  new    ServiceConnection(){

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast throws ClassCastException unless the binder delivered here is a
            // StepService.StepBinder.
            StepService.StepBinder binder=(StepService.StepBinder) service;
            stepService=binder.getService();
            stepService.registerCallback(new UpdateUiCallBack() {
                @Override
                public void updateUi(int stepCount) {
                    // The callback value is added to the day's base, not to the current
                    // Config.step, so each callback replaces today's total. For example, a base of
                    // 1200 and a callback of 300 store 1500. After midnight the base drops the
                    // steps counted before the last callback, so the new day starts from there.
                    if (getTimesmorning()!=stepsDay){
                        // With a base of 1200 and a last saved total of 1500, the base becomes
                        // -300, so a first callback of 350 after midnight saves 50 under the new
                        // day's key.
                        steps-=Config.step;
                        stepsDay=getTimesmorning();
                    }
                    Config.step=steps+stepCount;
                    // The key is built the same way as the read in onCreate, so a relaunch on the
                    // same day reloads this value.
                    spPutLongDay(Config.step,String.valueOf(stepsDay));
                }

            });
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    @Override
    public void initPresenter() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_base;
    }



    @Override
    public void initView() {

        setFragmentContainerId(R.id.container_frame);

        indexFragment = IndexFragment.shareInstance();
        moreFragment = MoreMoneyFragment.shareInstance();
        mineFragment = MineFragment.shareInstance();

        RadioGroup radioGroup = findViewById(R.id.main_rg);


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                // Any other checked id leaves the shown fragment unchanged.
                if(checkedId == R.id.index_rb) {
                    showFragment(indexFragment);
                }else if(checkedId == R.id.more_rb) {
                    showFragment(moreFragment);
                }else if (checkedId==R.id.mine_rb){
                    showFragment(mineFragment);
                }
            }
        });
        RadioButton radioButton = findViewById(R.id.index_rb);
        // 默认选中显示第一个Tab
        radioButton.setChecked(true);
        // Calling showFragment directly shows the first tab even when setChecked changes nothing
        // and so fires no listener.
        showFragment(indexFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBind){
            // The started service outlives this screen, so it must drop the callback to it.
            if (stepService!=null) stepService.registerCallback(null);
            // isBind is reset right after, so a second call skips unbindService, which throws
            // IllegalArgumentException for a connection that is not bound.
            unbindService(conn);
            isBind=false;
        }
    }
    /**
     * Reads one day's count from the private "step_data_service" preferences and returns 0 when
     * the key is absent.
     */
    public long spGetLongDay(String date) {
        SharedPreferences sharedPreferences = this.getSharedPreferences("step_data_service", MODE_PRIVATE);
        return sharedPreferences.getLong(date, 0);
    }
    /**
     * apply updates the in-memory preferences at once and writes to disk later, so a following
     * spGetLongDay already sees the new value.
     */
    public void spPutLongDay(long step,String date) {
        SharedPreferences sharedPreferences = this.getSharedPreferences("step_data_service", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(date,step);
        editor.apply();
    }
    /**
     * Returns the epoch second of today's local midnight in the default time zone. At 15:30 it
     * gives the second for 00:00:00.000 of the same date, so every call during one day gives the
     * same key.
     */
    public long getTimesmorning(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis()/1000;
    }
}
