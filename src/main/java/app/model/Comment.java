/*
 * Holds one comment's id, author name, date, text and rating as public strings.
 */
package app.model;

/**
 * A comment on an ad; rating is null when ratings are off.
 */
public class Comment {

    public String id;
    public String username;
    public String date;
    public String text;
    public String rating;

    public Comment(String id, String username, String date, String text, String rating) {
        this.id = id;
        this.username = username;
        this.date = date;
        this.text = text;
        this.rating = rating;
    }
}
