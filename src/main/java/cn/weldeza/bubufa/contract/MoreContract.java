/*
 * Defines a screen's view and presenter for sign-in rewards, wallet gold and tasks. The
 * presenter's three fetch methods take no arguments, and the view has one setter per kind of data:
 * sign-in rewards with day counts, a Wallet, and a task list.
 */
package cn.weldeza.bubufa.contract;

import cn.weldeza.bubufa.base.BasePresenter;
import cn.weldeza.bubufa.base.CommView;
import cn.weldeza.bubufa.data.TaskList;
import cn.weldeza.bubufa.data.Wallet;

import java.util.List;

public interface MoreContract {

    interface View extends CommView<Presenter>
    {
        void setSignData(List<Integer> reward,int day,int tapped);
        void refreshGold(Wallet wallet);
        void setTaskData(List<TaskList.Data> taskList);
        void changeImage(String title);
    }

    interface Presenter extends BasePresenter
    {
        void getSigninList();
        void getGold();
        void getTaskList();
        /**
         * A task is keyed by the same title that View.changeImage takes.
         */
        void reportTask(String title);
    }

}
