/*
 * Holds one mutable String value, null until setValue is called. toString keeps Object's default
 * output.
 */
package com.lorneren.api;

public class ValueHolder {

    protected String value;

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public void setValue(String input) {
        this.value = input;
    }
}
