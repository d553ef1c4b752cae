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
        MyAdsAdapter.access$1200(owner.owner, owner.context, owner.deleteAdId);
    }
}
