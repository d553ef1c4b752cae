/*
 * Like RetryOnDeleteError, sends the delete again with the id and context held by its
 * DeleteResponseListener, through that listener's owner.
 */
package app.adapter;

/**
 * The server refused the delete: send it again.
 */
class RetryOnDeleteFailed implements Runnable {
    final DeleteResponseListener owner;

    RetryOnDeleteFailed(DeleteResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.requestDelete(owner.context, owner.deleteAdId);
    }
}
