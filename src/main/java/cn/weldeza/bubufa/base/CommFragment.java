package cn.weldeza.bubufa.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.weldeza.bubufa.data.EventMessage;
import cn.weldeza.bubufa.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base tab: inflates layoutId(), binds the views, registers for EventBus, then calls
 * initView() and initPresenter(). Its showToast methods serve the tabs' CommView contracts.
 */
public abstract class CommFragment extends BaseFragment {

    private Unbinder unbinder;

    public abstract int layoutId();

    protected abstract void initView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void initPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView(inflater, container);
        initPresenter();
        return view;
    }

    @Subscribe
    public void onMessageEvent(EventMessage message) {
    }

    public void showToast(String msg) {
        ToastUtils.showShort(getContext(), msg);
    }

    public void showToast(int id) {
        ToastUtils.show(getContext(), id, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
