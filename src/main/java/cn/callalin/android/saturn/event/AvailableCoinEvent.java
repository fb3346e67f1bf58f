/*
 * An immutable pair of coin counts fixed at construction; a subscriber can compare them, e.g. a
 * balance of 5 against a cost of 10 is too few.
 */
package cn.callalin.android.saturn.event;

/**
 * The user's coins and what an ask costs, for the publish page.
 */
public class AvailableCoinEvent {
    private final int coinBalance;
    private final int askCoinCost;

    public AvailableCoinEvent(int coinBalance, int askCoinCost) {
        this.coinBalance = coinBalance;
        this.askCoinCost = askCoinCost;
    }

    public int getCoinBalance() {
        return coinBalance;
    }

    public int getAskCoinCost() {
        return askCoinCost;
    }
}
