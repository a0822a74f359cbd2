/*
 * Pairs a view that shows a Wallet's gold and sets a name with a presenter that fetches gold.
 */
package cn.weldeza.bubufa.contract;

import cn.weldeza.bubufa.base.BasePresenter;
import cn.weldeza.bubufa.base.CommView;
import cn.weldeza.bubufa.data.Wallet;

public interface MineContract {

    interface View extends CommView<Present> {
        void refreshGold(Wallet wallet);
        void setName();
    }

    interface Present extends BasePresenter {
        void getGold();
    }
}
