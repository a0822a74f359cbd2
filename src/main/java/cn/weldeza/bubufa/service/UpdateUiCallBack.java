package cn.weldeza.bubufa.service;

/**
 * 数据回调
 * 回调方法
 *
 */
public interface UpdateUiCallBack {
    /**
     * Receives one int for the UI to show; what the value means is up to the implementer.
     */
    void updateUi(int i);
}
