package cn.weldeza.bubufa.base;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.weldeza.bubufa.data.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base screen: sets layoutId(), binds the views, registers for EventBus, then calls
 * initPresenter() and initView().
 */
public abstract class CommActivity extends Activity {

    private Unbinder unbinder;
    private int fragmentContainerId;
    private BaseFragment currentFragment;

    public abstract void initPresenter();

    public abstract int layoutId();

    public abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initPresenter();
        initView();
    }

    public void setFragmentContainerId(int id) {
        fragmentContainerId = id;
    }

    /**
     * Adds the fragment the first time, then only shows it and hides the one shown before.
     */
    public void showFragment(BaseFragment fragment) {
        if (fragment == currentFragment) return;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentFragment != null) transaction.hide(currentFragment);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(fragmentContainerId, fragment);
        }
        transaction.commit();
        currentFragment = fragment;
    }

    @Subscribe
    public void onMessageEvent(EventMessage eventMessage) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
