/*
 * Pairs a view that receives a LuckyGold result with a presenter declaring getToken and getStage,
 * each taking no arguments and returning nothing.
 */
package cn.weldeza.bubufa.contract;

import cn.weldeza.bubufa.base.BasePresenter;
import cn.weldeza.bubufa.base.CommView;
import cn.weldeza.bubufa.data.LuckyGold;

public interface IndexContract {

    interface View extends CommView<Present> {
        void setLuckyGold(LuckyGold result);
    }


    interface Present extends BasePresenter {
        void getToken();
        void getStage();
    }
}
