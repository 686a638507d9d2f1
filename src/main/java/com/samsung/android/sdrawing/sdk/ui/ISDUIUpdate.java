/*
 * Contract for views that take updates by id and type with extra arguments, and report which
 * updates they handle.
 */
package com.samsung.android.sdrawing.sdk.ui;

public interface ISDUIUpdate {

	public void onUpdate(long updateId, long updateType, UpdateArgs... extraParams);

	public long getIntendedUpdateTypes();

	public long getSupportedRequests();

	public long getViewIdentity();

	public void onRequestForUpdate(long updateId, long updateType, long request, UpdateArgs... extraParams);

}
