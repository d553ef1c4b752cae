/*
 * Holds one payment's amount, service, paid ad id and date as public strings set once in the
 * constructor.
 */
package app.model;

/**
 * One recorded payment, with the id of the paid ad.
 */
public class PaymentItem {

    public String amount;
    public String service;
    public String adId;
    public String date;

    public PaymentItem(String amount, String service, String adId, String date) {
        this.amount = amount;
        this.service = service;
        this.adId = adId;
        this.date = date;
    }
}
