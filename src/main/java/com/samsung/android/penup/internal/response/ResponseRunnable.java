/*
 * Built either with raw reply text or with a ready error, and with either a single-resource or a
 * list callback. run() skips parsing when an error was given. Otherwise it turns an "error" object
 * into a PenupError with the server's code and message, and parses "result" by resourceType. Any
 * JSONException, from malformed text or a missing field, becomes error 1000. Each run calls at
 * most one callback, chosen by which constructor was used.
 */
package com.samsung.android.penup.internal.response;

import com.samsung.android.penup.PenupError;
import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.ResourceListCallback;
import com.samsung.android.penup.model.ArtworkItem;
import com.samsung.android.penup.model.Authorization;
import com.samsung.android.penup.model.CollectionItem;
import com.samsung.android.penup.model.Resource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server reply into a model and hands it to the callback; RequestThread posts it to the
 * thread that made the request. A reply is {"result":...} on success and
 * {"error":{"code":n,"message":"..."}} otherwise. A list result is {"list":[...],"nextPage":"..."}.
 */
public class ResponseRunnable implements Runnable {
    /**
     * Each constructor sets exactly one of callback and listCallback; the error constructors leave
     * data and resourceType null.
     */
    private String data;
    private ResourceType resourceType;
    private PenupError error;
    private ResourceCallback callback;
    private ResourceListCallback listCallback;

    public ResponseRunnable(String data, ResourceType resourceType, ResourceListCallback listCallback) {
        this.data = data;
        this.resourceType = resourceType;
        this.listCallback = listCallback;
    }

    public ResponseRunnable(String data, ResourceType resourceType, ResourceCallback callback) {
        this.data = data;
        this.resourceType = resourceType;
        this.callback = callback;
    }

    public ResponseRunnable(PenupError error, ResourceListCallback listCallback) {
        this.error = error;
        this.listCallback = listCallback;
    }

    public ResponseRunnable(PenupError error, ResourceCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A preset error skips parsing and goes straight to the final deliver.
        if (error == null) {
            try {
                // Null data is parsed as an empty string, which JSONObject rejects, so a missing
                // reply ends as error 1000.
                JSONObject reply = new JSONObject(data == null ? "" : data);
                JSONObject failure = reply.optJSONObject("error");
                if (failure != null) {
                    // A missing code or message throws here, so {"error":{"code":401}} is reported
                    // as 1000, not 401.
                    error = new PenupError(failure.getInt("code"), failure.getString("message"));
                } else if (listCallback != null) {
                    JSONObject page = reply.getJSONObject("result");
                    // isNull is true both for a JSON null and an absent key:
                    // {"list":[],"nextPage":null} delivers an empty list with a null cursor.
                    deliver(new PenupError(PenupError.SUCCESS, "Success"), null,
                            parseList(page.getJSONArray("list")),
                            page.isNull("nextPage") ? null : page.getString("nextPage"));
                    // The return stops the success from being followed by the error delivery at
                    // the end.
                    return;
                } else {
                    deliver(new PenupError(PenupError.SUCCESS, "Success"),
                            parse(reply.getJSONObject("result")), null, null);
                    return;
                }
            } catch (JSONException e) {
                // Also catches failures inside parse and parseList, so one bad item fails the
                // whole reply.
                error = new PenupError(1000, "The internal server error occurred.");
            }
        }
        // Reached for a preset error, a server error or a parse failure; the resource, list and
        // cursor are then all null.
        deliver(error, null, null, null);
    }

    private void deliver(PenupError result, Resource resource, List resources, String nextPage) {
        if (listCallback != null) {
            listCallback.onCompleted(result, resources, nextPage);
        } else if (callback != null) {
            callback.onCompleted(result, resource);
        }
    }

    private List parseList(JSONArray items) throws JSONException {
        List resources = new ArrayList();
        // Items keep the server's order; an element that is not an object throws and fails the
        // page.
        for (int i = 0; i < items.length(); i++) {
            resources.add(parse(items.getJSONObject(i)));
        }
        return resources;
    }

    private Resource parse(JSONObject json) throws JSONException {
        switch (resourceType) {
            case AUTHORIZATION:
                return new Authorization(json.getString("accessToken"));
            case ARTWORK:
                return new ArtworkItem(json.getString("id"));
            default:
                // COLLECTION and COLLECTION_LIST both land here, so each collection needs both an
                // id and a name.
                return new CollectionItem(json.getString("id"), json.getString("name"));
        }
    }
}
