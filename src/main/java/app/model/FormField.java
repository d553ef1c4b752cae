/*
 * Holds one row's key, type, flags and answer.
 */
package app.model;

/**
 * The user's answer to one form row. isNumeric "yes" means the value is locale-formatted.
 */
public class FormField {

    /**
     * Every field starts as an empty string rather than null.
     */
    public String metaKey = "";
    public String rowType = "";
    public String isNumeric = "";
    public String isForce = "";
    public String value = "";
}
