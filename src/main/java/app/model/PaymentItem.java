package app.model;

/**
 * One recorded payment; adTitle holds the paid ad's id.
 */
public class PaymentItem {

    public String amount;
    public String service;
    public String adTitle;
    public String date;

    public PaymentItem(String amount, String service, String adTitle, String date) {
        this.amount = amount;
        this.service = service;
        this.adTitle = adTitle;
        this.date = date;
    }
}
