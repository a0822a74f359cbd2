package cn.weldeza.bubufa.activity;

import android.view.View;

import butterknife.OnClick;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.base.CommActivity;

/**
 * 隐私政策
 */
public class SecretActivity extends CommActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public int layoutId() {
        return R.layout.secret_layout;
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        finish();
    }
}
