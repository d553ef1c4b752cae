package com.sytelor.app.charsoogh.activity;

class BlogRetryListener implements Runnable {
    final BlogResponseListener owner;

    BlogRetryListener(BlogResponseListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.blog.loadBlog();
    }
}
