package cn.weldeza.bubufa.data;

/**
 * Returned by Api.getGold: the user's gold total.
 */
public class Wallet {

    int total;

    public int getTotal() {
        return total;
    }
}
