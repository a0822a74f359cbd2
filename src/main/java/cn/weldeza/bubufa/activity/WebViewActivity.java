package cn.weldeza.bubufa.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.base.CommActivity;
import cn.weldeza.bubufa.util.ApiServiceUtil;
import cn.weldeza.bubufa.util.Config;

import java.util.Collections;

/**
 * 提现: the API server's withdraw page for the logged-in user.
 */
public class WebViewActivity extends CommActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public void initPresenter() {

    }

    @Override
    public int layoutId() {
        return R.layout.webview_layout;
    }

    @Override
    public void initView() {
        // The page is the user's own, so it is asked for with the token as every API call is.
        webView.loadUrl(ApiServiceUtil.baseUrl + "withdraw",
                Collections.singletonMap("Authorization", "Bearer " + Config.token));
    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        finish();
    }
}
