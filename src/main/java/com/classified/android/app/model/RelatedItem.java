package com.classified.android.app.model;

/**
 * A related ad shown under an ad page.
 */
public class RelatedItem {

    public String id;
    public String title;
    public String image;

    public RelatedItem(String id, String title, String image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }
}
