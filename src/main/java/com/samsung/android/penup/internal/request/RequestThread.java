/*
 * Runs one API call off the caller's thread and returns the outcome through a Handler built in the
 * constructor, so callbacks run on the constructing thread. That thread needs a Looper, since new
 * Handler() requires one. The constructor used picks the mode: a preset error is delivered without
 * any network call, an item with a file URI means a multipart upload, and otherwise the method
 * chooses between a JSON POST of the body and a GET. Results and mapped failures are both wrapped
 * in ResponseRunnable, which gets the single-resource or the list callback depending on
 * resourceType.isList().
 */
package com.samsung.android.penup.internal.request;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.ResourceListCallback;
import com.samsung.android.penup.internal.RequestMethod;
import com.samsung.android.penup.internal.response.ResourceType;
import com.samsung.android.penup.internal.response.ResponseRunnable;
import com.samsung.android.penup.model.PostResource;
import com.samsung.android.penup.PenupError;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class RequestThread extends Thread {
    private Context context;
    private String url;
    private String body;
    private Uri fileUri;
    private RequestMethod method;
    private ResourceType resourceType;
    private Handler handler;
    /**
     * A non-null item is what makes a POST go out as a multipart upload instead of a JSON POST.
     */
    private PostResource item = null;
    private ResourceCallback callback;
    private ResourceListCallback listCallback;
    /**
     * When set, run skips the network entirely and only posts this error.
     */
    private PenupError error = null;

    /**
     * Single-resource request; body is used only for a POST without an item, where it is sent as
     * the collection name.
     */
    public RequestThread(Context context, String url, String body, RequestMethod method,
                         ResourceType resourceType, ResourceCallback callback) {
        this.context = context;
        this.url = url;
        this.body = body;
        this.method = method;
        this.resourceType = resourceType;
        this.callback = callback;
        this.handler = new Handler();
    }

    /**
     * List request; no body or item, so it can only run as a GET or a plain POST with a null body.
     */
    public RequestThread(Context context, String url, RequestMethod method,
                         ResourceType resourceType, ResourceListCallback listCallback) {
        this.context = context;
        this.url = url;
        this.method = method;
        this.resourceType = resourceType;
        this.listCallback = listCallback;
        this.handler = new Handler();
    }

    /**
     * Delivers a known error to a list callback without making any request.
     */
    public RequestThread(Context context, PenupError error,
                         ResourceType resourceType, ResourceListCallback listCallback) {
        this.context = context;
        this.error = error;
        this.resourceType = resourceType;
        this.listCallback = listCallback;
        this.handler = new Handler();
    }

    /**
     * Delivers a known error to a single-resource callback without making any request.
     */
    public RequestThread(Context context, PenupError error,
                         ResourceType resourceType, ResourceCallback callback) {
        this.context = context;
        this.error = error;
        this.resourceType = resourceType;
        this.callback = callback;
        this.handler = new Handler();
    }

    /**
     * Upload request: the item and the file URI are sent together as one multipart POST.
     */
    public RequestThread(Context context, String url, PostResource item, Uri fileUri,
                         RequestMethod method, ResourceType resourceType, ResourceCallback callback) {
        this.context = context;
        this.url = url;
        this.item = item;
        this.fileUri = fileUri;
        this.method = method;
        this.resourceType = resourceType;
        this.callback = callback;
        this.handler = new Handler();
    }

    @Override
    public void run() {
        if (error != null) {
            deliverError(error);
        } else {
            try {
                // The key hash is computed on this worker thread for every request and sent as the
                // Key-Hash header.
                String key = HttpHelper.getAppKeyHash(context);
                String data = null;

                if (method == RequestMethod.GET) {
                    data = HttpHelper.sendGet(url, key);
                } else if (method == RequestMethod.POST) {
                    if (item != null) {
                        data = HttpHelper.sendUpload(url, item, fileUri, key);
                    } else {
                        data = HttpHelper.sendPost(url, body, key);
                    }
                }

                // The result is posted to the Handler instead of being called here, so the
                // callback runs on the constructing thread and not on this worker.
                if (resourceType.isList()) {
                    handler.post(new ResponseRunnable(data, resourceType, listCallback));
                } else {
                    handler.post(new ResponseRunnable(data, resourceType, callback));
                }
            } catch (JSONException e) {
                // Raised while building the upload or collection JSON; reported with code 1000.
                deliverError(new PenupError(1000, "The internal server error occurred."));
            } catch (SocketTimeoutException e) {
                deliverError(new PenupError(9001, "The timeout is exceeded."));
            } catch (IOException e) {
                deliverError(new PenupError(9000, "The network connection error occurred."));
            }
        }
    }

    /**
     * Routes the error to whichever callback matches resourceType and posts it, so errors reach
     * the same thread as results.
     */
    private void deliverError(PenupError error) {
        if (resourceType.isList()) {
            handler.post(new ResponseRunnable(error, listCallback));
        } else {
            handler.post(new ResponseRunnable(error, callback));
        }
    }
}
