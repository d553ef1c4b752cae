/*
 * Reads the ad id and context from its DeleteResponseListener and calls requestDelete on that
 * listener's owner adapter again.
 */
package app.adapter;

/**
 * The delete answer could not be read: send it again.
 */
class RetryOnDeleteError implements Runnable {
    final DeleteResponseListener owner;

    RetryOnDeleteError(DeleteResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.requestDelete(owner.context, owner.deleteAdId);
    }
}
