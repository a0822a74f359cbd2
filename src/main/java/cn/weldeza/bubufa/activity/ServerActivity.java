package cn.weldeza.bubufa.activity;

import android.view.View;

import butterknife.OnClick;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.base.CommActivity;

/**
 * 服务协议
 */
public class ServerActivity extends CommActivity {

    @Override
    public void initPresenter() {

    }

    @Override
    public int layoutId() {
        return R.layout.server_layout;
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        finish();
    }
}
