package com.samsung.android.penup.model;

/**
 * An artwork as the server holds it after a post.
 */
public class ArtworkItem extends Resource {
    private final String id;
    private final String title;

    public ArtworkItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
