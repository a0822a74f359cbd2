package cn.weldeza.bubufa.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.base.CommActivity;

/**
 * 关于我们: the app's version, and the privacy policy and service agreement.
 */
public class AboutUsActivity extends CommActivity {

    @BindView(R.id.version)
    TextView version;

    @Override
    public void initPresenter() {

    }

    @Override
    public int layoutId() {
        return R.layout.about_us_layout;
    }

    @Override
    public void initView() {
        try {
            version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }
    }

    @OnClick({R.id.back_img, R.id.secret, R.id.server})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.secret:
                startActivity(new Intent(this, SecretActivity.class));
                break;
            case R.id.server:
                startActivity(new Intent(this, ServerActivity.class));
                break;
        }
    }
}
