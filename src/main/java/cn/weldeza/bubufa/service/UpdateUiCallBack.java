package cn.weldeza.bubufa.service;

/**
 * 数据回调
 * 回调方法
 *
 */
public interface UpdateUiCallBack {
    /**
     * Receives the steps counted since the step service started.
     */
    void updateUi(int stepCount);
}
