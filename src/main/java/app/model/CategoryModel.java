/*
 * Holds one category's title, id, image and ad count, plus its children as a raw JSON array.
 */
package app.model;

import org.json.JSONArray;

/**
 * A category with its ad count and its sub-categories as JSON.
 */
public class CategoryModel {

    public String title;
    public String id;
    public String image;
    public JSONArray children;
    /**
     * The count is kept as a string, as received, not as a number.
     */
    public String count;

    public CategoryModel(String title, String id, String image, JSONArray children, String count) {
        this.title = title;
        this.id = id;
        this.image = image;
        this.children = children;
        this.count = count;
    }
}
