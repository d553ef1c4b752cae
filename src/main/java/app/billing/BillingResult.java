/*
 * Pairs an InAppBillingService response code with a short message. BillingHelper creates these,
 * and callers check them with isSuccess or isFailure.
 */
package app.billing;

import com.farsitel.bazaar.billing.InAppBillingService;

/**
 * The outcome of a billing operation: the service's response code and a short description.
 */
public class BillingResult {
    final int response;
    final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        // Only RESULT_OK counts as success; a user cancel is a failure like any error code.
        return response == InAppBillingService.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
