package com.samsung.android.penup;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.samsung.android.penup.internal.RequestMethod;
import com.samsung.android.penup.internal.dialog.PostDialog;
import com.samsung.android.penup.internal.request.RequestThread;
import com.samsung.android.penup.internal.request.UrlBuilder;
import com.samsung.android.penup.internal.response.ResourceType;
import com.samsung.android.penup.model.PostResource;

import java.io.File;

/**
 * PEN.UP calls of a connected client. Each runs on its own thread and reports on the calling
 * thread, which must have a Looper. Paths, relative to the base URL: GET me/collections (limit,
 * nextPage), POST me/collections, POST me/artworks; each carries the client's accessToken.
 */
public final class PenupApi {
    private PenupApi() {
    }

    public static void requestCollections(PenupClient client, int limit, String nextPage, ResourceListCallback callback) {
        UrlBuilder url = myUrl(client, "collections");
        url.addParam("limit", String.valueOf(limit));
        url.addParam("nextPage", nextPage);
        new RequestThread(client.getContext(), url.build(), RequestMethod.GET, ResourceType.COLLECTION_LIST, callback).start();
    }

    public static void createCollection(PenupClient client, String name, ResourceCallback callback) {
        new RequestThread(client.getContext(), myUrl(client, "collections").build(), name, RequestMethod.POST,
                ResourceType.COLLECTION, callback).start();
    }

    /**
     * Shows the post dialog for a local .jpg or .png file; the callback gets the posted artwork,
     * or error 8000 when the user cancels.
     *
     * @throws IllegalArgumentException if the file is missing, of another type or not an image
     */
    public static void postArtwork(PenupClient client, Uri artworkUri, ResourceCallback callback) {
        String path = artworkUri.getPath();
        String name = path == null ? "" : path.toLowerCase();
        if (!name.endsWith(".jpg") && !name.endsWith(".png")) {
            throw new IllegalArgumentException("Only .jpg and .png artworks can be posted: " + artworkUri);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (new File(path).isFile()) {
            BitmapFactory.decodeFile(path, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("The artwork is not a readable image: " + artworkUri);
        }
        PostDialog.getInstance(client).show(artworkUri, callback);
    }

    public static void uploadArtwork(PenupClient client, Uri artworkUri, PostResource post, ResourceCallback callback) {
        new RequestThread(client.getContext(), myUrl(client, "artworks").build(), post, artworkUri, RequestMethod.POST,
                ResourceType.ARTWORK, callback).start();
    }

    private static UrlBuilder myUrl(PenupClient client, String resource) {
        UrlBuilder url = new UrlBuilder("me", resource);
        url.addParam("accessToken", client.getAccessToken());
        return url;
    }
}
