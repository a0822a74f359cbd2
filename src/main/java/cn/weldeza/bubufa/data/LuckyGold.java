package cn.weldeza.bubufa.data;

import java.util.List;

/**
 * Returned by Api.stepReward: the gold amounts of the unclaimed lucky bubbles.
 */
public class LuckyGold {

    List<Integer> lucky;

    public List<Integer> getLucky() {
        return lucky;
    }
}
