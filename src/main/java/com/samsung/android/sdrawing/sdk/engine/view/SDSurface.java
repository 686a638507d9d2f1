/*
 * Displays the drawing engine held in an SDCanvas on a SurfaceView and turns screen touches into
 * canvas-pixel coordinates, using the display rotation, the fit scale and offset, and the user
 * zoom and pan. Each touch is either handed to the engine and any network session, or used by one
 * of the on-surface editing modes: rectangle selection, image insertion with resize handles and an
 * okay button, a color picker target, or placement of a symmetry axis. onLayout and the
 * layoutRotated methods set zoomScale and canvasOffset. onDraw applies the same translate, rotate
 * and scale before drawing the engine and the overlays, so overlays and touches share canvas
 * coordinates. The tap, selection-area and symmetry-disable listeners are dereferenced without
 * null checks, so they need to be set before touches or mode changes arrive.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.samsung.android.sdrawing.sdk.DimenRes;
import com.samsung.android.sdrawing.sdk.DrawableIds;
import com.samsung.android.sdrawing.sdk.db.CanvasSizeProvider;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolManager;
import com.samsung.android.sdrawing.sdk.history.SDHistoryManager;
import com.samsung.android.sdrawing.sdk.layer.SDLayerManager;
import com.samsung.android.sdrawing.sdk.network.NetworkManager;
import com.samsung.android.sdrawing.sdk.network.NetworkManager.NetworkConnectivityListener;
import com.samsung.android.sdrawing.sdk.storage.SDStorageManager;
import com.samsung.android.sdrawing.sdk.trace.SDTraceManager;
import com.samsung.android.sdrawing.sdk.trace.SDTraceManager.OnTraceColorPickListener;
import com.samsung.android.sdrawing.sdk.ui.canvas.CanvasSizeDialog;
import com.samsung.android.sdrawing.sdk.utils.SDMediaUtils;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

import java.util.Iterator;
import java.util.List;

/**
 * Owns the SDCanvas created in init and releases it in onDetachedFromWindow; every touch passes
 * through onTouchEvent, because setOnTouchListener is overridden to do nothing.
 */
public class SDSurface extends SurfaceView {

    /**
     * Supplied by the constructor and told whenever selection, insertion or color-picker mode is
     * switched; it is called without a null check.
     */
    private SurfaceModeChangeListener modeListener;

    private static final String logTag = SDSurface.class.getSimpleName();
    /**
     * Both values are static, so every instance shares them; init overwrites them with resource
     * dimensions in view pixels, and they are divided by the current scale to get canvas units.
     */
    private static float okayBtnRadius = 50;
    private static float diffFromInsertionBottom = 65;

    // layer index used while rendering a preview
    private static final int LAYER_PREVIEW = 300;

    // symmetry modes
    private static final int SYMMETRY_NONE = 1;
    /**
     * These values are passed directly to sdCanvas.setDrawingMode as the drawing mode.
     */
    private static final int SYMMETRY_LEFT_RIGHT = 2;
    private static final int SYMMETRY_UPPER_LOWER = 3;
    private static final int SYMMETRY_4QUAD = 4;

    // notification listeners
    private SurfaceCallback holderCallback;
    /**
     * Handed to the SDCanvas constructor in init so the engine can report canvas updates back to
     * this view.
     */
    CanvasUpdateAdapter canvasListener;

    /**
     * Fits the canvas into the view for a layout drawn at 270 degrees. For example, a 1000x2000
     * canvas in a 1600x900 view gives scale 1600/2000=0.8 and landScale 900/1000=0.9; 0.8 wins,
     * offset.x=0 and offset.y=900-(900-800)/2=850. The canvas origin therefore sits near the
     * bottom edge of a centered 800-pixel band.
     */
    public void layoutRotated270() {
        rotationAngle = 270;
        float scale;
        // The check is on the canvas shape, because for tall canvases the rotation swaps which
        // canvas side lies along the view width.
        if (canvasHeight >= canvasWidth) {
            scale = (float) viewWidth / (float) canvasHeight;
            float landScale = (float) viewHeight / (float) canvasWidth;
            if (scale < landScale) {
                zoomScale = scale;
                canvasOffset.x = 0;
                canvasOffset.y = viewHeight - (viewHeight - zoomScale * canvasWidth) / 2;
            } else {
                zoomScale = landScale;
                canvasOffset.x = (viewWidth - zoomScale * canvasHeight) / 2;
                canvasOffset.y = viewHeight;
            }
        } else {
            // Wide canvases are already turned by 90 degrees in onDraw, so after the extra 270 the
            // unswapped sides are compared and the origin goes back to the top-left corner.
            scale = (float) viewWidth / (float) canvasWidth;
            float landScale = (float) viewHeight / (float) canvasHeight;
            if (scale < landScale) {
                zoomScale = scale;
                canvasOffset.x = 0;
                canvasOffset.y = (viewHeight - zoomScale * canvasHeight) / 2;
            } else {
                zoomScale = landScale;
                canvasOffset.x = (viewWidth - zoomScale * canvasWidth) / 2;
                canvasOffset.y = 0;
            }
        }
    }

    /**
     * zoomScale is the fit-to-view factor and userScale the extra user zoom; their product is the
     * scale used to map touches, test hits and draw, and onDraw clamps that product to the range
     * minZoom to maxZoom.
     */
    float zoomScale = 1;
    float userScale = 1;

    /**
     * onDraw and getCanvasVisibleArea translate the canvas by pan - userScale*(panOrigin -
     * canvasOffset); for example, pan (0,0), panOrigin (0,0), canvasOffset (100,0) and userScale 2
     * give a translation of (200,0).
     */
    PointF pan = new PointF();
    PointF panOrigin = new PointF(0, 0);
    PointF canvasOffset = new PointF(0, 0);
    Context context;
    /**
     * Read in init and updated by onConfigurationChanged; it selects the branch in the
     * touch-mapping methods, in setTranslation and in the rotation check in onDraw.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Size in canvas pixels: first taken from the constructor, then replaced by the stored default
     * in init when one exists, and by the page size of each document loaded.
     */
    int canvasWidth;

    int canvasHeight;
    /**
     * Previous touch point in canvas coordinates while the whole selection is dragged; each move
     * applies only the change since this point.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Selection or insertion rectangle in canvas coordinates; all four set to -1 mean that no
     * rectangle exists.
     */
    private float selectionLeft;
    private float selectionTop;
    private float selectionRight;
    private float selectionBottom;
    /**
     * Set by setTranslation in portrait; when true, onDraw applies rotationAngle even though the
     * orientation is not landscape.
     */
    private boolean rotated;
    private int rotationAngle;
    /**
     * pasteBitmap is the image the caller supplied; scaledPasteBitmap is the copy resized to the
     * current rectangle and drawn while insertion is active.
     */
    private Bitmap pasteBitmap;
    private Bitmap scaledPasteBitmap;
    private int viewHeight;
    private int viewWidth;
    /**
     * Anchor of a new selection drag; later moves extend whichever side of the rectangle the
     * finger is on relative to this point.
     */
    private float startX;
    private float startY;
    /**
     * Fingertip dimension in view pixels; divided by the scale it sizes the symmetry markers and
     * the margins kept around the axis.
     */
    private int fingertipSize;
    private int rotationState;
    private int landscapeRotationState;

    /**
     * Discards any external listener, so no other code can take touch events before onTouchEvent
     * handles them.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setOnTouchListener(OnTouchListener pListener) {
        // ignore
    }

    private boolean selectionEnabled = false;

    // touch zones returned by hitTest
    private static final int HANDLE_NONE = 0;
    private static final int HANDLE_CANVAS = 1;
    private static final int HANDLE_INSIDE_SELECTION = 10;

    private static final int HANDLE_TOP_MIDDLE = 11;
    private static final int HANDLE_BOTTOM_MIDDLE = 12;
    private static final int HANDLE_LEFT_MIDDLE = 13;
    private static final int HANDLE_RIGHT_MIDDLE = 14;

    private static final int HANDLE_TOP_LEFT = 15;
    private static final int HANDLE_TOP_RIGHT = 16;
    private static final int HANDLE_BOTTOM_LEFT = 17;
    private static final int HANDLE_BOTTOM_RIGHT = 18;

    private static final int HANDLE_SURF_SYMMETRY = 102;
    private static final int HANDLE_SURF_CLOSE = 103;

    /**
     * Zone chosen by hitTest on ACTION_DOWN; it can switch to the mirrored handle while a handle
     * is dragged past the opposite edge, and is reset to HANDLE_CANVAS after a move or resize
     * ends.
     */
    private int touchMode;
    private boolean insertionEnabled = false;
    private boolean colorPickerEnabled = false;
    private boolean symmetryEnabled = false;
    private int symmetryMode = SYMMETRY_NONE;
    /**
     * Symmetry axis position in canvas coordinates; -1 once symmetry is fully turned off.
     */
    private float symmetryCenterX;
    private float symmetryCenterY;
    private Drawable symmetryCloseMarker;
    private Drawable symmetryDragMarker;

    /**
     * Top-left corner of the picker target in canvas coordinates; -1 while the picker is off.
     */
    private float colorPickerX;
    private float colorPickerY;
    /**
     * Taken from the target drawable's minimum size, so the target is drawn at its intrinsic size
     * in canvas units.
     */
    private int colorPickerWidth;
    private int colorPickerHeight;
    private Drawable colorPickerTarget;
    private Drawable okayDrawable;
    private SelectionAreaUpdateListener selectionAreaListener;
    private ColorPickerPositionUpdateListener colorPickerListener;
    SDSurfaceTapListener tapListener;

    /**
     * Top-left corner of the okay button in canvas units. drawOkayButton computes it during onDraw
     * and handleTouch reads it, so the tap test uses the position from the last frame drawn.
     */
    private int okayX;
    private int okayY;
    /**
     * Alpha from 0 to 255, used both for the insertion preview and for the bitmap that is finally
     * pasted; setInsertion resets it to 255.
     */
    private int insertAlpha;
    private SymmetryDisableListener symmetryDisableListener;

    public void setSymmetryDisableListener(SymmetryDisableListener listener) {
        this.symmetryDisableListener = listener;
    }

    /**
     * Enabling prepares the engine's picker and centers the target on the canvas. For example, a
     * 1000x800 canvas and a 40x40 target give colorPickerX=500-20=480 and colorPickerY=400-20=380,
     * and (500,400) is reported as the picked point. Disabling puts -1 into both coordinates.
     */
    public void setColorPickerEnabled(boolean enabled,
                                      ColorPickerPositionUpdateListener listener) {
        colorPickerEnabled = enabled;
        modeListener.onColorPickerEnabled(enabled);
        this.colorPickerListener = listener;
        if (colorPickerEnabled) {
            // The engine is prepared before any position is reported, so the first
            // onPositionChanged already has a picker to sample from.
            this.sdCanvas.prepareColorPicker();
            colorPickerX = canvasWidth / 2 - colorPickerWidth / 2;
            colorPickerY = canvasHeight / 2 - colorPickerHeight / 2;
            if (colorPickerListener != null) {
                colorPickerListener.onPositionChanged(colorPickerX + colorPickerWidth / 2, colorPickerY
                        + colorPickerHeight / 2);
            }
        } else {
            colorPickerX = -1;
            colorPickerY = -1;
        }
        invalidate();
    }

    /**
     * While true, move events and symmetry marker changes are ignored; the lock is cleared at the
     * end of handleTouch on the next ACTION_UP.
     */
    boolean touchLocked = false;
    /**
     * When true, loadCanvas creates the preview layer again after a document is opened.
     */
    boolean previewEnabled = false;

    SDCanvas sdCanvas;

    /**
     * Rewrites the event in place into canvas coordinates, then either feeds one of the editing
     * modes or passes it to the engine. onTouchEvent gives it a copy, so these rewrites never
     * reach the framework's own event. setPreviewEvent also calls it while the preview layer is
     * selected.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void handleTouch(MotionEvent event) {
        // The scale detector receives the event before mapping, so pinch gestures are measured in
        // view pixels.
        scaleDetector.onTouchEvent(event);
        float scale = 1;

        // Preview-layer events are already in preview bitmap coordinates, so the offset and scale
        // mapping is skipped for them.
        if (sdCanvas.getLayerManager().getCurrentLayerId() != LAYER_PREVIEW) {
            scale = zoomScale * userScale;
            // Tall canvases use mapTouchLandscape and wide ones mapTouchPortrait; both remove or
            // mirror canvasOffset for the current rotation. For example, in portrait at rotation
            // 0, offset (0,50) and scale 0.5, the view point (100,150) becomes (100,100) and then
            // (200,200) in canvas pixels.
            if (canvasHeight >= canvasWidth)
                mapTouchLandscape(event, scale);
            else
                mapTouchPortrait(event, scale);
            // Dividing by the combined scale after the offset is removed turns view pixels into
            // canvas pixels.
            event.setLocation(event.getX() / scale, event.getY() / scale);
        }

        // handle touch to get selection co-ordinates
        if ((selectionEnabled || insertionEnabled || colorPickerEnabled || symmetryEnabled)
                && sdCanvas.getLayerManager().getCurrentLayerId() != LAYER_PREVIEW) {
            float y = event.getY();
            float x = event.getX();
            // A lift, or a second single-pointer move in a row that did not start on a symmetry
            // marker, ends axis placement. setSymmetryMode(false, ...) hides the guides and gives
            // the engine the axis, and the event then starts a real stroke.
            if ((event.getAction() == MotionEvent.ACTION_UP
                    || (event.getAction() == MotionEvent.ACTION_MOVE && lastEvent != null
                    && lastEvent.getAction() == MotionEvent.ACTION_MOVE && event
                    .getPointerCount() == 1)) && symmetryEnabled && !touchLocked
                    && touchMode == HANDLE_NONE) {
                // allow drawing when symmetry is enabled
                setSymmetryMode(false, symmetryMode);
                tapListener.onSurfaceTapped(0);
                // convert to down event for the brush
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The ACTION_DOWN of this gesture went to hitTest, not to the engine, so the
                    // first move is sent as a down to start the stroke.
                    event.setAction(MotionEvent.ACTION_DOWN);
                }
                // send to engine for drawing
                sdCanvas.handleTouch(event, CanvasConstants.CANVAS_INDEX);
                // forward to the network session
                if (networkManager != null) {
                    networkManager.sendTouchEvent(event);
                }

            } else {

                // On touch-down the zone is decided once for the whole gesture; stylus input
                // halves the radius used to hit the symmetry markers.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchMode = hitTest(x, y, event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS);

                    // While the picker is on, touches only move the target, whatever zone was hit.
                    if (colorPickerEnabled) {
                        updateColorPickerPosition(x, y);
                    } else if (touchMode == HANDLE_INSIDE_SELECTION) {
                        lastTouchX = x;
                        lastTouchY = y;
                    } else if (touchMode == HANDLE_CANVAS && x >= 0 && x <= canvasWidth && y >= 0
                            && y <= canvasHeight) {
                        startX = x;
                        startY = y;

                        selectionLeft = x;
                        selectionTop = y;

                        selectionRight = x + 1;
                        selectionBottom = y + 1;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && !touchLocked) {

                    if (colorPickerEnabled) {
                        updateColorPickerPosition(x, y);
                    } else if (touchMode == HANDLE_CANVAS) {
                        if (x >= 0 && x <= canvasWidth) {
                            if (x < startX) {
                                selectionLeft = x;
                            } else {
                                selectionRight = x;

                            }
                        }
                        if (y >= 0 && y <= canvasHeight) {
                            if (y < startY) {
                                selectionTop = y;

                            } else {
                                selectionBottom = y;

                            }
                        }
                    } else if (touchMode >= HANDLE_TOP_MIDDLE && touchMode <= HANDLE_BOTTOM_RIGHT) {

                        if (touchMode == HANDLE_TOP_MIDDLE) {
                            if (y >= 0 && y <= canvasHeight) {
                                selectionTop = y;
                            }
                            if (selectionTop > selectionBottom) {
                                selectionTop = selectionBottom;
                                selectionBottom = y;
                                touchMode = HANDLE_BOTTOM_MIDDLE;
                            }

                        } else if (touchMode == HANDLE_BOTTOM_MIDDLE) {
                            if (y >= 0 && y <= canvasHeight) {
                                selectionBottom = y;
                            }
                            if (selectionBottom < selectionTop) {
                                selectionBottom = selectionTop;
                                selectionTop = y;
                                touchMode = HANDLE_TOP_MIDDLE;
                            }

                        } else if (touchMode == HANDLE_LEFT_MIDDLE) {
                            if (x >= 0 && x <= canvasWidth) {
                                selectionLeft = x;
                            }
                            if (selectionLeft > selectionRight) {
                                selectionLeft = selectionRight;
                                selectionRight = x;
                                touchMode = HANDLE_RIGHT_MIDDLE;
                            }

                        } else if (touchMode == HANDLE_RIGHT_MIDDLE) {
                            if (x >= 0 && x <= canvasWidth) {
                                selectionRight = x;
                            }

                            if (selectionRight < selectionLeft) {
                                selectionRight = selectionLeft;
                                selectionLeft = x;
                                touchMode = HANDLE_LEFT_MIDDLE;
                            }

                        } else if (touchMode == HANDLE_TOP_LEFT) {
                            if (x >= 0 && x <= canvasWidth) {
                                selectionLeft = x;
                            }
                            if (y >= 0 && y <= canvasHeight) {
                                selectionTop = y;
                            }
                            if (selectionTop > selectionBottom && selectionLeft > selectionRight) {
                                selectionTop = selectionBottom;
                                selectionBottom = y;

                                selectionLeft = selectionRight;
                                selectionRight = x;
                                touchMode = HANDLE_BOTTOM_RIGHT;
                            } else if (selectionTop > selectionBottom) {
                                selectionTop = selectionBottom;
                                selectionBottom = y;
                                touchMode = HANDLE_BOTTOM_LEFT;
                            } else if (selectionLeft > selectionRight) {
                                selectionLeft = selectionRight;
                                selectionRight = x;
                                touchMode = HANDLE_TOP_RIGHT;
                            }

                        } else if (touchMode == HANDLE_TOP_RIGHT) {
                            if (x >= 0 && x <= canvasWidth) {
                                selectionRight = x;
                            }
                            if (y >= 0 && y <= canvasHeight) {
                                selectionTop = y;
                            }
                            if (selectionTop > selectionBottom && selectionRight < selectionLeft) {
                                selectionTop = selectionBottom;
                                selectionBottom = y;

                                selectionRight = selectionLeft;
                                selectionLeft = x;
                                touchMode = HANDLE_BOTTOM_LEFT;
                            } else if (selectionTop > selectionBottom) {
                                selectionTop = selectionBottom;
                                selectionBottom = y;
                                touchMode = HANDLE_BOTTOM_RIGHT;
                            } else if (selectionRight < selectionLeft) {
                                selectionRight = selectionLeft;
                                selectionLeft = x;
                                touchMode = HANDLE_TOP_LEFT;
                            }
                        } else if (touchMode == HANDLE_BOTTOM_LEFT) {
                            if (x >= 0 && x <= canvasWidth) {
                                selectionLeft = x;
                            }
                            if (y >= 0 && y <= canvasHeight) {
                                selectionBottom = y;
                            }


                            if (selectionBottom < selectionTop && selectionLeft > selectionRight) {
                                selectionBottom = selectionTop;
                                selectionTop = y;

                                selectionLeft = selectionRight;
                                selectionRight = x;
                                touchMode = HANDLE_TOP_RIGHT;
                            } else if (selectionBottom < selectionTop) {
                                selectionBottom = selectionTop;
                                selectionTop = y;
                                touchMode = HANDLE_TOP_LEFT;
                            } else if (selectionLeft > selectionRight) {
                                selectionLeft = selectionRight;
                                selectionRight = x;
                                touchMode = HANDLE_BOTTOM_RIGHT;
                            }
                        } else if (touchMode == HANDLE_BOTTOM_RIGHT) {
                            if (x >= 0 && x <= canvasWidth) {
                                selectionRight = x;
                            }
                            if (y >= 0 && y <= canvasHeight) {
                                selectionBottom = y;
                            }

                            if (selectionBottom < selectionTop && selectionRight < selectionLeft) {
                                selectionBottom = selectionTop;
                                selectionTop = y;

                                selectionRight = selectionLeft;
                                selectionLeft = x;
                                touchMode = HANDLE_TOP_LEFT;
                            } else if (selectionBottom < selectionTop) {
                                selectionBottom = selectionTop;
                                selectionTop = y;
                                touchMode = HANDLE_TOP_RIGHT;
                            } else if (selectionRight < selectionLeft) {
                                selectionRight = selectionLeft;
                                selectionLeft = x;
                                touchMode = HANDLE_BOTTOM_LEFT;
                            }
                        }
                    } else if (touchMode == HANDLE_INSIDE_SELECTION) {

                        // An axis moves only if the whole rectangle stays inside the canvas, so
                        // the size never changes. lastTouch is updated either way, so a blocked
                        // step is dropped rather than saved up; with left=10 and dx=-20 the x
                        // position stays put.
                        float dx = x - lastTouchX;
                        float dy = y - lastTouchY;
                        if (selectionLeft + dx >= 0 && selectionRight + dx <= canvasWidth) {
                            selectionLeft += dx;
                            selectionRight += dx;
                        }
                        if (selectionTop + dy >= 0 && selectionBottom + dy <= canvasHeight) {
                            selectionTop += dy;
                            selectionBottom += dy;
                        }
                        lastTouchX = x;
                        lastTouchY = y;
                    } else if (touchMode == HANDLE_SURF_SYMMETRY && !touchLocked) {
                        // The axis follows the finger and is then pulled back inside the visible
                        // area by clampSymmetryCenter.
                        symmetryCenterX = x;
                        symmetryCenterY = y;
                        clampSymmetryCenter();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && colorPickerEnabled
                        && (event.getEventTime() - event.getDownTime()) < 500) {
                    setColorPickerEnabled(false, null);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        && (insertionEnabled
                        && x >= okayX
                        && x <= okayX + okayBtnRadius * 2 / scale
                        && y >= okayY
                        && y <= okayY + okayBtnRadius * 2 / scale
                        && ((event.getEventTime() - event.getDownTime()) < 500))) {

                    // paste the image onto the layer
                    getLayerManager().pasteBitmap(selectionLeft, selectionTop, selectionRight, selectionBottom, withAlpha(pasteBitmap, insertAlpha));

                    tapListener.onSurfaceTapped(0);

                    // The inserted area is sent before toggleInsertion(false) resets the rectangle
                    // to -1, so this order must be kept.
                    if (this.networkManager != null) {
                        this.networkManager
                                .sendInsertedArea(new RectF(selectionLeft, selectionTop, selectionRight, selectionBottom));
                    }

                    // hide the okay button
                    toggleInsertion(false);
                    // hide the insertion selection area
                    selectionAreaListener.pasteAreaCreated(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // a finished move or resize goes back to drawing a new selection
                    if (touchMode == HANDLE_INSIDE_SELECTION
                            || (touchMode >= HANDLE_TOP_MIDDLE && touchMode <= HANDLE_BOTTOM_RIGHT)) {

                        // A plain selection drag also ends here with touchMode still
                        // HANDLE_CANVAS, so the next press can start a new selection.
                        touchMode = HANDLE_CANVAS;

                    } else if (touchMode == HANDLE_SURF_SYMMETRY && !touchLocked) {
                        // Releasing the axis marker clamps once more, in case the last move left
                        // it outside the area.
                        clampSymmetryCenter();
                    } else if (touchMode == HANDLE_SURF_CLOSE && !touchLocked) {
                        // A tap on the close marker turns symmetry off completely: the center is
                        // cleared, the engine goes back to no symmetry and the disable listener is
                        // called.
                        setSymmetryMode(false, SYMMETRY_NONE);
                    }
                }
            }
            // either reset or enable selection
            if (selectionEnabled && ((selectionRight - selectionLeft > 0) || (selectionBottom - selectionTop) > 0)) {
                selectionAreaListener.selectionAreaCreated(true);
            } else {
                selectionAreaListener.selectionAreaCreated(false);
            }

            invalidate();
        } else {
            // handle touch events for non-selection scenarios
            if (sdCanvas.getLayerManager().getCurrentLayerId() != LAYER_PREVIEW) {
                if (this.networkManager != null) {
                    this.networkManager.sendTouchEvent(event);
                }
                touchHandler.onTouchEvent(event);
            }
            // on drawing canvas
            sdCanvas.handleTouch(event, CanvasConstants.CANVAS_INDEX);
            if (event.getAction() == MotionEvent.ACTION_UP
                    && sdCanvas.getLayerManager().getCurrentLayerId() != LAYER_PREVIEW) {
                tapListener.onSurfaceTapped(0);
            }
        }
        // Kept so the next call can tell whether two move events came in a row.
        lastEvent = event;
        if (touchLocked && event.getAction() == MotionEvent.ACTION_UP) {
            touchLocked = false;
        }
    }

    /**
     * Classifies a canvas point in priority order: middle handles, corner handles, inside the
     * selection, the symmetry drag marker, the close marker, then the canvas itself. The threshold
     * is 30 view pixels turned into canvas units, so at scale 0.5 a handle catches points within
     * 60 canvas pixels. Middle handles are tested first, so on a small rectangle they win over
     * corners.
     */
    private int hitTest(float x, float y, boolean isStylus) {
        int hitZone;
        float scale = zoomScale * userScale;

        // touchSize is the radius of the circular marker hit areas in canvas units; it is compared
        // with squared distances, so no square root is needed.
        int touchSize = (int) (context.getResources().getDimension(DimenRes.fingertip_size) / scale);
        int threshold = (int) ((30) / scale);
        // decrease touch size for stylus
        if (isStylus) {
            touchSize /= 2;
        }

        // center of the symmetry drag marker
        Rect bounds = symmetryDragMarker.getBounds();
        int dragX = (bounds.left + bounds.right) / 2;
        int dragY = (bounds.top + bounds.bottom) / 2;
        // center of the symmetry close marker
        bounds = symmetryCloseMarker.getBounds();
        int closeX = (bounds.left + bounds.right) / 2;
        int closeY = (bounds.top + bounds.bottom) / 2;

        // are we close to the top line?
        if (Math.abs(selectionTop - y) < threshold
                && Math.abs(x - (selectionLeft + selectionRight) / 2) < threshold) {
            hitZone = HANDLE_TOP_MIDDLE;
        }
        // close to the bottom line?
        else if (Math.abs(selectionBottom - y) < threshold
                && Math.abs(x - (selectionLeft + selectionRight) / 2) < threshold) {
            hitZone = HANDLE_BOTTOM_MIDDLE;
        }
        // close to the left line?
        else if (Math.abs(selectionLeft - x) < threshold
                && Math.abs(y - (selectionTop + selectionBottom) / 2) < threshold) {
            hitZone = HANDLE_LEFT_MIDDLE;
        }
        // close to the right line?
        else if (Math.abs(selectionRight - x) < threshold
                && Math.abs(y - (selectionTop + selectionBottom) / 2) < threshold) {
            hitZone = HANDLE_RIGHT_MIDDLE;
        }
        // close to the top left corner?
        else if (Math.abs(selectionLeft - x) < threshold && Math.abs(y - selectionTop) < threshold) {
            hitZone = HANDLE_TOP_LEFT;
        }
        // close to the top right corner?
        else if (Math.abs(selectionRight - x) < threshold
                && Math.abs(y - selectionTop) < threshold) {
            hitZone = HANDLE_TOP_RIGHT;
        }
        // close to the bottom left corner?
        else if (Math.abs(selectionLeft - x) < threshold
                && Math.abs(y - selectionBottom) < threshold) {
            hitZone = HANDLE_BOTTOM_LEFT;
        }
        // close to the bottom right corner?
        else if (Math.abs(selectionRight - x) < threshold
                && Math.abs(y - selectionBottom) < threshold) {
            hitZone = HANDLE_BOTTOM_RIGHT;
        } else if (x > selectionLeft && x < selectionRight && y > selectionTop
                && y < selectionBottom) {
            hitZone = HANDLE_INSIDE_SELECTION;
        } else if (symmetryEnabled && (dragX - x) * (dragX - x) + (dragY - y) * (dragY - y) < touchSize * touchSize) {
            hitZone = HANDLE_SURF_SYMMETRY;
        } else if (symmetryEnabled && (closeX - x) * (closeX - x) + (closeY - y) * (closeY - y) < touchSize * touchSize) {
            hitZone = HANDLE_SURF_CLOSE;
        } else if (selectionEnabled) {
            if (!(x < 0 || x > canvasWidth || y < 0 || y > canvasHeight)) {
                hitZone = HANDLE_CANVAS;
            } else {
                hitZone = HANDLE_NONE;

            }
        } else {
            hitZone = HANDLE_NONE;
        }

        return hitZone;
    }

    /**
     * Bounds of the zoom factor that onDraw actually draws with.
     */
    static float minZoom = (float) 0.3;
    static float maxZoom = 10;
    /**
     * onDraw updates its text on every frame and onLayout sets its gravity.
     */
    Toast zoomToast;
    /**
     * Draws the source onto a new transparent ARGB_8888 bitmap of the same size with the paint
     * alpha, so each pixel ends up with its own alpha scaled by pAlpha/255; the source bitmap is
     * not changed.
     */
    private Bitmap withAlpha(Bitmap pBitmap, int pAlpha) {
        Bitmap dst = Bitmap.createBitmap(pBitmap.getWidth(), pBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dst);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(pAlpha);
        canvas.drawBitmap(pBitmap, 0, 0, paint);
        return dst;
    }

    /**
     * Refreshed from the default display in onLayout, loadCanvas and both touch-mapping methods,
     * so each use gets the current rotation.
     */
    int displayRotation;

    // update color picker position
    private void updateColorPickerPosition(float x, float y) {
        // correct position of the color picker
        if (x > 0 && x < canvasWidth) {
            colorPickerX = x - colorPickerWidth / 2;

        }
        if (y > 0 && y < canvasHeight) {
            colorPickerY = y - colorPickerHeight / 2;

        }
        if (colorPickerListener != null) {
            colorPickerListener.onPositionChanged(colorPickerX + colorPickerWidth / 2, colorPickerY
                    + colorPickerHeight / 2);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view size feeds every fit and layout method, so it must be stored before
        // fitToViewport runs.
        viewWidth = right - left;
        viewHeight = bottom - top;
        // fitToViewport runs first and setTranslation may then replace zoomScale and canvasOffset
        // for a rotated display; in portrait at 180 degrees the fitted values are kept.
        fitToViewport();
        displayRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        setTranslation(displayRotation);
        if (changed) {
            // position zoomToast in the upper part of the screen after resize.
            zoomToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0,
                    CanvasConstants.getDisplayMetrics(context).heightPixels - bottom);
            // the size of CanvasSizeDialog is according to the size of the
            // surface

            canvasSizeDialog = new CanvasSizeDialog(context, getWidth(), getHeight());
        }
        // The engine is told about every layout pass, including passes where nothing changed.
        sdCanvas.updateCanvasSize(changed, left, top, right, bottom);

        // make sure to repaint after changes in position
        this.invalidate();
    }

    /**
     * Both listeners are field initializers, so they exist before the constructor calls init and
     * builds the scale and double-tap detectors from them.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new SurfaceGestureListener(this);
    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new SurfaceScaleListener(this);

    /**
     * The size passed here is only a first value: init may replace it with the stored default
     * before the engine is created.
     */
    public SDSurface(Context context, int width, int height, SurfaceModeChangeListener listener) {


        super(context);
        this.context=context;
        this.modeListener = listener;
        this.canvasWidth=width;
        this.canvasHeight=height;

        rotationState = Surface.ROTATION_0;
        landscapeRotationState = Surface.ROTATION_0;
        init();
    }

    /**
     * Initialize surface elements and setup listeners
     */
    private void init() {
        // Orientation is taken at construction, so the first touch mapping and layout use the
        // right branch.
        orientation = context.getResources().getConfiguration().orientation;

        // top left handler selection rectangle correction
        selectionTop = -1;
        selectionBottom = -1;
        selectionLeft = -1;
        selectionRight = -1;

        rotated = false;

        // Must run before the SDCanvas is created, so the engine starts with the stored default
        // size when a row exists.
        getDefaultCanvasSizeFromDB();

        scaleDetector = new ScaleGestureDetector(context, scaleListener);

        // zoomScale is still 1 here, so the first text reads "Zoom: 100%".
        zoomToast = SDMediaUtils.makeToast(context,
                "Zoom: " + (int) (zoomScale * 100) + "%", Toast.LENGTH_SHORT);
        colorPickerTarget = context.getResources().getDrawable(DrawableIds.color_picker_target);
        // Overwrites the shared static defaults with resource dimensions, cut to whole pixels.
        okayBtnRadius = (int) context.getResources()
                .getDimension(DimenRes.insertion_okay_btn_radius);
        diffFromInsertionBottom = (int) context.getResources().getDimension(
                DimenRes.diff_from_insertion_bottom);

        colorPickerWidth = colorPickerTarget.getMinimumWidth();
        colorPickerHeight = colorPickerTarget.getMinimumHeight();
        // okay button shown when inserting images
        okayDrawable = context.getResources().getDrawable(DrawableIds.okay_on_rect);
        // notification listeners
        canvasListener = new CanvasUpdateAdapter(this);

        holderCallback = new SurfaceCallback(this);
        // The engine is built with the settled canvas size and given that size once more right
        // away.
        sdCanvas = new SDCanvas(context, canvasListener, canvasWidth, canvasHeight);
        sdCanvas.setCanvasSize(canvasWidth, canvasHeight);
        setBackgroundColor(Color.GRAY);
        getHolder().addCallback(holderCallback);

        // Double-tap detection wraps the same gesture listener created as a field.
        touchHandler = new SurfaceDoubleTapDetector(this, context, gestureListener);
        fingertipSize = (int) context.getResources().getDimension(DimenRes.fingertip_size);
        symmetryCloseMarker = context.getResources().getDrawable(DrawableIds.symmetry_close_marker);
        symmetryDragMarker = context.getResources().getDrawable(DrawableIds.symmetry_drag_marker);
        }

    boolean surfaceAvailable;

    /**
     * Computes the letterbox fit. A 1000x2000 canvas in a 1080x1920 view gives scaleW 1.08 and
     * scaleH 0.96; 0.96 wins and offset.x=(1080-960)/2=60. Wide canvases are turned 90 degrees in
     * onDraw, so their sides are swapped and offset.x is the right edge of the band: a 2000x1000
     * canvas there gives 0.96 and offset.x=(1080+960)/2=1020.
     */
    final void fitToViewport() {

        if (canvasHeight >= canvasWidth) {
            // default transform values
            float scaleW = (float) viewWidth / (float) canvasWidth;
            float scaleH = (float) viewHeight / (float) canvasHeight;

            if (scaleW < scaleH) {
                zoomScale = scaleW;

                canvasOffset.x = 0;
                canvasOffset.y = (viewHeight - zoomScale * canvasHeight) / 2;

            } else {
                zoomScale = scaleH;
                canvasOffset.x = (viewWidth - zoomScale * canvasWidth) / 2;

                canvasOffset.y = 0;
            }
        } else {
            float scaleW = (float) viewWidth / (float) canvasHeight;
            float scaleH = (float) viewHeight / (float) canvasWidth;
            if (scaleW < scaleH) {
                zoomScale = scaleW;
                canvasOffset.x = viewWidth;
                canvasOffset.y = (viewHeight - zoomScale * canvasWidth) / 2;
            } else {
                zoomScale = scaleH;
                canvasOffset.x = (viewWidth + zoomScale * canvasHeight) / 2;
                canvasOffset.y = 0;
            }

        }
    }

    /**
     * Keeps the axis at least half a fingertip inside the visible area so both markers stay
     * reachable; with visible.left 0, fingertip 80 and scale 1, the smallest x allowed is 40.
     */
    private void clampSymmetryCenter() {
        float scale = zoomScale * userScale;
        Rect visible = getCanvasVisibleArea();
        symmetryCenterX = Math.max(visible.left + fingertipSize / scale / 2, Math.min(visible.right
                - fingertipSize / scale / 2, symmetryCenterX));
        symmetryCenterY = Math.max(visible.top + fingertipSize / scale / 2, Math.min(visible.bottom
                - fingertipSize / scale / 2, symmetryCenterY));
    }

    /**
     * Undoes the draw translation and scale to find the range of canvas pixels on screen, cut to
     * the canvas. For example, translation (-200,0), scale 2, view width 1080 and canvas width
     * 1000 give left=100 and right=min(1000,(1080+200)/2)=640.
     */
    private Rect getCanvasVisibleArea() {
        float scale = zoomScale * userScale;
        PointF centerPoint = new PointF();
        centerPoint.x = pan.x - userScale * (panOrigin.x - canvasOffset.x);
        centerPoint.y = pan.y - userScale * (panOrigin.y - canvasOffset.y);

        int left, top, right, bottom;
        if (canvasHeight >= canvasWidth) {
            left = (int) Math.max(0, -centerPoint.x / scale);
            top = (int) Math.max(0, -centerPoint.y / scale);
            right = (int) Math.min(canvasWidth, (viewWidth - centerPoint.x) / scale);
            bottom = (int) Math.min(canvasHeight, (viewHeight - centerPoint.y) / scale);

        } else {
            left = (int) Math.max(0, -centerPoint.x / scale);
            top = (int) Math.max(0, -centerPoint.y / scale);
            right = (int) Math.min(canvasWidth, (viewWidth - centerPoint.x) / scale);
            bottom = (int) Math.min(canvasHeight, (viewHeight - centerPoint.y) / scale);

        }

        return new Rect(left, top, right, bottom);
    }


    // read the default canvas size from the database
    private void getDefaultCanvasSizeFromDB() {
        Cursor cursor = CanvasSizeProvider.getInstance(context).queryCanvasSizes();

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            canvasWidth = Integer.parseInt(cursor.getString(2));
            canvasHeight = Integer.parseInt(cursor.getString(3));
        }
        cursor.close();
    }

    public int getStorageStatus(String name) {
        return sdCanvas.getStorageStatus(name);
    }

    private SurfaceDoubleTapDetector touchHandler;

    /**
     * Stores the session so later touches and insertions are forwarded to it.
     */
    public NetworkManager connectNetwork(int userId, NetworkConnectivityListener listener) {
        this.networkManager = sdCanvas.createNetworkManager(userId,listener);
        return this.networkManager;
    }

    /**
     * Preview size in pixels from setPreviewEnabled; onDraw fits this size into the view while the
     * preview layer is current.
     */
    private int previewWidth, previewHeight;
    int surfaceWidth;
    int surfaceHeight;

    /**
     * Layout for the portrait-at-90 display, where the canvas is drawn turned 180 degrees, so the
     * offset marks the bottom-right end of the fitted band. For example, a 1000x2000 canvas in a
     * 1080x1920 view uses 0.96, offset.x=(1080+960)/2=1020 and offset.y=1920. Wide canvases total
     * 270 degrees after the extra turn in onDraw, so their origin sits at the left of the band.
     */
    public void layoutRotated180() {
        rotationAngle = 180;
        float scale;
        if (canvasHeight >= canvasWidth) {
            scale = (float) viewWidth / (float) canvasWidth;
            float landScale = (float) viewHeight / (float) canvasHeight;
            if (scale < landScale) {
                zoomScale = scale;
                canvasOffset.x = viewWidth;
                canvasOffset.y = (viewHeight + zoomScale * canvasHeight) / 2;
            } else {
                zoomScale = landScale;
                canvasOffset.x = (viewWidth + zoomScale * canvasWidth) / 2;
                canvasOffset.y = viewHeight;
            }
        } else {
            scale = (float) viewWidth / (float) canvasHeight;
            float landScale = (float) viewHeight / (float) canvasWidth;
            if (scale < landScale) {
                zoomScale = scale;
                canvasOffset.x = 0;
                canvasOffset.y = (viewHeight + zoomScale * canvasWidth) / 2;
            } else {
                zoomScale = landScale;
                canvasOffset.x = (viewWidth - zoomScale * canvasHeight) / 2;
                canvasOffset.y = viewHeight;
            }
        }
    }

    public void setSurfaceSize(int surfaceWidth,int surfaceHeight){
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
    }

    private CanvasSizeDialog canvasSizeDialog;

    /**
     * The size listener is attached after show and relies on the dialog created in onLayout; the
     * chosen size is applied through SurfaceSizeClickListener.
     */
    public void showCanvasSizeDialog(FragmentManager fragmentManager) {
        canvasSizeDialog.show(fragmentManager,
                "canvas_size_dialog");

        // apply the size chosen in the dialog
        canvasSizeDialog.setOnSizeChangeListener(new SurfaceSizeClickListener(this));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the stored orientation changes here; the next layout pass and each touch use it.
        orientation = newConfig.orientation;
    }

    /**
     * Used for tall canvases. In landscape the axes are swapped to match the 270- and 90-degree
     * layouts; in portrait at 90 degrees both axes are mirrored about the offset to match the
     * 180-degree layout. For example, offset (0,850) in landscape at rotation 0 maps the view
     * point (100,800) to (850-800,100)=(50,100) before scaling.
     */
    public void mapTouchLandscape(MotionEvent event, float scale) {

        displayRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){

            switch(displayRotation){
                case Surface.ROTATION_0:
                    event.setLocation((canvasOffset.y-event.getY()),(event.getX()-canvasOffset.x));
                    break;
                case Surface.ROTATION_90:
                    event.setLocation(   (canvasOffset.y- event.getY()),   (event.getX() - canvasOffset.x));
                    break;
                case Surface.ROTATION_180:
                    event.setLocation(   (event.getY()- canvasOffset.y),   (canvasOffset.x - event.getX()));
                    break;
                case Surface.ROTATION_270:
                    event.setLocation(   (event.getY()- canvasOffset.y),   (canvasOffset.x - event.getX()));
                    break;
            }
        }
        else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            switch(displayRotation){
                case Surface.ROTATION_0:
                    event.setLocation((event.getX()-canvasOffset.x),(event.getY()-canvasOffset.y));
                    break;
                case Surface.ROTATION_90:
                    event.setLocation(    canvasOffset.x - event.getX(), canvasOffset.y - event.getY());
                    break;
                case Surface.ROTATION_180:
                    event.setLocation(    (event.getX() - canvasOffset.x),     (event.getY()- canvasOffset.y));
                    break;
                case Surface.ROTATION_270:
                    event.setLocation(    (event.getX() - canvasOffset.x),     (event.getY()- canvasOffset.y));
                    break;
            }
        }
        else {
            event.setLocation(    (event.getX() - canvasOffset.x),     (event.getY()- canvasOffset.y));
        }


    }

    // enable selection
    public void setSelectionEnabled(boolean enable) {
        startX = 0;
        startY = 0;
        selectionEnabled = enable;
        modeListener.onSelectionEnabled(enable);
        // reset the selection area values
        if (selectionLeft != selectionRight || selectionTop != selectionBottom
                || selectionTop != -1) {
            selectionTop = -1;
            selectionBottom = -1;
            selectionLeft = -1;
            selectionRight = -1;
            touchMode = HANDLE_NONE;
            selectionAreaListener.selectionAreaCreated(false);
            invalidate();
        }
    }

    // enable symmetry
    public void setSymmetryMode(boolean enable, int mode) {
        symmetryEnabled = enable;
        symmetryMode = mode;
        if (symmetryEnabled) {

            Rect visible = getCanvasVisibleArea();
            symmetryCenterX = (visible.left + visible.right) / 2;
            symmetryCenterY = (visible.top + visible.bottom) / 2;
            clampSymmetryCenter();
        } else if (!symmetryEnabled && mode != SYMMETRY_NONE) {
            switch (mode) {
                case SYMMETRY_LEFT_RIGHT:
                    // The unused axis is given as 100, the value for an axis at the canvas middle.
                    sdCanvas.setDrawingMode(mode, getSymmetryWidthRatio(), 100);
                    break;
                case SYMMETRY_UPPER_LOWER:
                    sdCanvas.setDrawingMode(mode, 100, getSymmetryHeightRatio());
                    break;
                case SYMMETRY_4QUAD:
                    sdCanvas.setDrawingMode(mode, getSymmetryWidthRatio(), getSymmetryHeightRatio());
                    break;
            }
        } else if (!symmetryEnabled && mode == SYMMETRY_NONE) {
            symmetryCenterX = -1;
            symmetryCenterY = -1;
            touchMode = HANDLE_NONE;
            sdCanvas.setDrawingMode(SYMMETRY_NONE, 100, 100);
            // The listener is called without a null check, so it has to be set before symmetry is
            // fully turned off.
            symmetryDisableListener.disableSelectionButton(true);
        }
        invalidate();
    }

    private int getSymmetryHeightRatio() {
        // Gives the axis as a percentage of half the canvas, so a centered axis is 100; a center
        // of 200 on an 800-high canvas gives 50, and the cast drops any fraction.
        return (int) (100.0f * symmetryCenterY * 2.0f / canvasHeight);
    }

    private int getSymmetryWidthRatio() {
        return (int) (100.0f * symmetryCenterX * 2.0f / canvasWidth);
    }

    // enable insertion
    public void setInsertion(boolean enable, Bitmap imageBitmap) {
        insertAlpha = 255;
        insertionEnabled = enable && imageBitmap != null;
        modeListener.onInsertionEnabled(insertionEnabled);
        // position the inserted image
        if (enable && imageBitmap != null) {

            selectionLeft = 0;
            selectionTop = 0;

            pasteBitmap = imageBitmap;

            // center the image if it fits, otherwise scale it down to fit the canvas
            if (pasteBitmap.getWidth() <= canvasWidth && pasteBitmap.getHeight() <= canvasHeight) {

                selectionLeft = (canvasWidth / 2.0f) - (pasteBitmap.getWidth() / 2.0f);
                selectionTop = (canvasHeight / 2.0f) - (pasteBitmap.getHeight() / 2.0f);
                if (selectionLeft < 0) {
                    selectionLeft = 0;
                }
                if (selectionTop < 0) {
                    selectionTop = 0;
                }
                selectionRight = selectionLeft + pasteBitmap.getWidth();

                selectionBottom = selectionTop + pasteBitmap.getHeight();

            } else {
                float scaleW = (float) canvasWidth / (float) pasteBitmap.getWidth();

                float scaleH = (float) canvasHeight / (float) pasteBitmap.getHeight();

                if(scaleW<scaleH)
                    scaleH=scaleW;
                else
                    scaleW=scaleH;

                selectionLeft = (canvasWidth / 2.0f) - (pasteBitmap.getWidth() * scaleW / 2);
                // scaleW and scaleH are equal at this point, so using scaleW on both axes keeps
                // the image's aspect ratio.
                selectionTop = (canvasHeight / 2.0f) - (pasteBitmap.getHeight() * scaleW / 2);

                if (selectionLeft < 0) {
                    selectionLeft = 0;
                }
                if (selectionTop < 0) {
                    selectionTop = 0;
                }

                selectionRight = selectionLeft + pasteBitmap.getWidth() * scaleW;

                selectionBottom = selectionTop + pasteBitmap.getHeight() * scaleW;
            }

            // The scaled copy matches the rectangle exactly and is what onDraw shows until a
            // handle is dragged.
            scaledPasteBitmap = Bitmap.createScaledBitmap(pasteBitmap,
                    (int) (selectionRight - selectionLeft),
                    (int) (selectionBottom - selectionTop), true);

            selectionAreaListener.pasteAreaCreated(true);
        } else {
            // reset pasting area
            selectionTop = -1;
            selectionBottom = -1;
            selectionLeft = -1;
            selectionRight = -1;
            touchMode = HANDLE_NONE;
            // recycle any remaining bitmaps
            if (scaledPasteBitmap != null && !scaledPasteBitmap.isRecycled()) {
                scaledPasteBitmap.recycle();
                scaledPasteBitmap = null;
            }
            pasteBitmap = null;
        }
        invalidate();
    }

    public boolean loadCanvas(String documentId, int restoreInfo) {
        boolean success = sdCanvas.openDocument(documentId,restoreInfo);
        if (success) {

            // The page size of the opened document replaces the current canvas size, so the fit,
            // rotation and engine size are all redone in this order.
            canvasWidth = sdCanvas.getDocumentInfo().mPageWidth;
            canvasHeight = sdCanvas.getDocumentInfo().mPageHeight;
            fitToViewport();
            displayRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            setTranslation(displayRotation);
            sdCanvas.setCanvasSize(canvasWidth,canvasHeight);

            sdCanvas.getLayerManager().notifyAllLayerRemoval();
            if (previewEnabled) {
                // Layers were just reported as removed, so the preview layer has to be created
                // again for preview mode.
                sdCanvas.getLayerManager().createPreviewLayer();
            }

            // postInvalidate is used because, unlike invalidate, it may be called from a thread
            // other than the UI thread.
            postInvalidate();
        } else {
            success = false;
        }


        return success;
    }

    public boolean saveProject(String projectName, String savePath) {

        return sdCanvas.copyDocument(projectName,savePath);
    }

    public boolean saveImage(String pictureName, String pictureDirectoryPath, int fileType) {
        return saveImageFile(pictureName, pictureDirectoryPath, fileType, 100);
    }

    /**
     * Builds the path as directory + "/" + name + extension: type 1 gives .jpg, 2 .png and 3 .bmp,
     * and any other type gets .jpg while the type number itself is passed on unchanged. For
     * example, ("art","pics",2) exports to "pics/art.png".
     */
    public boolean saveImageFile(String pictureName, String pictureDirectoryPath, int fileType, int quality) {
        boolean success;
        switch (fileType) {
            case 1:
                success = sdCanvas.exportSignature(pictureDirectoryPath + "/"
                        + pictureName + ".jpg", fileType, quality);
                break;
            case 2:
                success = sdCanvas.exportSignature(pictureDirectoryPath + "/"
                        + pictureName + ".png", fileType, quality);
                break;
            case 3:
                success = sdCanvas.exportSignature(pictureDirectoryPath + "/"
                        + pictureName + ".bmp", fileType, quality);
                break;
            default:
                success = sdCanvas.exportSignature(pictureDirectoryPath + "/"
                        + pictureName + ".jpg", fileType, quality);
        }
        return success;
    }
    /**
     * Layout for the canvas drawn turned 90 degrees, with the origin on the right edge. For
     * example, a 1000x2000 canvas in a 1920x1080 view uses min(1920/2000,1080/1000)=0.96,
     * offset.x=1920 and offset.y=(1080-960)/2=60. Wide canvases total 180 degrees after the extra
     * turn in onDraw, so their origin sits at the bottom-right.
     */
    public void layoutRotated90() {
        rotationAngle = 90;

        float scaleW;
        if (canvasHeight >= canvasWidth) {
            scaleW = (float) viewWidth / (float) canvasHeight;
            float scaleH = (float) viewHeight / (float) canvasWidth;
            if (scaleW < scaleH) {
                zoomScale = scaleW;
                canvasOffset.x = viewWidth;
                canvasOffset.y = (viewHeight - zoomScale * canvasWidth) / 2;
            } else {
                zoomScale = scaleH;
                canvasOffset.x = viewWidth - (viewWidth - zoomScale * canvasHeight) / 2;
                canvasOffset.y = 0;
            }
        } else {
            scaleW = (float) viewWidth / (float) canvasWidth;
            float scaleH = (float) viewHeight / (float) canvasHeight;
            if (scaleW < scaleH) {
                zoomScale = scaleW;
                canvasOffset.x = viewWidth;
                canvasOffset.y = viewHeight - (viewHeight - zoomScale * canvasHeight) / 2;
            } else {
                zoomScale = scaleH;
                canvasOffset.x = viewWidth - (viewWidth - zoomScale * canvasWidth) / 2;
                canvasOffset.y = viewHeight;
            }
        }
    }

    /**
     * x and y are canvas pixels; the engine reads the pixel color.
     */
    public int getColorAt(int x, int y) {
        return sdCanvas.getPixelColor(x, y);
    }

    /**
     * Used for wide canvases, which onDraw turns 90 degrees, so in portrait the axes are swapped.
     * With the fitToViewport example (offset (1020,0), scale 0.96), the view point (1000,96)
     * becomes (96,1020-1000)=(96,20) and then about (100,20.8) after handleTouch divides by the
     * scale.
     */
    public void mapTouchPortrait(MotionEvent event, float scale) {

        displayRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){

            switch(displayRotation){
                case Surface.ROTATION_0:
                    event.setLocation((event.getX()-canvasOffset.x),(event.getY()-canvasOffset.y));
                    break;
                case Surface.ROTATION_90:
                    event.setLocation(   (event.getX() - canvasOffset.x),     (event.getY()- canvasOffset.y));
                    break;
                case Surface.ROTATION_180:
                    event.setLocation(    canvasOffset.x - event.getX(), canvasOffset.y - event.getY());
                    break;
                case Surface.ROTATION_270:
                    event.setLocation(   canvasOffset.x - event.getX(), canvasOffset.y - event.getY());
                    break;
            }
        }
        else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            switch(displayRotation){
                case Surface.ROTATION_0:
                    event.setLocation(    (event.getY()- canvasOffset.y),   (canvasOffset.x - event.getX()));
                    break;
                case Surface.ROTATION_90:
                    event.setLocation(   (canvasOffset.y- event.getY()),   (event.getX() - canvasOffset.x));
                    break;
                case Surface.ROTATION_180:
                    event.setLocation(    (event.getY()- canvasOffset.y),   (canvasOffset.x - event.getX()));
                    break;
                case Surface.ROTATION_270:
                    event.setLocation(    (event.getY()- canvasOffset.y),   (canvasOffset.x - event.getX()));
                    break;
            }
        }
        else {
            event.setLocation(    (event.getY()- canvasOffset.y),   (canvasOffset.x - event.getX()));
        }



    }

    /**
     * Null until connectNetwork; while it is set, touches and inserted areas are forwarded to it.
     */
    private NetworkManager networkManager;
    private MotionEvent lastEvent;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // work on a copy of the event
        MotionEvent eventCopy = MotionEvent.obtain(event);
        // The tap listener sees the raw action before any handling, so setSurfaceTapListener must
        // be called before the first touch.
        tapListener.onSurfaceTouched(0, event.getAction(), false);
        handleTouch(eventCopy);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Re-enables insertion with the image that is still held, or turns insertion off when none is
     * held.
     */
    public void toggleInsertion(boolean insert) {

        if (insert && pasteBitmap != null) {
            setInsertion(insert, pasteBitmap);
        } else {
            setInsertion(insert, null);
        }

    }

    public boolean deleteDocument(String name) {

        return sdCanvas.removeDocument(name);
    }

    /**
     * Puts the button centered below the selection in canvas units. With radius 50, offset 65 and
     * scale 0.5 (200 wide, 130 gap) and a selection 100..500 wide ending at 700, it lands at
     * (200,730). If it would cross the canvas bottom it moves up inside the rectangle; if the
     * selection is narrower than the button, it moves above the top.
     */
    private void drawOkayButton(Canvas canvas, float scale, Paint paint) {
        float radiusScaled = okayBtnRadius / scale;
        float diffFromInsertionBottomScaled = diffFromInsertionBottom / scale;

        // draw the the okay button
        okayX = (int) ((selectionLeft + selectionRight) / 2 - radiusScaled);
        okayY = (int) (selectionBottom - radiusScaled + diffFromInsertionBottomScaled);

        // make sure that the okay button is visible
        if (okayY + radiusScaled * 2 > canvasHeight) {
            okayY = (int) (selectionBottom - radiusScaled - diffFromInsertionBottomScaled);

            if (okayX < selectionLeft) {
                okayY = (int) (selectionTop - (diffFromInsertionBottomScaled * 2));
            }

        }

        okayDrawable.setBounds(okayX, okayY, (int) (okayX + 2 * radiusScaled),
                (int) (2 * radiusScaled + okayY));

        okayDrawable.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The engine is freed when the view leaves the window; using the surface after that needs
        // a new instance.
        if (sdCanvas != null) {
            sdCanvas.release();
        }
    }

    /**
     * set alpha for the insertion selected area
     *
     * @param alpha alpha value of the selected area
     */
    public void setInsertAlpha(int alpha) {
        // Takes effect on the next frame and on the bitmap pasted when the okay button is tapped.
        insertAlpha = alpha;
        invalidate();
    }

    /**
     * Clears the dash left by the rectangle outline so the handles come out as solid circles, and
     * leaves the paint in stroke mode.
     */
    private void drawHandle(Canvas canvas, float x, float y, float radius, Paint paint) {

        // clear dash before drawing handle circles
        paint.setPathEffect(null);
        // fill white circle for the handle
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius, paint);
        // draw circle stroke in grey color
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffa7a9ab);
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * Transforms are applied in the order translate, turn wide canvases 90 degrees, turn by
     * rotationAngle in landscape or when rotated, then scale; everything drawn afterwards uses
     * canvas coordinates. For a preview, a 1000x500 view and a 400x400 preview give 1.25, shifted
     * right by (1000-500)/2=250.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        float scale = 1;



        if (sdCanvas.getLayerManager().getCurrentLayerId() == LAYER_PREVIEW) {
            scale = (float) viewWidth / (float) previewWidth;

            float landScale = (float) viewHeight / (float) previewHeight;

            if (scale < landScale) {
                if (viewHeight > previewHeight * scale) {
                    canvas.translate(0, (viewHeight - previewHeight * scale) / 2);
                }

                canvas.scale(scale, scale);
            } else {
                if (viewWidth > previewWidth * landScale) {
                    canvas.translate((viewWidth - previewWidth * landScale) / 2, 0);
                }


                canvas.scale(landScale, landScale);
                scale = landScale;
            }
        } else {

            scale = zoomScale * userScale;
            // Clamping here changes only what is drawn and shown in the toast, not the scale used
            // to map touches.
            scale = Math.max(minZoom, Math.min(scale, maxZoom));

            zoomToast.setText("Zoom: " + ((int) (scale * 100)) + "%");

            canvas.translate(pan.x - userScale * (panOrigin.x - canvasOffset.x),
                    pan.y - userScale * (panOrigin.y - canvasOffset.y));
                if (canvasWidth > canvasHeight) {
                    canvas.rotate(90);
                }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE || rotated) {
                    canvas.rotate(rotationAngle);
                }
            canvas.scale(scale, scale);
        }
        // The engine draws the full canvas rectangle under the current transform.
        sdCanvas.drawCanvas(canvas,new RectF(0, 0, canvasWidth, canvasHeight));

        // Without selection or insertion, the picker target is drawn if it is on; otherwise the
        // symmetry guides are drawn.
        if (!(selectionEnabled || insertionEnabled)) {

            if (colorPickerEnabled) {
                colorPickerTarget.setBounds((int) colorPickerX, (int) colorPickerY,
                        (int) (colorPickerX + colorPickerWidth),
                        (int) (colorPickerY + colorPickerHeight));
                colorPickerTarget.draw(canvas);
            } else if (symmetryEnabled) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(0xffa7a9ab);
                // Line width and dash lengths are divided by the scale, so on screen they stay
                // about 4 pixels wide with 20 and 10 pixel dashes at any zoom.
                paint.setStrokeWidth(2f * 2 / scale);
                paint.setStyle(Paint.Style.STROKE);
                paint.setPathEffect(new DashPathEffect(
                        new float[]{1 * 20 / scale, 1 * 10 / scale}, 0));

                Rect visible = getCanvasVisibleArea();
                float cx = symmetryCenterX;
                float cy = symmetryCenterY;
                Path path;
                switch (symmetryMode) {
                    case SYMMETRY_LEFT_RIGHT:

                        // draw vertical line
                        path = new Path();

                        // Guide lines stop a quarter fingertip short of the visible edges, and the
                        // markers are one fingertip wide on screen.
                        path.moveTo(cx, visible.top + fingertipSize / 4 / scale);

                        path.lineTo(cx, visible.bottom - fingertipSize / 4 / scale);
                        canvas.drawPath(path, paint);

                        // draw the symmetry close marker
                        symmetryCloseMarker.setBounds((int) (cx - fingertipSize / 2 / scale),
                                visible.top,
                                (int) (cx + fingertipSize / 2 / scale), (int) (visible.top + fingertipSize
                                / scale));

                        // draw the symmetry drag marker
                        symmetryDragMarker.setBounds((int) (cx - fingertipSize / 2 / scale),
                                (int) (visible.bottom - fingertipSize / scale),
                                (int) (cx + fingertipSize / 2 / scale), visible.bottom);

                        symmetryCloseMarker.draw(canvas);
                        symmetryDragMarker.draw(canvas);
                        break;
                    case SYMMETRY_UPPER_LOWER:
                        // draw Horizontal line
                        path = new Path();

                        path.moveTo(visible.left + fingertipSize / 4 / scale, cy);
                        path.lineTo(visible.right - fingertipSize / 4 / scale, cy);
                        canvas.drawPath(path, paint);

                        // draw the symmetry close marker
                        symmetryCloseMarker.setBounds(visible.left, (int) (cy - fingertipSize / 2
                                        / scale),
                                (int) (visible.left + fingertipSize / scale), (int) (cy + fingertipSize
                                / 2 / scale));

                        // draw the symmetry drag marker
                        symmetryDragMarker
                                .setBounds(
                                        (int) (visible.right - fingertipSize / scale),
                                        (int) (cy - fingertipSize / 2
                                                / scale), visible.right, (int) (cy + fingertipSize / 2
                                                / scale));
                        symmetryCloseMarker.draw(canvas);
                        symmetryDragMarker.draw(canvas);
                        break;
                    case SYMMETRY_4QUAD:
                        path = new Path();

                        path.moveTo(cx, visible.top + fingertipSize / 4 / scale);

                        path.lineTo(cx, visible.bottom - fingertipSize / 4 / scale);
                        canvas.drawPath(path, paint);

                        // draw Horizontal line
                        path = new Path();

                        path.moveTo(visible.left + fingertipSize / 4 / scale, cy);
                        path.lineTo(visible.right - fingertipSize / 4 / scale, cy);
                        canvas.drawPath(path, paint);

                        // draw the symmetry close marker
                        symmetryCloseMarker.setBounds((int) (cx - fingertipSize / 2 / scale),
                                (visible.top),
                                (int) (cx + fingertipSize / 2 / scale), (int) (visible.top + fingertipSize
                                / scale));

                        // draw the drag marker at the crossing of both axes
                        symmetryDragMarker.setBounds((int) (cx - fingertipSize / 2 / scale),
                                (int) (cy - fingertipSize / 2 / scale),
                                (int) (cx + fingertipSize / 2 / scale), (int) (cy + fingertipSize
                                / 2 / scale));

                        symmetryCloseMarker.draw(canvas);
                        symmetryDragMarker.draw(canvas);
                        break;
                }

            }

        } else {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            if (insertionEnabled) {
                // redraw the new scaled image
                if (touchMode >= HANDLE_TOP_MIDDLE && touchMode <= HANDLE_BOTTOM_RIGHT) {
                    // While a handle is dragged the scaled copy is made again for each frame; each
                    // side is at least 1, since Bitmap creation rejects sizes of zero.
                    int scaledWidth = (int) Math.abs(selectionRight - selectionLeft);
                    int scaledHeight = (int) Math.abs(selectionBottom - selectionTop);

                    if (scaledWidth == 0) {
                        scaledWidth = 1;
                    }
                    if (scaledHeight == 0) {
                        scaledHeight = 1;
                    }

                    scaledPasteBitmap = Bitmap
                            .createScaledBitmap(pasteBitmap, scaledWidth, scaledHeight, true);
                    int prevAlpha = paint.getAlpha();
                    paint.setAlpha(insertAlpha);
                    canvas.drawBitmap(scaledPasteBitmap, selectionLeft, selectionTop, paint);
                    paint.setAlpha(prevAlpha);

                } else {

                    // draw the pasted image in the selected area
                    int prevAlpha = paint.getAlpha();
                    paint.setAlpha(insertAlpha);
                    canvas.drawBitmap(scaledPasteBitmap, selectionLeft, selectionTop, paint);
                    paint.setAlpha(prevAlpha);
                }

                // Makes the rectangle match the bitmap's whole-pixel size, keeping the edge
                // opposite the dragged handle fixed; for example, left 10.4 and right 210.9 give
                // width 200, so right becomes 210.4.
                switch (touchMode) {
                    case HANDLE_LEFT_MIDDLE:
                    case HANDLE_TOP_LEFT:
                    case HANDLE_BOTTOM_LEFT:
                        selectionLeft = selectionRight - scaledPasteBitmap.getWidth();
                        break;
                    default:
                        selectionRight = selectionLeft + scaledPasteBitmap.getWidth();
                        break;
                }

                switch (touchMode) {
                    case HANDLE_TOP_MIDDLE:
                    case HANDLE_TOP_LEFT:
                    case HANDLE_TOP_RIGHT:
                        selectionTop = selectionBottom - scaledPasteBitmap.getHeight();
                        break;
                    default:
                        selectionBottom = selectionTop + scaledPasteBitmap.getHeight();
                        break;
                }

                // draw the okay button after the selected image
                drawOkayButton(canvas, scale, paint);
            }

            // The dashed outline and eight handles are drawn for both selection and insertion; a
            // handle radius of 10/scale gives 10 screen pixels.
            paint.setColor(0xffa7a9ab);
            paint.setStrokeWidth(2f * 2 / scale);
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(new DashPathEffect(new float[]{1 * 20 / scale, 1 * 10 / scale},
                    0));

            // draw the selected image area
            canvas.drawRect(selectionLeft, selectionTop, selectionRight, selectionBottom, paint);

            // draw handles
            drawHandle(canvas, selectionLeft, selectionTop, 10 / scale, paint);
            drawHandle(canvas, selectionLeft, selectionBottom, 10 / scale, paint);
            drawHandle(canvas, selectionRight, selectionTop, 10 / scale, paint);
            drawHandle(canvas, selectionRight, selectionBottom, 10 / scale, paint);
            drawHandle(canvas, (selectionLeft + selectionRight) / 2, selectionTop, 10 / scale,
                    paint);
            drawHandle(canvas, (selectionLeft + selectionRight) / 2, selectionBottom, 10 / scale,
                    paint);
            drawHandle(canvas, selectionLeft, (selectionTop + selectionBottom) / 2, 10 / scale,
                    paint);
            drawHandle(canvas, selectionRight, (selectionTop + selectionBottom) / 2, 10 / scale,
                    paint);
        }
        canvas.restore();

    }

    public void setSelectionAreaUpdateListener(SelectionAreaUpdateListener parent) {
        this.selectionAreaListener = parent;
    }

    public void setSurfaceTapListener(SDSurfaceTapListener listener) {
        // The engine gets the same listener, so both report taps to one place.
        this.tapListener = listener;
        this.sdCanvas.setTapListener(tapListener);
    }

    /**
     * Replays the given touch events on the preview layer.
     *
     * @param events
     */
    public void setPreviewEvent(List events) {


        // Switches to the preview layer so handleTouch skips coordinate mapping, and switches back
        // to the saved layer at the end.
        int restoreLayer = sdCanvas.getLayerManager().getCurrentLayerId();
        sdCanvas.getLayerManager().selectLayer(LAYER_PREVIEW);
        sdCanvas.getLayerManager().getPreviewLayer().clearBitmap();
        // Category 631 does not replay the given events: it draws an outline and sends one
        // synthetic tap to the middle of it.
        if (CanvasConstants.getToolCategory(this.getToolManager().getCurrentToolType()) == 631) {
            Paint paint = new Paint();
            // Inverting the tool color and forcing full alpha gives an opaque contrasting outline;
            // 0xFF00FF00 becomes 0xFFFF00FF.
            paint.setColor(~sdCanvas.getToolManager().getColor() | 0xFF000000);
            paint.setStrokeWidth(4);
            paint.setStyle(Paint.Style.STROKE);

            Canvas painter = new Canvas(sdCanvas.getLayerManager().getPreviewLayer().getBitmap());
            long timeStamp = SystemClock.uptimeMillis();
            int margin, top, left, bottom, right;
            // The rectangle covers the middle half of the preview bitmap; a 400x400 bitmap gives
            // 100..300 on both axes.
            top = painter.getHeight() / 4;
            left = painter.getWidth() / 4;
            right = 3 * left;
            bottom = 3 * top;
            margin = 8;
            RectF circleRect = new RectF(left, top, right, bottom);
            painter.drawRoundRect(circleRect, margin, margin, paint);

            MotionEvent touch=MotionEvent.obtain(timeStamp, timeStamp, MotionEvent.ACTION_DOWN,
                    (left + right) / 2, (top + bottom) / 2, 0);
            sdCanvas.handleTouch(touch, CanvasConstants.CANVAS_INDEX);
            touch = MotionEvent.obtain(timeStamp, timeStamp + 1, MotionEvent.ACTION_UP,
                    (left + right) / 2, (top + bottom) / 2, 0);
            sdCanvas.handleTouch(touch, CanvasConstants.CANVAS_INDEX);
        } else {
            // For category 251 the events are replayed once, the layer is then filled dark gray,
            // and the general loop below replays them again on top.
            if (CanvasConstants.getToolCategory(sdCanvas.getToolManager().getCurrentToolType()) == 251) {

                Iterator i = events.iterator();
                MotionEvent event;
                while (i.hasNext()) {
                    event = (MotionEvent) i.next();
                    handleTouch(event);
                }
                sdCanvas.getLayerManager().getPreviewLayer().clearBitmap();
                sdCanvas.getLayerManager().getPreviewLayer().getBitmap().eraseColor(Color.DKGRAY);
            } else if (CanvasConstants.getToolCategory(this.getToolManager().getCurrentToolType()) == 641) {
                Paint extraPaint;
                Canvas canvas = new Canvas(sdCanvas.getLayerManager().getPreviewLayer().getBitmap());
                int rectTop = canvas.getHeight() / 8;
                int rectLeft = canvas.getWidth() / 8;
                extraPaint = new Paint();
                extraPaint.setColor(Color.RED);
                canvas.drawRoundRect(new RectF(rectLeft, rectTop, rectLeft * 3, rectTop * 6), 4, 4, extraPaint);
                extraPaint.setColor(Color.GREEN);
                canvas.drawRoundRect(new RectF(rectLeft * 3, rectTop, rectLeft * 5, rectTop * 6), 4, 4, extraPaint);
                extraPaint.setColor(Color.BLUE);
                canvas.drawRoundRect(new RectF(rectLeft * 5, rectTop, rectLeft * 7, rectTop * 6), 4, 4, extraPaint);
            }

            Iterator i = events.iterator();
            MotionEvent event;
            while (i.hasNext()) {
                event = (MotionEvent) i.next();
                handleTouch(event);
            }
        }
        // Restoring the saved layer makes later user touches go through coordinate mapping and
        // reach the drawing layer again.
        sdCanvas.getLayerManager().selectLayer(restoreLayer);
    }

    public boolean isInsertionEnabled(){
        return insertionEnabled;
    }

    // lay out the canvas for the given display rotation
    public void setTranslation(int displayRotation) {
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            switch(displayRotation){
                case Surface.ROTATION_0:
                    this.layoutRotated270();
                    rotationState = Surface.ROTATION_0;
                    break;

                case Surface.ROTATION_90:
                    this.layoutRotated270();
                    landscapeRotationState = Surface.ROTATION_90;
                    break;

                case Surface.ROTATION_180:
                    this.layoutRotated90();
                    rotationState = Surface.ROTATION_180;
                    break;

                case Surface.ROTATION_270:
                    this.layoutRotated90();
                    landscapeRotationState = Surface.ROTATION_270;
                    break;
            }
        }
        //portrait
        else{
            switch (displayRotation) {
                case Surface.ROTATION_0:
                    fitToViewport();
                    rotated = false;
                    break;
                case Surface.ROTATION_90:
                    rotated = true;
                    this.layoutRotated180();
                    rotationState = Surface.ROTATION_90;
                    break;
                case Surface.ROTATION_180:
                    rotated = false;
                    break;
                case Surface.ROTATION_270:
                    this.fitToViewport();
                    rotated = false;
                    rotationState = Surface.ROTATION_270;
                    break;
            }

        }
    }

    public void flush() {
        sdCanvas.flush();

    }
    public NetworkManager stopNetworkManager() {
        // The field takes whatever the engine returns, and that decides whether touches are still
        // forwarded.
        networkManager = sdCanvas.stopNetworkManager();
        return networkManager;
    }

    public SDHistoryManager getHistoryManager() {
        return this.sdCanvas.getHistoryManager();

    }

    public boolean isTouchHandled() {
        return this.sdCanvas.isTouchHandled();
    }

    public boolean isEmptyDocument() {
        return this.sdCanvas.isEmptyDocument();
    }

    public SDLayerManager getLayerManager() {
        return this.sdCanvas.getLayerManager();
    }

    public NetworkManager getNetworkManager() {
        // Returns the engine's current session, which is not read from the networkManager field.
        return this.sdCanvas.getNetworkManager();
    }

    public float[] getSelectionArea() {

        // A new array on each call in left, top, right, bottom order; all -1 when there is no
        // rectangle.
        float arr[]=
        {selectionLeft,selectionTop,selectionRight,selectionBottom};
        return arr;
    }

    public SDStorageManager getStorageManager() {
        return this.sdCanvas.getStorageManager();
    }

    public ToolManager getToolManager() {
        return this.sdCanvas.getToolManager();
    }

    public SDTraceManager getTraceManager() {
        return this.sdCanvas.getTraceManager();
    }

    /**
     * Shows the symmetry guides again if a symmetry mode is set.
     */
    public void enableSymmetry() {
        // Shows the guides again at the last axis position without telling the engine; the next
        // drawing touch passes the axis on again through setSymmetryMode.
        if (symmetryMode != SYMMETRY_NONE) {
            symmetryEnabled = true;
        }
        invalidate();

    }


    public void setOnTraceColorPickListener(OnTraceColorPickListener listener) {
        sdCanvas.setTraceColorPickListener(listener);
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        // The preview size comes from resources in pixels and is zeroed when preview is off;
        // onDraw uses it only while the preview layer is current.
        this.previewEnabled = previewEnabled;
        if(this.previewEnabled){
            previewWidth = (int) context.getResources().getDimension(DimenRes.preview_width);
            previewHeight = (int) context.getResources().getDimension(DimenRes.preview_height);
        }
        else{
            previewWidth = 0;
            previewHeight = 0;
        }

    }

    public boolean hasUnsavedChanges()
    {
        return sdCanvas.hasUnsavedChanges();
    }

    /**
     * Built in init from scaleListener and fed every event at the start of handleTouch.
     */
    private ScaleGestureDetector scaleDetector;

    /**
     * onSurfaceTouched gets each raw event with layer 0 and handled false; onSurfaceTapped(0)
     * follows lifts, commits and symmetry hand-offs.
     */
    public interface SDSurfaceTapListener {
        public boolean onSurfaceTouched(int layer, int action,boolean handled);

        public boolean onSurfaceTapped(int id);
    }

    /**
     * Called with the new state each time one of these modes is switched.
     */
    public interface SurfaceModeChangeListener {
        void onSelectionEnabled(boolean enabled);
        void onInsertionEnabled(boolean enabled);
        void onColorPickerEnabled(boolean enabled);
    }

    /**
     * selectionAreaCreated follows every editing-mode event; pasteAreaCreated is true when an
     * image is placed and false once it is pasted.
     */
    public interface SelectionAreaUpdateListener {
        public void selectionAreaCreated(boolean created);

        public void pasteAreaCreated(boolean created);
    }

    public interface ColorPickerPositionUpdateListener {
        /**
         * Receives the target center in canvas pixels.
         */
        public void onPositionChanged(float x, float y);
    }

    public interface SymmetryDisableListener {
        /**
         * Called with true when symmetry is fully turned off.
         */
        public void disableSelectionButton(boolean disable);
    }

}
