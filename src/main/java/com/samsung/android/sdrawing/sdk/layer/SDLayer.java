/*
 * Holds one layer's ARGB bitmap with its id and its locked and visible flags. The bitmap is either
 * allocated blank at a given size or wrapped as passed in. Both constructors start the layer
 * unlocked and visible and mark its bitmap as having alpha. recycle frees the bitmap and nulls the
 * field, so afterwards getBitmap returns null and clearBitmap can no longer be called.
 */
package com.samsung.android.sdrawing.sdk.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class SDLayer {
  private static final String TAG = SDLayer.class.getSimpleName();

  private int id;
  private Bitmap bitmap;
  private boolean locked;
  private boolean visible;
  private Context context;

  public SDLayer(int id, Context c, int width, int height) {
    context = c;
    this.id = id;
    this.locked = false;
    this.visible = true;
    createBitmap(width, height);
  }

  /**
   * The bitmap is kept by reference, so the caller and this layer share its pixels.
   */
  public SDLayer(int id, Bitmap bitmap) {
    this.id = id;
    this.bitmap = bitmap;
    this.locked = false;
    this.visible = true;
    this.bitmap.setHasAlpha(true);
  }

  private void createBitmap(int width, int height) {
    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.setHasAlpha(true);
  }

  public int getId() {
    return id;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  /**
   * A second call does nothing, because the field is already null.
   */
  public void recycle() {
    if (bitmap != null) {
      bitmap.recycle();
      bitmap = null;
    }
  }

  public void clearBitmap() {
    bitmap.eraseColor(Color.TRANSPARENT);
  }

  public boolean isLocked() {
    return locked;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }
}
