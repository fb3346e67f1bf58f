/*
 * Carries four positional booleans plus a separate extra flag, set through constructors or setters
 * and read either by position or through the update-named queries. The three-argument constructor
 * delegates to the four-argument one with the fourth flag false. No constructor sets the extra
 * flag, so it stays false until setExtraFlag is called.
 */
package account;

public class OptionFlags {
    public boolean secondFlag;
    public boolean extraFlag;

    /**
     * Leaves all five flags at their default of false.
     */
    public OptionFlags() {

    }

    public OptionFlags(boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        this(firstFlag, secondFlag, thirdFlag, false);
    }

    public OptionFlags(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
        this.fourthFlag = fourthFlag;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    public boolean isSecondFlag() {
        return secondFlag;
    }

    public boolean isExtraFlag() {
        return extraFlag;
    }

    public boolean isFourthFlag() {
        return fourthFlag;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public boolean isThirdFlag() {
        return thirdFlag;
    }

    public void setSecondFlag(boolean secondFlag) {
        this.secondFlag = secondFlag;
    }

    public void setExtraFlag(boolean extraFlag) {
        this.extraFlag = extraFlag;
    }

    public void setFourthFlag(boolean fourthFlag) {
        this.fourthFlag = fourthFlag;
    }

    public void setFirstFlag(boolean firstFlag) {
        this.firstFlag = firstFlag;
    }

    public void setThirdFlag(boolean thirdFlag) {
        this.thirdFlag = thirdFlag;
    }

    /**
     * These are ordinary instance fields even though they are declared after the methods, and they
     * also default to false. The positional getters and the update queries both read them, so
     * isBasicUpdated always equals isFirstFlag.
     */
    public boolean fourthFlag;
    public boolean firstFlag;
    public boolean thirdFlag;

    /** The user's basic info (first flag) was updated. */
    public boolean isBasicUpdated() {
        return firstFlag;
    }

    /** The user's detail info (second flag) was updated. */
    public boolean isDetailUpdated() {
        return secondFlag;
    }

    /** The user's other info (third flag) was updated. */
    public boolean isOtherUpdated() {
        return thirdFlag;
    }

    /** The user's extra info (extra flag) was updated. */
    public boolean isExtraUpdated() {
        return extraFlag;
    }
}
