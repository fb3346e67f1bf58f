/*
 * Immutable pair of input name and value, fixed in the constructor with no setters, so a changed
 * value needs a new instance.
 */
package cn.callalin.android.weizhanglib.entity;

/**
 * One number a query city asks for, as given for a car ("ein" engine number, "vin" frame number).
 */
public class CityInputEntity {

    private final String inputName;
    private final String inputValue;

    public CityInputEntity(String inputName, String inputValue) {
        this.inputName = inputName;
        this.inputValue = inputValue;
    }

    public String getInputName() {
        return inputName;
    }

    public String getInputValue() {
        return inputValue;
    }
}
