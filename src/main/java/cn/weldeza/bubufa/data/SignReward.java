package cn.weldeza.bubufa.data;

import java.util.List;

/**
 * Returned by Api.getSignGold; val.reward holds the gold of each of the seven sign-in days.
 */
public class SignReward {

    public class Val {
        List<Integer> reward;

        public List<Integer> getReward() {
            return reward;
        }
    }

    Val val;

    public Val getVal() {
        return val;
    }
}
