package com.samsung.android.penup.model;

/**
 * A collection of the signed-in user. The post dialog also uses an item without id for its
 * "Add Collection" entry.
 */
public class CollectionItem extends Resource {
    private String id;
    private String name;

    public CollectionItem() {
    }

    public CollectionItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
