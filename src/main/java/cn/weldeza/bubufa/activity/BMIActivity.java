package cn.weldeza.bubufa.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weldeza.bubufa.R;
import cn.weldeza.bubufa.base.CommActivity;
import cn.weldeza.bubufa.util.ToastUtils;

import java.util.Locale;

/**
 * BMI计算: weight in kg divided by the square of the height in metres.
 */
public class BMIActivity extends CommActivity {

    @BindView(R.id.height)
    EditText height;     //身高 cm
    @BindView(R.id.weight)
    EditText weight;     //体重 kg
    @BindView(R.id.bmi_result)
    TextView result;

    @Override
    public void initPresenter() {

    }

    @Override
    public int layoutId() {
        return R.layout.bmi_layout;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.back_img, R.id.count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.count:
                double metres = number(height) / 100;
                double kg = number(weight);
                if (metres <= 0 || kg <= 0) {
                    ToastUtils.showShort(this, "请输入正确的身高和体重");
                    break;
                }
                result.setText(String.format(Locale.CHINA, "BMI：%.1f", kg / (metres * metres)));
                break;
        }
    }

    /**
     * An empty or unreadable field counts as 0.
     */
    private double number(EditText field) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
