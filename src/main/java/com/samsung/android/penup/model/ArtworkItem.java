package com.samsung.android.penup.model;

/**
 * An artwork as the server holds it after a post.
 */
public class ArtworkItem extends Resource {
    private final String id;

    public ArtworkItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
