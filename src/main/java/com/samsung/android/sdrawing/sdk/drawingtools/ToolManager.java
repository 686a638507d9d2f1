/*
 * Creates drawing tools by numeric type, keeps each created tool in toolMap under that type, and
 * forwards the chosen tool, its settings, the color and the draw type to a native core through
 * per-session native calls. initTool is the entry point. For a type not yet in the map it builds a
 * matching ToolSettingInfo, often from decoded drawable bitmaps, and hands it to createTool, which
 * registers the tool only when core_setupTool returns 1. For a known type it calls switchTool.
 * toolId, colorValue, drawType and the tool size are Java-side copies of the last values passed
 * in, and errors are recorded through ErrorMessages.setLastError codes.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.samsung.android.sdrawing.sdk.ColorResources;
import com.samsung.android.sdrawing.sdk.DrawableIds;
import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;
import com.samsung.android.sdrawing.sdk.utils.ErrorMessages;

import java.util.HashMap;

public class ToolManager {

    /**
     * Tag for the Log.e calls in setToolInfo and createTool; getSimpleName gives the class name
     * without its package.
     */
    private static final String logTag = ToolManager.class.getSimpleName();

    /**
     * Last value given to setColor, stored before the core call, so it changes even when
     * core_setColorInfo returns false; with the no-argument constructor no color is set and it
     * stays 0.
     */
    private int colorValue;
    /**
     * Source of Resources for every drawable decode in initTool. It is null only after the
     * no-argument constructor, and then the only types that avoid a NullPointerException are those
     * that decode nothing (107, 151, 251, 252, 601, 621, 631) plus 211, which checks for null.
     */
    private Context context = null;
    /**
     * Last type that initTool finished with or that setToolInfo was called for; it can differ
     * from currentToolType.
     */
    private int toolId;
    /**
     * Last height from setToolSize or applySettings; no method shown here sends it to the core, so
     * it is only read back through getToolHeight.
     */
    private float toolHeight;
    /**
     * Last width, set alongside toolHeight by the same two methods and likewise kept only on the
     * Java side.
     */
    private float toolWidth;
    /**
     * Starts at 1 on the Java side only; the core receives a draw type only once setDrawType or
     * setDefaultDrawType runs, and no constructor calls either.
     */
    private int drawType = 1;

    /**
     * Raw map from boxed tool type to its IDrawingTool. createTool adds an entry only after the
     * core accepted the setup, and nothing here removes one, so for the life of the manager
     * containsKey decides whether initTool creates a tool or switches to it.
     */
    private HashMap toolMap;
    /**
     * Type most recently registered by createTool or selected by switchTool, and 0 until one of
     * them succeeds. switchTool writes it before asking the core, so after a rejected switch it
     * already names the new type.
     */
    private int currentToolType;

    /**
     * Create Object with default Tool.
     * 
     */
    public ToolManager() {
        // The map must exist before initDefaultTool, because initTool reads it to choose between
        // creating and switching.
        toolMap = new HashMap<>();
        // Creates type 211 for the default session. The boolean result is dropped, so if the core
        // rejects the setup the constructor still returns normally, with toolMap empty and
        // currentToolType at 0.
        initDefaultTool(211);
    }

    /**
     * Create Object with default Tool and app context.
     * 
     * @param passed_context
     *            the context of App
     */
    public ToolManager(Context passed_context) {
        // Assigned before any tool work because initTool decodes its drawables through this
        // context.
        context = passed_context;
        toolMap = new HashMap<>();
        // Same default type as the no-argument constructor, but because context is set here the
        // pencil also receives the bitmap decoded from DrawableIds.pencil.
        initDefaultTool(211);
        // Sends the default color from ColorResources to the core for the default session and
        // records it in colorValue; the boolean result is ignored.
        setDefaultColor(context.getResources().getColor(ColorResources.default_app_color));
    }

    /**
     * Create Object with default Tool and context.
     * 
     * @param passed_context
     *            the context of App
     * @param sessionID
     *            the session id of App
     */
    public ToolManager(Context passed_context, String sessionID) {
        context = passed_context;
        toolMap = new HashMap<>();
        // Unlike the other two constructors, this one registers the default tool under the given
        // session id instead of CanvasConstants.DEFAULT_SESSION_ID, and its result is ignored as
        // well.
        initTool(sessionID, 211);
        // The color also goes to the given session; colorValue takes it even if the core returns
        // false, since setColor stores before calling.
        setColor(sessionID, context.getResources().getColor(ColorResources.default_app_color));
    }

    /**
     * Get the value of toolWidth.
     * 
     * @return the toolWidth
     */
    public float getToolWidth() {
        return this.toolWidth;
    }

    /**
     * Set Tool size for specific width and height.
     * 
     * @param width
     *            the width of tool
     * @param height
     *            the height of tool
     */
    public void setToolSize(int width, int height) {
        // The int arguments widen to float; applySettings writes the same two fields with float
        // values directly, and neither method calls the core.
        this.toolWidth = width;
        this.toolHeight = height;
    }

    /**
     * Apply set of Tool settings.
     * 
     * @param width
     *            the width of tool
     * @param height
     *            the height of tool
     * @param toolId
     *            the id of tool
     * @param toolinfo
     *            the tool info
     * @param color
     *            the color of tool
     * @param drawtype
     *            the draw type
     */
    public void applySettings(String sessionID, float width, float height, int toolId,
            ToolSettingInfo toolinfo, int color, int drawtype) {
        // Size is stored before any core call, so these fields hold the new values even if one of
        // the steps below fails.
        this.toolWidth = width;
        this.toolHeight = height;
        // This must run before setToolInfo, which applies settings only to a type already in
        // toolMap and otherwise just reports 123. If the type was created earlier, this switches
        // to it rather than rebuilding it.
        initTool(sessionID, toolId);
        // initTool's result is not checked, so this and the next two calls always run. If initTool
        // created nothing, setToolInfo records 123 and logs; if only the switch was rejected, the
        // type is still in toolMap and the info is applied.
        setToolInfo(sessionID, toolId, toolinfo);
        // Color and draw type are sent last; both are recorded in their fields whatever the core
        // answers, and the draw type result is not reported at all.
        setColor(sessionID, color);
        setDrawType(sessionID, drawtype);
    }

    /**
     * initial Tool with toolid.
     * 
     * @param toolId
     *            the id of tool
     * @return true the tool initialized successfully and false the tool not initialized
     */
    public boolean initDefaultTool(int toolId) {
        // Goes through initTool with the default session id, so it creates type toolId the first
        // time and switches to it on later calls, with the same boolean result.
        return initTool(CanvasConstants.DEFAULT_SESSION_ID, toolId);
    }

    /**
     * Set tool info with toolid and tool info.
     * 
     * @param toolType
     *            the id of tool
     * @param toolSettingInfo
     *            the tool info
     * @return always true
     */
    public boolean initDefaultToolWithInfo(int toolType, ToolSettingInfo toolSettingInfo) {
        // No tool is created here: setToolInfo only updates a type already in toolMap, so
        // initDefaultTool for the same type has to run first.
        return setToolInfo(CanvasConstants.DEFAULT_SESSION_ID, toolType, toolSettingInfo);
    }

    /**
     * InitTool with tooltype, and set current tool type with the tool type.
     * 
     * @param sessionId
     *            the session id of App
     * @param toolType
     *            the tool type id
     * @return true the sucess of init tool and false the init fail
     */
    public boolean initTool(String sessionId, int toolType) {
        // toolType is boxed to an Integer key for the raw map. A type seen before skips all
        // decoding below and goes to switchTool in the else branch.
        if (toolMap.containsKey(toolType) == false) {
            boolean done = true;
            // Each case fills at most one of these: bitmap for single-texture tools, bitmaps for
            // brushes and the palette knife. Both are checked for recycling once createTool has
            // returned true.
            Bitmap bitmap = null;
            Bitmap bitmaps[] = null;
            BrushSettingInfo brushSettingInfo;
            PenSettingInfo penSettingInfo;
            PencilSettingInfo pencilSettingInfo;
            EraserSettingInfo eraserSettingInfo;
            ImageSettingInfo imageSettingInfo;
            BWImageSettingInfo bwImageSettingInfo;
            SpraySettingInfo sprayToolInfo;
            SolidSpraySettingInfo solidSpraySettingInfo;
            // Every case below assigns this, so it stays null only on the default path, which
            // returns before createTool.
            ToolSettingInfo toolSettingInfo = null;
            PaintRollerSettingInfo paintRollerSettingInfo;
            PaletteKnifeSettingInfo paletteKnifeSettingInfo;
            FillBucketSettingInfo fillBucketSettingInfo;
            
            // inScaled false makes BitmapFactory keep the drawable's pixel size instead of scaling
            // it for screen density. Only cases that pass options get this; brush, pencil, palette
            // knife and 501 decode with the default scaling.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            // Types fall into ranges: 101 to 151 brushes and pen, 201 to 252 pencils and erasers,
            // 401 to 453 color and object image tips, 501 to 540 BW and texture tips, 601 to 641
            // sprays, rollers, fill bucket and palette knife. A number with no case, such as 405
            // or 511, goes to default.
            switch (toolType) {
                // Brush types 101 to 110 build a BrushSettingInfo from an array of decoded tips,
                // one to three bitmaps long, except 107, which decodes nothing.
                case 101:
                    bitmaps = new Bitmap[] {
                            BitmapFactory.decodeResource(context.getResources(),
                                    DrawableIds.brush_tube_brush_tip_main),
                    };
                    // Single-tip brushes (101, 104, 105, 106, 108, 109) wrap their one decoded tip
                    // in a one-element array, so they are released by the array loop after
                    // creation.
                    brushSettingInfo = new BrushSettingInfo(bitmaps);
                    toolSettingInfo = brushSettingInfo;
                    break;
                case 102:
                    // 102 pairs the main brush tip with the paper drawable, giving a two-element
                    // array.
                    bitmaps = new Bitmap[] {
                            BitmapFactory.decodeResource(context.getResources(),
                                    DrawableIds.brush_brush_tip_main),
                            BitmapFactory.decodeResource(context.getResources(), DrawableIds.paper)
                    };

                    brushSettingInfo = new BrushSettingInfo(bitmaps);
                    toolSettingInfo = brushSettingInfo;
                    break;
                case 103:
                    // 103 passes three bitmaps in this order: the bristle tip, the plain brush tip
                    // and the pencil drawable.
                    bitmaps = new Bitmap[] {
                            BitmapFactory
                                    .decodeResource(context.getResources(),
                                            DrawableIds.brush_bristle_brush_tip_main),
                            BitmapFactory.decodeResource(context.getResources(),
                                    DrawableIds.brush_brush_tip_main),
                            BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil)
                    };
                    brushSettingInfo = new BrushSettingInfo(bitmaps);
                    toolSettingInfo = brushSettingInfo;
                    break;
                case 104:
                    bitmaps = new Bitmap[] {
                            BitmapFactory.decodeResource(context.getResources(),
                                    DrawableIds.brush_fur_brush_tip_main),
                    };
                    brushSettingInfo = new BrushSettingInfo(bitmaps);
                    toolSettingInfo = brushSettingInfo;
                    break;
                case 105:
                    bitmaps = new Bitmap[] {
                            BitmapFactory.decodeResource(context.getResources(),
                                    DrawableIds.brush_randomcolor_brush_tip_main),
                    };
                    brushSettingInfo = new BrushSettingInfo(bitmaps);
                    toolSettingInfo = brushSettingInfo;
                    break;
                case 106:
                    bitmaps = new Bitmap[] {
                            BitmapFactory.decodeResource(context.getResources(),
                                    DrawableIds.brush_glitter_brush_tip_main),
                    };
                    brushSettingInfo = new BrushSettingInfo(bitmaps);
                    toolSettingInfo = brushSettingInfo;
                    break;
                case 107:
                    // 107 uses the no-argument BrushSettingInfo, so it decodes nothing and works
                    // without a context.
                    brushSettingInfo = new BrushSettingInfo();
                    toolSettingInfo = brushSettingInfo;
                    break;
                case 108:
                    bitmaps = new Bitmap[] {
                            BitmapFactory
                                    .decodeResource(context.getResources(),
                                            DrawableIds.brush_brush_tip_main),
                    };
                    brushSettingInfo = new BrushSettingInfo(bitmaps);
                    toolSettingInfo = brushSettingInfo;
                    break;
                // 109 decodes the same drawable as 105 but builds its own settings object, so the
                // two remain separate entries in toolMap.
                case 109:
                    bitmaps = new Bitmap[] {
                            BitmapFactory.decodeResource(context.getResources(),
                                    DrawableIds.brush_randomcolor_brush_tip_main),
                    };
                    brushSettingInfo = new BrushSettingInfo(bitmaps);
                    toolSettingInfo = brushSettingInfo;
                    break;
                // The same water_brush_tip drawable is decoded twice, giving two distinct Bitmap
                // objects that the recycle loop later frees one by one.
                case 110:
                    bitmaps = new Bitmap[] {
                            BitmapFactory.decodeResource(context.getResources(),
                                    DrawableIds.water_brush_tip),
                            BitmapFactory.decodeResource(context.getResources(),
                                    DrawableIds.water_brush_tip)
                    };
                    brushSettingInfo = new BrushSettingInfo(bitmaps);
                    toolSettingInfo = brushSettingInfo;
                    break;
                // The pen takes no bitmap, so it needs no context.
                case 151:
                    penSettingInfo = new PenSettingInfo();
                    toolSettingInfo = penSettingInfo;
                    break;
                // Pencils 201 to 220 share the pencil drawable and opacity 50. Hardness steps down
                // from 221 to 0 as the type rises: for example 201 gets 221, 210 gets 102 and 216
                // gets 42, each at width 30.
                case 201:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(221);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 202:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(204);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 203:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(199);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 204:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(187);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 205:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(183);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 206:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(170);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 207:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(153);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 208:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(136);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 209:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(119);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 210:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(102);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                // 211 is the type the constructors create first, with width 30 and hardness 85.
                // The no-argument constructor has no context, so its pencil gets no lead bitmap.
                case 211:
                    bitmap = context == null ? null
                            : BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(85);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 212:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(74);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 213:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(68);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 214:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(58);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 215:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(51);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 216:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(30);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(42);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                // From 217 on, width grows as hardness falls: 217 is 33 wide at hardness 34, 218
                // is 36 at 26, 219 is 40 at 17.
                case 217:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(33);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(34);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 218:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(36);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(26);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 219:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(40);
                    pencilSettingInfo.setOpacity(50);
                    pencilSettingInfo.setHardness(17);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                case 220:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.pencil);
                    pencilSettingInfo = new PencilSettingInfo(bitmap);
                    pencilSettingInfo.setWidth(45);
                    pencilSettingInfo.setOpacity(50);
                    // 220 is the only pencil with hardness 0 and, at 45, the widest default.
                    pencilSettingInfo.setHardness(0);
                    toolSettingInfo = pencilSettingInfo;
                    break;
                // The two erasers differ only in the soft flag, false for 251 and true for 252;
                // neither decodes a bitmap.
                case 251:
                    eraserSettingInfo = new EraserSettingInfo();
                    eraserSettingInfo.setSoft(false);
                    toolSettingInfo = eraserSettingInfo;
                    break;
                case 252:
                    eraserSettingInfo = new EraserSettingInfo();
                    eraserSettingInfo.setSoft(true);
                    toolSettingInfo = eraserSettingInfo;
                    break;
                // Color image tips 401 to 415 each decode their own drawable at pixel size and
                // pass three numbers to customToolSettings; 405 has no case and reaches default
                // with error 126.
                case 401:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip1,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(0, 8, 5);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 402:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip2,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(0, 7, 6);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 403:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip3,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(25, 5, 5);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 404:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip4,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(0, 5, 6);
                    toolSettingInfo = imageSettingInfo;
                    break;
                // 406 and 412 pass the same three values, 30, 7 and 7, but with different
                // drawables.
                case 406:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip6,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(30, 7, 7);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 407:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip7,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(90, 5, 6);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 408:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip8,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(0, 7, 2);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 409:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip9,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(10, 3, 4);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 410:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip10,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(208, 0, 6);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 411:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip11,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(0, 0, 7);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 412:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip12,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(30, 7, 7);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 413:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip13,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(127, 9, 8);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 414:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip14,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(0, 5, 7);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 415:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.color_image_tip15,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(0, 6, 6);
                    toolSettingInfo = imageSettingInfo;
                    break;
                // Object image tips 451 to 453 also build an ImageSettingInfo; 451 and 452 pass
                // the same values, 0, 10 and 0.
                case 451:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.object_image_tip1,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(0, 10, 0);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 452:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.object_image_tip2,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(0, 10, 0);
                    toolSettingInfo = imageSettingInfo;
                    break;
                case 453:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.object_image_tip3,
                            options);
                    imageSettingInfo = new ImageSettingInfo(bitmap);
                    imageSettingInfo.customToolSettings(0, 0, 8);
                    toolSettingInfo = imageSettingInfo;
                    break;
                // BW tips 501 to 518 use BWImageSettingInfo with three numbers each. 501 is
                // decoded without the options object, so unlike the rest of this range it may be
                // scaled for screen density; 511 has no case.
                case 501:
                    bitmap = BitmapFactory
                            .decodeResource(context.getResources(), DrawableIds.bw_image_tip1);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 4, 0);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 502:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip2,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(151, 0, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 503:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip3,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(217, 3, 2);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 504:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip4,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 8, 0);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 505:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip5,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(115, 0, 6);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 506:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip6,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(92, 3, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 507:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip7,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(166, 0, 2);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 508:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip8,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(180, 0, 8);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 509:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip9,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(174, 0, 6);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 510:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip10,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(160, 6, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 512:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip12,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 0, 7);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 513:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip13,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(163, 4, 1);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 514:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip14,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 4, 2);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 515:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip15,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(270, 0, 8);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 516:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip16,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(90, 0, 3);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 517:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip17,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 3, 0);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 518:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.bw_image_tip18,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 0, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                // Texture tips 519 to 540 also build a BWImageSettingInfo, from texture drawables;
                // 525, 526 and 537 have no case and reach default.
                case 519:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip1, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(90, 0, 0);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 520:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip2, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(90, 0, 0);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 521:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip3, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(94, 0, 0);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 522:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip4, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(90, 0, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 523:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip5, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 0, 7);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 524:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip6, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(134, 0, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 527:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip9, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(125, 0, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 528:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip10, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(179, 0, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 529:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip11, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 0, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 530:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip12, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 0, 4);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 531:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip13_view, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(22, 0, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 532:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip14_view, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(180, 0, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 533:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip15_view, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 0, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 534:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip16, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 0, 7);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 535:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip17, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 0, 1);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 536:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip18,
                            options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 0, 7);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 538:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip20, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(179, 0, 5);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 539:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip21, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(0, 0, 2);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                case 540:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip22, options);
                    bwImageSettingInfo = new BWImageSettingInfo(bitmap);
                    bwImageSettingInfo.customToolSettings(254, 0, 8);
                    toolSettingInfo = bwImageSettingInfo;
                    break;
                // Plain spray 601 takes no bitmap and needs no context.
                case 601:
                    sprayToolInfo = new SpraySettingInfo();
                    toolSettingInfo = sprayToolInfo;
                    break;
                // Solid sprays 611 to 613 decode a texture tip and pass four numbers to
                // customToolSettings. texture_image_tip19, tip8 and tip7 are decoded only in these
                // three cases, not in the 5xx range.
                case 611:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip19, options);
                    solidSpraySettingInfo = new SolidSpraySettingInfo(bitmap);
                    solidSpraySettingInfo.customToolSettings(15, 0, 0, 9);
                    toolSettingInfo = solidSpraySettingInfo;
                    break;
                case 612:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip8, options);
                    solidSpraySettingInfo = new SolidSpraySettingInfo(bitmap);
                    solidSpraySettingInfo.customToolSettings(25, 0, 0, 10);
                    toolSettingInfo = solidSpraySettingInfo;

                    break;
                case 613:
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            DrawableIds.texture_image_tip7, options);
                    solidSpraySettingInfo = new SolidSpraySettingInfo(bitmap);
                    // 613 is the only solid spray whose second value is nonzero, 152.
                    solidSpraySettingInfo.customToolSettings(20, 152, 0, 10);
                    toolSettingInfo = solidSpraySettingInfo;
                    break;
                // 621 builds a roller without a texture; 622 to 625 each pass one roller texture
                // decoded at pixel size.
                case 621:
                    paintRollerSettingInfo = new PaintRollerSettingInfo();
                    toolSettingInfo = paintRollerSettingInfo;
                    break;
                case 622:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.roller_texture_1,
                            options);
                    paintRollerSettingInfo = new PaintRollerSettingInfo(bitmap);
                    toolSettingInfo = paintRollerSettingInfo;
                    break;
                case 623:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.roller_texture_2,
                            options);
                    paintRollerSettingInfo = new PaintRollerSettingInfo(bitmap);
                    toolSettingInfo = paintRollerSettingInfo;
                    break;
                case 624:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.roller_texture_3,
                            options);
                    paintRollerSettingInfo = new PaintRollerSettingInfo(bitmap);
                    toolSettingInfo = paintRollerSettingInfo;
                    break;
                case 625:
                    bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.roller_texture_4,
                            options);
                    paintRollerSettingInfo = new PaintRollerSettingInfo(bitmap);
                    toolSettingInfo = paintRollerSettingInfo;
                    break;
                // The fill bucket takes no bitmap and needs no context.
                case 631:
                    fillBucketSettingInfo = new FillBucketSettingInfo();
                    toolSettingInfo = fillBucketSettingInfo;
                    break;
                // The palette knife passes a one-element array, so its bitmap is freed by the
                // array loop rather than the single-bitmap check.
                case 641:
                    bitmaps = new Bitmap[] {
                            BitmapFactory.decodeResource(context.getResources(),
                                    DrawableIds.paletteknife_normal)
                    };
                    paletteKnifeSettingInfo = new PaletteKnifeSettingInfo(bitmaps);
                    toolSettingInfo = paletteKnifeSettingInfo;
                    break;
                // Unknown types record 126 and return before anything is decoded, created or
                // registered, leaving toolMap, currentToolType and toolId unchanged.
                default:
                    ErrorMessages.setLastError(126);
                    return false;
            }

            // create the tool and register it with the native core
            done = createTool(sessionId, toolType, toolSettingInfo);
            // createTool has already recorded the error code on failure; returning here skips the
            // toolId update at the end, so getToolId keeps naming the previous type.
            if (!done) {
                return false;
            }

            // Recycling waits until createTool has returned, because core_setupTool receives the
            // settings object built from these bitmaps. The isRecycled check skips a bitmap
            // already released. Afterwards, any settings object or tool still holding these
            // references holds recycled bitmaps, which Android will not draw.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (bitmaps != null) {
                // Each entry is recycled and then set to null. If a settings object kept this same
                // array rather than a copy, it sees the nulls too.
                for (int i = 0; i < bitmaps.length; i++) {
                    if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                        bitmaps[i].recycle();
                        bitmaps[i] = null;
                    }
                }
            }
        } else {
            // A known type only becomes current again; its stored settings are not rebuilt or
            // reset to the defaults in the switch above. A false return also leaves toolId
            // unchanged, while switchTool has already updated currentToolType.
            if (!switchTool(sessionId, toolType)) {
                return false;
            }
        }

        // toolId changes only when creation or the switch succeeded. It is tracked apart from
        // currentToolType, which createTool and switchTool set, and setToolInfo also overwrites
        // it.
        toolId = toolType;
        return true;
    }

    /**
     * Get current tool id.
     * 
     * @return the toolId
     */
    public int getToolId() {
        // Can name a type that was never created, because setToolInfo assigns toolId before it
        // checks toolMap.
        return this.toolId;
    }

    /**
     * Sett tool info with session id.
     * 
     * @param sessionID
     *            the session id of App
     * @param toolType
     *            the tool type id
     * @param toolSettingInfo
     *            the tool info
     * @return always true; failures are only reported and logged
     */
    public boolean setToolInfo(String sessionID, int toolType, ToolSettingInfo toolSettingInfo) {
        // Written before the map check, so even a call rejected with 123 changes what getToolId
        // returns.
        toolId = toolType;
        // Resets the last error to 1 so a successful call clears an older code left by an earlier
        // failure.
        ErrorMessages.setLastError(1);
        if (toolMap.containsKey(toolType)) {
            ((IDrawingTool) toolMap.get(toolType)).setToolInfo(toolSettingInfo);
            // Runs after the Java-side tool has taken the new info on the line above, so that tool
            // keeps it even when the core returns an error code here.
            int errorCode = core_setToolInfo(sessionID, toolType, toolSettingInfo);
            // 1 is the success code of the native core
            if (errorCode != 1) {
                ErrorMessages.setLastError(errorCode);
                Log.e(logTag, "FAILED TO SET TOOL_INFO AT CORE.");
            }
        } else {
            // 123 marks a type not yet in toolMap; getToolInfo records the same code before
            // throwing.
            ErrorMessages.setLastError(123);
            Log.e(logTag, "ILLEGAL TRY TO SET TOOL_INFO;TOOL NOT INITIALIZED");
        }
        return true;
    }

    /**
     * Get the value of toolHeight.
     * 
     * @return the toolHeight
     */
    public float getToolHeight() {
        return this.toolHeight;
    }

    /**
     * Get tool info with tool type
     * 
     * @param toolType
     *            the id of tool type
     * @return the current tool info
     */
    public ToolSettingInfo getToolInfo(int toolType) {
        // Reads through the Java-side IDrawingTool in the map; the core is not asked.
        if (toolMap.containsKey(toolType)) {
            return ((IDrawingTool) toolMap.get(toolType)).getToolInfo();
        } else {
            ErrorMessages.setLastError(123);
            // Throws rather than returning null. TypeNotPresentException is unchecked, so
            // getCurrentToolInfo and other callers are not forced to handle it.
            throw (new TypeNotPresentException("TOOL NOT INITIALIZE YET!!", null));
        }
    }

    /**
     * set tool color.
     * 
     * @param sessionID
     *            the session id of App
     * @param value
     *            the color value
     * @return boolean if color is set successfully
     */
    public boolean setColor(String sessionID, int value) {
        // Stored before the core call and never rolled back, so getColor returns this value even
        // when core_setColorInfo returns false.
        colorValue = value;
        return core_setColorInfo(sessionID, value);
    }

    /**
     * Get current color.
     * 
     * @return the colorValue
     */
    public int getColor() {
        return this.colorValue;
    }

    /**
     * Set the draw type.
     * 
     * @param sessionID
     *            the session id of App
     * @param passed_drawtype
     *            the drawtype value
     */
    public void setDrawType(String sessionID, int passed_drawtype) {
        // drawType changes first and the core's int result is dropped, so a failed change on the
        // core side is neither reported nor reflected in getDrawType.
        drawType = passed_drawtype;
        core_setDrawType(sessionID, passed_drawtype);
    }

    /**
     * set default color.
     * 
     * @param col
     *            the default color to set
     * @return if set color successfully
     */
    public boolean setDefaultColor(int col) {
        // setColor for the default session id, with the same storage order and boolean result.
        return setColor(CanvasConstants.DEFAULT_SESSION_ID, col);
    }

    /**
     * set draw type for default session.
     * 
     * @param passed_drawtype
     *            the draw type it set
     */
    public void setDefaultDrawType(int passed_drawtype) {
        // setDrawType for the default session id; like setDrawType, it reports nothing back.
        setDrawType(CanvasConstants.DEFAULT_SESSION_ID, passed_drawtype);
    }

    /**
     * Get current tool info.
     * 
     * @return The current tool info.
     */
    public ToolSettingInfo getCurrentToolInfo() {
        // currentToolType is 0 until a tool has been created or switched to, and no case in
        // initTool registers type 0. Before that point this call throws TypeNotPresentException
        // from getToolInfo.
        return getToolInfo(getCurrentToolType());
    }

    /**
     * Get current tool type.
     * 
     * @return the currentToolType
     */
    public int getCurrentToolType() {
        return currentToolType;
    }

    /**
     * Get current draw type.
     * 
     * @return the drawType
     */
    public int getDrawType() {
        return drawType;
    }

    /**
     * Set tool info natively.
     * 
     * @param sessionID
     *            the session id of App
     * @param toolType
     *            the tool type
     * @param toolSettingInfo
     *            the tool info
     * @return int result
     */
    private native int core_setToolInfo(String sessionID, int toolType,
            ToolSettingInfo toolSettingInfo);

    /**
     * Set Color info natively.
     * 
     * @param sessionID
     *            the session id of App
     * @param value
     *            the color value
     * @return boolean sucess
     */
    private native boolean core_setColorInfo(String sessionID, int value);

    /**
     * Set tool type to current tool.
     * 
     * @param sessionID
     *            the session id of App
     * @param current_tooltype
     *            the current tool type
     * @return int result
     */
    private native int core_setCurrentToolType(String sessionID, int current_tooltype);

    /**
     * Set drawtype in native level.
     * 
     * @param sessionID
     *            the session id of App
     * @param value
     *            the draw type
     * @return int result
     */
    private native int core_setDrawType(String sessionID, int value);

    /**
     * Create Tool natively.
     * 
     * @param sessionID
     *            the session id of App
     * @param toolType
     *            the tool type
     * @param settingInfo
     *            the tool info
     * @return the creation status error code
     */
    private native int core_setupTool(String sessionID, int toolType, ToolSettingInfo settingInfo);

    /**
     * Switch tool natively.
     * 
     * @param sessionID
     *            the session id of App
     * @param toolType
     *            the tool type
     * @return the boolean of switch feature
     */
    private boolean switchTool(String sessionID, int toolType) {
        // initTool calls this only for types already in toolMap, so from there the else branch is
        // never reached.
        if (toolMap.containsKey(toolType)) {
            // Set before the core answers. If the core returns something other than 1, the method
            // returns false but this field keeps the new type, so currentToolType and toolId can
            // then name different types.
            this.currentToolType = toolType;
            int errorCode = core_setCurrentToolType(sessionID, currentToolType);
            // 1 is the core's success code; any other value becomes the last error unchanged.
            if (errorCode != 1) {
                ErrorMessages.setLastError(errorCode);
                return false;
            }
        } else {
            // 120 is the same code createTool records when ToolFactory returns null.
            ErrorMessages.setLastError(120);
            throw (new TypeNotPresentException("TOOL NOT INITIALIZE YET!!", null));
        }
        return true;
    }

    /**
     * Create Tool natively.
     * 
     * @param sessionID
     *            the session id of App
     * @param toolType
     *            the tool type
     * @param toolSettingInfo
     *            the tool info
     * @return the creation status boolean(true or false)
     */
    private boolean createTool(String sessionID, int toolType, ToolSettingInfo toolSettingInfo) {
        // Clears the last error to 1, so after a successful creation the recorded code belongs to
        // this call and not an earlier one.
        ErrorMessages.setLastError(1);
        // The Java-side tool is built before the core is touched; if the core then rejects the
        // setup, this object is dropped and nothing is put in toolMap.
        IDrawingTool tool = ToolFactory.create(toolType, toolSettingInfo);
        // A null here stops the call before core_setupTool runs, so nothing is set up natively for
        // this type.
        if (tool == null) {
            Log.e(logTag, "Failed to create IDrawingTool.");
            ErrorMessages.setLastError(120);
            return false;
        }
        int errorCode = core_setupTool(sessionID, toolType, toolSettingInfo);
        // 1 is the core's success code, as in setToolInfo and switchTool.
        if (errorCode == 1) {
            // The map entry and currentToolType are written together and only on success, so every
            // key in toolMap is a type whose core setup returned 1.
            toolMap.put(toolType, tool);
            this.currentToolType = toolType;
        } else {
            Log.e(logTag, "FAILED TO CREATE TOOL to core!");
            // The core's own code replaces the 1 set at the top, and the false return makes
            // initTool return false without touching toolId.
            ErrorMessages.setLastError(errorCode);
            return false;
        }
        return true;
    }
}
