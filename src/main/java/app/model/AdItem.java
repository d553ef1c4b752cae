/*
 * Holds one slider entry's image and link as plain public strings.
 */
package app.model;

/**
 * One home slider entry: an image and the link it opens.
 */
public class AdItem {

    public String image;
    public String link;

    public AdItem(String image, String link) {
        this.image = image;
        this.link = link;
    }
}
