/*
 * Picks a new tool object for a numeric tool type by range checks, then passes the given settings
 * to that tool once before returning it.
 */
package com.samsung.android.sdrawing.sdk.drawingtools;

/**
 * Makes the Java-side tool for a tool type and gives it the type's starting settings.
 */
class ToolFactory {

    /**
     * Returns null for a type without a tool.
     */
    static IDrawingTool create(int toolType, ToolSettingInfo toolSettingInfo) {
        IDrawingTool tool;
        // 103 is tested before the 101 to 110 range, so it gets BristleBrushTool. Moved below that
        // range, it would get TipBasedWaterBrushTool, as 105 does.
        if (toolType == 103) {
            tool = new BristleBrushTool();
        } else if (toolType >= 101 && toolType <= 110) {
            tool = new TipBasedWaterBrushTool();
        } else if (toolType == 151) {
            tool = new PenTool();
        } else if (toolType >= 201 && toolType <= 220) {
            tool = new PencilTool();
        } else if (toolType == 251 || toolType == 252) {
            tool = new EraserTool();
        } else if (toolType >= 401 && toolType <= 453) {
            tool = new ImageTool();
        } else if (toolType >= 501 && toolType <= 540) {
            tool = new BWImageTool();
        } else if (toolType == 601) {
            tool = new SprayTool();
        } else if (toolType >= 611 && toolType <= 613) {
            tool = new SolidSprayTool();
        } else if (toolType >= 621 && toolType <= 625) {
            tool = new PaintRollerTool();
        } else if (toolType == 631) {
            tool = new FillBucketTool();
        } else if (toolType == 641) {
            tool = new PaletteKnifeTool();
        } else {
            // Types in the gaps, such as 454 or 602, end here, and toolSettingInfo is never looked
            // at.
            return null;
        }
        // EraserTool, FillBucketTool, ImageTool and BWImageTool throw here when the settings are
        // null or of another subclass. Each range must therefore be paired with its matching
        // settings class.
        tool.setToolInfo(toolSettingInfo);
        return tool;
    }
}
