/*
 * Carries displacement, factory type and seat as free strings, plus an enum that maps each
 * factory-type constant to a lowercase string value.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CalculatorRelateParamEntity implements Serializable{
    private String displacement;
    /**
     * Held as a plain String; nothing here ties it to FactoryType, so any text is accepted.
     */
    private String factoryType;
    private String seat;

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getFactoryType() {
        return factoryType;
    }

    public void setFactoryType(String factoryType) {
        this.factoryType = factoryType;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public enum FactoryType {
        SELF("self"),
        JOIN("join"),
        IMPORT("import");

        /**
         * Set only by the constructor; getValue returns it, e.g. IMPORT gives "import".
         */
        private String value;

        public String getValue() {
            return value;
        }

        FactoryType(String value) {
            this.value = value;
        }
    }
}
