/*
 * A fragment for a coin-earning screen: it shows the user's coin balance and its yuan value, a
 * seven-slot daily sign-in row, and three tasks (bind phone, daily share, rewarded video).
 * initPresenter builds a MorePresent and, when a token exists, asks it for the sign-in list, the
 * task list and the balance. The presenter answers through the MoreContract.View callbacks
 * refreshGold, setSignData, setTaskData and changeImage, which only update views. EventBus
 * messages re-trigger those fetches or report a finished task. Button clicks open phone login,
 * share through WeChat, or load a rewarded video whose playback reports the video task.
 */
package cn.weldeza.bubufa.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.activity.TelephoneLoginActivity;
import cn.weldeza.bubufa.base.CommFragment;
import cn.weldeza.bubufa.contract.MoreContract;
import cn.weldeza.bubufa.data.EventMessage;
import cn.weldeza.bubufa.data.TaskList;
import cn.weldeza.bubufa.data.Wallet;
import cn.weldeza.bubufa.presenter.MorePresent;
import cn.weldeza.bubufa.util.Config;
import cn.weldeza.bubufa.util.ImageHelper;
import cn.weldeza.bubufa.util.ToastUtils;
import cn.weldeza.bubufa.util.Util;
import cn.weldeza.bubufa.util.WxShareUtils;
import cn.weldeza.bubufa.view.PopWindow;

import com.bumptech.glide.Glide;
import com.tencent.tmsecure.dksdk.ad.DkAdManage;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.ToolUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements MoreContract.View, so the presenter drives every data-dependent view change through
 * the callback methods below.
 */
public class MoreMoneyFragment extends CommFragment implements MoreContract.View{
    /**
     * The three task buttons; a task counts as finished here when its button shows the finish
     * image and is set not clickable.
     */
    @BindView(R.id.bind_phone)
    ImageView bind_phone;        //绑定手机
    @BindView(R.id.to_share)
    ImageView share_img;         //分享
    @BindView(R.id.watch_video)
    ImageView watch_video;      //激励视频

    /**
     * Reward labels for sign-in slots 1 to 6, filled from reward indices 0 to 5; slot 7 has no
     * label, and its reward is read only when slot 7 is tapped.
     */
    @BindView(R.id.gold_num1)
    TextView gold_num1;    //天天领一到六金币
    @BindView(R.id.gold_num2)
    TextView gold_num2;
    @BindView(R.id.gold_num3)
    TextView gold_num3;
    @BindView(R.id.gold_num4)
    TextView gold_num4;
    @BindView(R.id.gold_num5)
    TextView gold_num5;
    @BindView(R.id.gold_num6)
    TextView gold_num6;
    /**
     * Slot images 1 to 7; a slot is greyed with un_day_gold once it is past or signed today.
     */
    @BindView(R.id.gold_img1)
    ImageView gold_img1;    //天天领一到七图片
    @BindView(R.id.gold_img2)
    ImageView gold_img2;
    @BindView(R.id.gold_img3)
    ImageView gold_img3;
    @BindView(R.id.gold_img4)
    ImageView gold_img4;
    @BindView(R.id.gold_img5)
    ImageView gold_img5;
    @BindView(R.id.gold_img6)
    ImageView gold_img6;
    @BindView(R.id.gold_img7)
    ImageView gold_img7;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.gold)
    TextView gold_tx;       //显示金币
    @BindView(R.id.bind_task_text)
    TextView bind_task_text;

    @BindView(R.id.share_task_text)
    TextView share_task_text;
    @BindView(R.id.watch_task_text)
    TextView watch_task_text;
    @BindView(R.id.sign_day)
    TextView sign_day;        //已连续签到
    @BindView(R.id.sign_gold_t)
    TextView sign_gold_t;   //明日签到可得金币

    /**
     * Set in initPresenter; onMessageEvent and onClick use it without a null check, so they need
     * initPresenter to have run first.
     */
    MorePresent morePresent;

    /**
     * Returns a new fragment on every call; no instance is kept.
     */
    public static MoreMoneyFragment shareInstance() {
        return new MoreMoneyFragment();
    }

    @Override
    protected void initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // A known mobile number marks the bind task finished before the task list arrives;
        // setTaskData makes the same check again.
        if (Config.mobile != null&&!"".equals(Config.mobile)){
            Glide.with(getContext()).load(R.mipmap.finish).into(bind_phone);
            bind_phone.setClickable(false);
        }
        // adManage is created here with the device IMEI and is later used by the watch_video
        // click, so that click needs initView to have run.
        adManage = new DkAdManage(getContext(), ToolUtil.getIMEI(getContext()));
    }

    @Override
    public void initPresenter() {
        morePresent = new MorePresent(this, getContext());
        // Without a token nothing is fetched, and the views keep their layout defaults.
        if (Config.token != null) {
            morePresent.getSigninList();
            morePresent.getTaskList();
            morePresent.getGold();
        }
    }

    @Subscribe
    @Override
    public void onMessageEvent(EventMessage event) {
        // REFRESH_MONEY reloads only the balance, REFRESH_MORE reloads balance, sign-in and tasks,
        // and BIND_PHONE reports the phone-binding task by its title; other types are ignored.
        if (event.getType() == Config.REFRESH_MONEY) {
            morePresent.getGold();
        } else if (event.getType() == Config.REFRESH_MORE) {
            morePresent.getGold();
            morePresent.getSigninList();
            morePresent.getTaskList();
        } else if (event.getType() == Config.BIND_PHONE) {
            morePresent.reportTask("手机绑定");
        }
    }

    @Override
    public void refreshGold(Wallet wal) {
        // The balance is shown raw and then as yuan at 10000 coins per yuan, using floating
        // division: a total of 25000 shows "=2.5元" and 12345 shows "=1.2345元".
        gold_tx.setText(String.valueOf(wal.getTotal()));
        money.setText("=" + wal.getTotal() / 10000.0 + "元");
    }

    /**
     * Holds the reward list from the latest setSignData call.
     */
    List<Integer> gold;
    @Override
    public void setSignData(final List<Integer> reward, final int day, int tapped) {
        gold = reward;
        // tapped: 今日是否签到
        int targetDay;
        // targetDay is the 1-based slot for today: 1 to 7, or 0 after a completed week, e.g. day=3,
        // tapped=0 gives 4 (slots 1 to 3 grey, slot 4 tappable); day=3, tapped=1 gives 3; day=7,
        // tapped=1 gives 0 (all seven grey); day=6, tapped=0 gives 7.
        if (tapped == 1) {
            targetDay = day % 7;
        } else {
            targetDay = (day % 7) + 1;
        }
        // Shows the count as given; a tap handler below later shows day+1 without a new fetch.
        sign_day.setText("已连续签到" + day + "天");
        gold_num1.setText(String.valueOf(reward.get(0)));
        gold_num2.setText(String.valueOf(reward.get(1)));
        gold_num3.setText(String.valueOf(reward.get(2)));
        gold_num4.setText(String.valueOf(reward.get(3)));
        gold_num5.setText(String.valueOf(reward.get(4)));
        gold_num6.setText(String.valueOf(reward.get(5)));
        // Because reward is 0-based, reward.get(targetDay) is the slot after today: targetDay 3
        // gives reward.get(3), the slot-4 reward. targetDay 7 wraps to slot 1's reward.get(0), and
        // targetDay 0 also reads reward.get(0).
        if (targetDay == 7) {
            sign_gold_t.setText("明日签到可得" + reward.get(0) + "金币");
        } else {
            sign_gold_t.setText("明日签到可得" + reward.get(targetDay) + "金币");
        }
        // Each case greys slots 1 to targetDay-1, then either greys slot targetDay (tapped 1) or
        // gives it a click listener (tapped 0). Slots after targetDay keep their layout image, and
        // a tapped value other than 0 or 1 leaves today's slot untouched.
        switch (targetDay) {
            case 0:
                // Case 0 comes only from tapped 1 with day a multiple of 7, so the whole week is
                // signed and all seven slots are grey.
                ImageHelper.showImage(getContext(), gold_img1, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img2, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img3, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img4, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img5, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img6, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img7, R.mipmap.un_day_gold);
                break;
            case 1:
                if (tapped == 1) {
                    Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img1);
                } else if (tapped == 0) {
                    // The handler changes only views: it greys the slot, disables it, shows a
                    // popup with the slot-1 reward and raises the shown count by one.
                    gold_img1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img1);
                            // Turning off clickability stops a second tap from showing the popup
                            // again; the listener stays attached.
                            v.setClickable(false);
                            PopWindow popWindow = new PopWindow(getContext());
                            popWindow.initSignWindow(reward.get(0));
                            popWindow.show();
                            // For example day=0 becomes "已连续签到1天" after the tap.
                            sign_day.setText("已连续签到" + (day + 1) + "天");

                        }
                    });
                }

                break;
            case 2:
                // From here on, earlier slots are greyed first; today's slot follows case 1 with
                // reward index targetDay-1, here reward.get(1).
                Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img1);
                if (tapped == 1) {
                    Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img2);
                } else if (tapped == 0) {
                    gold_img2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img2);
                            v.setClickable(false);

                            PopWindow popWindow = new PopWindow(getContext());
                            popWindow.initSignWindow(reward.get(1));
                            popWindow.show();
                            sign_day.setText("已连续签到" + (day + 1) + "天");

                        }
                    });
                }

                break;
            case 3:
                // Slots 1 and 2 are past; slot 3 uses reward.get(2).
                Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img1);
                Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img2);
                if (tapped == 1) {
                    Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img3);
                } else if (tapped == 0) {
                    gold_img3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img3);
                            v.setClickable(false);
                            PopWindow popWindow = new PopWindow(getContext());
                            popWindow.initSignWindow(reward.get(2));
                            popWindow.show();
                            sign_day.setText("已连续签到" + (day + 1) + "天");

                        }
                    });
                }

                break;
            case 4:
                // ImageHelper.showImage and Glide both put un_day_gold into the slot image in
                // these cases.
                ImageHelper.showImage(getContext(), gold_img1, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img2, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img3, R.mipmap.un_day_gold);
                if (tapped == 1) {
                    ImageHelper.showImage(getContext(), gold_img4, R.mipmap.un_day_gold);
                } else if (tapped == 0) {
                    gold_img4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img4);
                            v.setClickable(false);
                            PopWindow popWindow = new PopWindow(getContext());
                            // Slot 4 tapped shows reward.get(3) in the popup.
                            popWindow.initSignWindow(reward.get(3));
                            popWindow.show();
                            sign_day.setText("已连续签到" + (day + 1) + "天");

                        }
                    });
                }

                break;
            case 5:
                ImageHelper.showImage(getContext(), gold_img1, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img2, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img3, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img4, R.mipmap.un_day_gold);
                if (tapped == 1) {
                    ImageHelper.showImage(getContext(), gold_img5, R.mipmap.un_day_gold);
                } else if (tapped == 0) {
                    gold_img5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img5);
                            v.setClickable(false);
                            PopWindow popWindow = new PopWindow(getContext());
                            // Slot 5 tapped shows reward.get(4).
                            popWindow.initSignWindow(reward.get(4));
                            popWindow.show();
                            sign_day.setText("已连续签到" + (day + 1) + "天");

                        }
                    });
                }

                break;
            case 6:
                ImageHelper.showImage(getContext(), gold_img1, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img2, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img3, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img4, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img5, R.mipmap.un_day_gold);
                if (tapped == 1) {
                    ImageHelper.showImage(getContext(), gold_img6, R.mipmap.un_day_gold);
                } else if (tapped == 0) {
                    gold_img6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img6);
                            v.setClickable(false);
                            PopWindow popWindow = new PopWindow(getContext());
                            // Slot 6 tapped shows reward.get(5).
                            popWindow.initSignWindow(reward.get(5));
                            popWindow.show();
                            sign_day.setText("已连续签到" + (day + 1) + "天");

                        }
                    });
                }

                break;
            case 7:
                // targetDay 7 comes from tapped 0 with day%7 equal to 6, e.g. day=6 or day=13.
                ImageHelper.showImage(getContext(), gold_img1, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img2, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img3, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img4, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img5, R.mipmap.un_day_gold);
                ImageHelper.showImage(getContext(), gold_img6, R.mipmap.un_day_gold);

                if (tapped == 1) {
                    ImageHelper.showImage(getContext(), gold_img7, R.mipmap.un_day_gold);
                } else if (tapped == 0) {
                    gold_img7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(getContext()).load(R.mipmap.un_day_gold).into(gold_img7);
                            v.setClickable(false);
                            PopWindow popWindow = new PopWindow(getContext());
                            // Index 6 is the only place the seventh reward is read, so this tap
                            // needs a seven-entry list.
                            popWindow.initSignWindow(reward.get(6));
                            popWindow.show();
                            sign_day.setText("已连续签到" + (day + 1) + "天");

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void changeImage(String title) {
        // Matches the reported task title exactly; only phone binding and daily share have a
        // button state to change, and other titles, including the video task, do nothing.
        if ("手机绑定".equals(title)) {
            ImageHelper.showImage(getContext(), bind_phone, R.mipmap.finish);
            bind_phone.setClickable(false);

        } else if ("每日分享".equals(title)) {
            ImageHelper.showImage(getContext(), share_img, R.mipmap.finish);
            share_img.setClickable(false);

        }
    }

    @Override
    public void setTaskData(List<TaskList.Data> list) {
        // Each task's id is stored with its title through Util.spPut; the title then picks the
        // matching button by exact string, and unknown titles are only stored.
        for (TaskList.Data d : list) {
            Util.spPut(getContext(), d.get_id(), d.getTitle());
            if ("手机绑定".equals(d.getTitle())) {
                // Each task label shows its price with a plus sign, e.g. a price of 50 shows
                // "+50".
                bind_task_text.setText("+" + d.getPrice());
                if (Config.mobile != null&&!"".equals(Config.mobile)) {
                    Glide.with(getContext()).load(R.mipmap.finish).into(bind_phone);
                    bind_phone.setClickable(false);
                } else {
                    Glide.with(getContext()).load(R.mipmap.todo).into(bind_phone);
                    bind_phone.setClickable(true);
                }
            } else if ("每日分享".equals(d.getTitle())) {
                share_task_text.setText("+" + d.getPrice());
                // The share task is marked finished only when a log exists with status 2;
                // otherwise the button is left as it was, not reset.
                if (d.getLog() != null) {
                    if (d.getLog().getStatus() == 2) {
                        Glide.with(getContext()).load(R.mipmap.finish).into(share_img);
                        share_img.setClickable(false);
                    }
                }
            } else if ("激励视频".equals(d.getTitle())) {
                // The video task only gets its price label; its button always stays clickable.
                watch_task_text.setText("+" + d.getPrice());

            }
        }
    }

    @OnClick({R.id.bind_phone, R.id.to_share, R.id.watch_video})
    public void onClick(View view) {
        // Dispatches the three task buttons bound by the @OnClick annotation.
        switch (view.getId()) {
            case R.id.bind_phone:
                // Binding happens in TelephoneLoginActivity; the BIND_PHONE event handled in
                // onMessageEvent is what reports the task.
                startActivity(new Intent(getActivity(), TelephoneLoginActivity.class));
                break;
            case R.id.to_share:
                // Sharing needs a WeChat unionId; without one only a toast is shown and nothing is
                // reported.
                if (Config.unionId != null && !"".equals(Config.unionId)) {
                    //如果已经微信登录获取到unionId
                    Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.logo)).getBitmap();
                    WxShareUtils.shareWeb(getContext(), Config.Appid, "http://walk.example/", "步步发", "一款倡导健康运动、绿色生活的APP。您每天的步数都可以兑换为金币，让您在享受运动生活的同时不断创造价值。", bitmap);
                    // The task is reported right after the share call is made, not on a
                    // share-completion callback.
                    morePresent.reportTask("每日分享");
                } else {
                    ToastUtils.showShort(getContext(), "请先登录微信");
                }
                break;
            case R.id.watch_video:
                // Of the listener's callbacks only onPlayed affects state, by reporting the video
                // task; the others log or do nothing.
                adManage.loadTmAdById("bubufa", 104, new DkAppDownloadListener() {
                    @Override
                    public void onAdClick(String packageName, String apkUrl) {
                        Log.e("TAG", "onAdClick  adType =" + apkUrl + " pkgName=" + packageName);
                    }

                    //当广告下载完成
                    @Override
                    public void onDownloadFinished(String packageName, String apkUrl) {
                        Log.e("TAG", "onDownloadFinished  adType =" + apkUrl + " pkgName=" + packageName);
                    }

                    //当广告安装完成
                    @Override
                    public void onInstalled(String packageName, String apkUrl) {

                    }

                    //当广告展现的时候
                    @Override
                    public void onShow(String packageName, String apkUrl) {

                    }

                    //广告播放后上报激励视频任务
                    @Override
                    public void onPlayed(String packageName) {
                        // Each completed playback reports the task again; repeat limits are left
                        // to the presenter and server.
                        morePresent.reportTask("激励视频");
                    }

                    //当广告关闭的时候
                    @Override
                    public void onClosed(String packageName, boolean isfull, String apkUrl, String viewType) {
                    }

                    //当加载广告失败
                    @Override
                    public void onLoadFail(String tmAdId, String message) {
                        // The failing ad id is used as the log tag, with the failure message as
                        // the text.
                        Log.e(tmAdId, message);
                    }
                });
                break;
        }
    }

    @Override
    public int layoutId() {
        // The layout must hold every view id bound above, or binding fails.
        return R.layout.fragment_more;
    }

    /**
     * Set in initView and used only by the watch_video click; it stays null until initView runs.
     */
    DkAdManage adManage;
}
