package com.samsung.android.penup.model;

/**
 * What the post dialog sends along with an artwork file. description must not be null; #words in
 * it become the tags.
 */
public class PostResource {
    private final String collectionId;
    private final String title;
    private final String description;
    private final boolean downloadable;

    public PostResource(String collectionId, String title, String description, boolean downloadable) {
        this.collectionId = collectionId;
        this.title = title;
        this.description = description;
        this.downloadable = downloadable;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isDownloadable() {
        return downloadable;
    }
}
