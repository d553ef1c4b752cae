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
        MyAdsAdapter.access$1200(owner.owner, owner.context, owner.deleteAdId);
    }
}
