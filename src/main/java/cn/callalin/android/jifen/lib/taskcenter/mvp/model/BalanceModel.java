/*
 * Carries the user's money as an immutable boxed Double, which is null when the constructor is
 * given null.
 */
package cn.callalin.android.jifen.lib.taskcenter.mvp.model;

/**
 * The logged-in user's money in the points service.
 */
public class BalanceModel {
    private final Double money;

    public BalanceModel(Double money) {
        this.money = money;
    }

    public Double getMoney() {
        return money;
    }
}
