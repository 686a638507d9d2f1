/*
 * Applies one change from the tool settings view to the setting info of the tool identified by
 * toolMode, then passes it on. The change goes to the network manager when a session exists, back
 * into the tool manager, and into the stored preferences. The switch groups mode codes into tool
 * families, casts the info to that family's class, and maps the property name to a setter; Size
 * always maps to setWidth. An unrecognised mode or property leaves the info unchanged, but the
 * three steps after the switch still run.
 */
package com.samsung.android.sdrawing;

import com.samsung.android.sdrawing.sdk.drawingtools.BWImageSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.BrushSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.EraserSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.FillBucketSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.ImageSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.PaintRollerSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.PaletteKnifeSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.PenSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.PencilSettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.SolidSpraySettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.SpraySettingInfo;
import com.samsung.android.sdrawing.sdk.drawingtools.ToolSettingInfo;
import com.samsung.android.sdrawing.sdk.ui.settings.SDSettingsView;

class ToolPropertyChangeListener implements SDSettingsView.SDPropertyChangeListener {

    final SDrawingActivity activity;

    ToolPropertyChangeListener(SDrawingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPropertyChange(int toolMode, String property, int value, boolean isFinalValue) {

        // The setters below change this object in place, and the same object is what gets sent,
        // applied and saved afterwards.
        ToolSettingInfo settingInfo = activity.toolManager.getToolInfo(toolMode);
        // For example, toolMode 105 with property "Size" and value 12 lands in the brush case and
        // calls setWidth(12); that info is then sent, applied and saved.
        switch (toolMode) {
            // Modes 101 to 110 share the brush settings Loading, Size and Opacity; other names
            // such as Noise are ignored for them.
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110: {
                // The cast expects getToolInfo to return a BrushSettingInfo for these codes; any
                // other class would throw ClassCastException here, as the casts in the other cases
                // would.
                BrushSettingInfo brushSettingInfo = ((BrushSettingInfo) settingInfo);
                if (property.equals("Loading")) {
                    brushSettingInfo.setLoading(value);
                } else if (property.equals("Size")) {
                    brushSettingInfo.setWidth(value);
                } else if (property.equals("Opacity")) {
                    brushSettingInfo.setOpacity(value);
                }
                break;
            }
            // The single pen mode 151 accepts Size, Opacity, Space and Noise.
            case 151: {
                PenSettingInfo penSettingInfo = ((PenSettingInfo) settingInfo);
                if (property.equals("Size")) {
                    penSettingInfo.setWidth(value);
                } else if (property.equals("Opacity")) {
                    penSettingInfo.setOpacity(value);
                } else if (property.equals("Space")) {
                    penSettingInfo.setSpace(value);
                } else if (property.equals("Noise")) {
                    penSettingInfo.setNoise(value);
                }
                break;
            }
            // Twenty pencil modes, 201 to 220, take Tilt, Noise, Size and Opacity.
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 216:
            case 217:
            case 218:
            case 219:
            case 220: {
                PencilSettingInfo pencilSettingInfo =  ((PencilSettingInfo) settingInfo);
                // Names are compared with equals, so matching is case-sensitive: "size" would not
                // change the width.
                if (property.equals("Tilt")) {
                    pencilSettingInfo.setTilt(value);
                } else if (property.equals("Noise")) {
                    pencilSettingInfo.setNoise(value);
                } else if (property.equals("Size")) {
                    pencilSettingInfo.setWidth(value);
                } else if (property.equals("Opacity")) {
                    pencilSettingInfo.setOpacity(value);
                }
                break;
            }
            // Mode 251 takes Size and Opacity, and a Blur change always writes 0 whatever the
            // slider value.
            case 251: {
                EraserSettingInfo eraserSettingInfo = (EraserSettingInfo) settingInfo;
                if (property.equals("Size")) {
                    eraserSettingInfo.setWidth(value);
                } else if (property.equals("Opacity")) {
                    eraserSettingInfo.setOpacity(value);
                } else if (property.equals("Blur")) {
                    eraserSettingInfo.setBlur(0);
                }
                break;
            }
            // Mode 252 uses the same EraserSettingInfo but marks it soft on every change, before
            // applying Size, Opacity or Blur; here Blur takes the slider value.
            case 252: {
                EraserSettingInfo eraserSettingInfo = (EraserSettingInfo) settingInfo;
                eraserSettingInfo.setSoft(true);
                if (property.equals("Size")) {
                    eraserSettingInfo.setWidth(value);
                } else if (property.equals("Opacity")) {
                    eraserSettingInfo.setOpacity(value);
                } else if (property.equals("Blur")) {
                    eraserSettingInfo.setBlur(value);
                }
                break;
            }
            // The image stamps cover 401 to 415 without 405, plus 451 to 453, and accept Opacity,
            // Size, Angle, Space and Blur. Mode 405 has no case, so it only goes through the steps
            // after the switch.
            case 401:
            case 402:
            case 403:
            case 404:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
            case 411:
            case 412:
            case 413:
            case 414:
            case 415:
            case 451:
            case 452:
            case 453: {
                ImageSettingInfo imageSettingInfo = (ImageSettingInfo) settingInfo;
                if (property.equals("Opacity")) {
                    imageSettingInfo.setOpacity(value);
                } else if (property.equals("Size")) {
                    imageSettingInfo.setWidth(value);
                } else if (property.equals("Angle")) {
                    imageSettingInfo.setAngle(value);
                } else if (property.equals("Space")) {
                    imageSettingInfo.setSpace(value);
                } else if (property.equals("Blur")) {
                    imageSettingInfo.setBlur(value);
                }
                break;
            }
            // Codes 501 to 540 take the same five properties as the image stamps, but through
            // BWImageSettingInfo.
            case 501:
            case 502:
            case 503:
            case 504:
            case 505:
            case 506:
            case 507:
            case 508:
            case 509:
            case 510:
            case 511:
            case 512:
            case 513:
            case 514:
            case 515:
            case 516:
            case 517:
            case 518:
            case 519:
            case 520:
            case 521:
            case 522:
            case 523:
            case 524:
            case 525:
            case 526:
            case 527:
            case 528:
            case 529:
            case 530:
            case 531:
            case 532:
            case 533:
            case 534:
            case 535:
            case 536:
            case 537:
            case 538:
            case 539:
            case 540: {
                BWImageSettingInfo imageSettingInfo = (BWImageSettingInfo) settingInfo;
                if (property.equals("Opacity")) {
                    imageSettingInfo.setOpacity(value);
                } else if (property.equals("Size")) {
                    imageSettingInfo.setWidth(value);
                } else if (property.equals("Angle")) {
                    imageSettingInfo.setAngle(value);
                } else if (property.equals("Space")) {
                    imageSettingInfo.setSpace(value);
                } else if (property.equals("Blur")) {
                    imageSettingInfo.setBlur(value);
                }
                break;
            }
            // Spray mode 601 accepts Size, Opacity, Loading and Noise.
            case 601: {
                SpraySettingInfo spraySettingInfo = (SpraySettingInfo) settingInfo;
                if (property.equals("Size")) {
                    spraySettingInfo.setWidth(value);
                } else if (property.equals("Opacity")) {
                    spraySettingInfo.setOpacity(value);
                } else if (property.equals("Loading")) {
                    spraySettingInfo.setLoading(value);
                } else if (property.equals("Noise")) {
                    spraySettingInfo.setNoise(value);
                }
                break;
            }
            // Solid spray modes 611 to 613 take Opacity, Size, Angle, Space and Blur rather than
            // the spray's Loading and Noise.
            case 611:
            case 612:
            case 613: {
                SolidSpraySettingInfo spraySettingInfo = (SolidSpraySettingInfo) settingInfo;
                if (property.equals("Opacity")) {
                    spraySettingInfo.setOpacity(value);
                } else if (property.equals("Size")) {
                    spraySettingInfo.setWidth(value);
                } else if (property.equals("Angle")) {
                    spraySettingInfo.setAngle(value);
                } else if (property.equals("Space")) {
                    spraySettingInfo.setSpace(value);
                } else if (property.equals("Blur")) {
                    spraySettingInfo.setBlur(value);
                }
                break;
            }
            // Paint roller modes 621 to 625 take Loading, Size and Opacity, like the brushes.
            case 621:
            case 622:
            case 623:
            case 624:
            case 625:
            {
                PaintRollerSettingInfo paintRollerSettingInfo = (PaintRollerSettingInfo)settingInfo;
                if (property.equals("Loading")) {
                    paintRollerSettingInfo.setLoading(value);
                }else if (property.equals("Size")) {
                    paintRollerSettingInfo.setWidth(value);
                }else if (property.equals("Opacity")) {
                    paintRollerSettingInfo.setOpacity(value);
                }
                break;
            }
            // Fill bucket mode 631 has no Size property; it only takes Tolerance and Opacity.
            case 631:
                FillBucketSettingInfo fillBucketSettingInfo = (FillBucketSettingInfo) settingInfo;
                if (property.equals("Tolerance")) {
                    fillBucketSettingInfo.setTolerance(value);
                } else if (property.equals("Opacity")) {
                    fillBucketSettingInfo.setOpacity(value);
                }
                break;
            // Palette knife mode 641 responds only to Size.
            case 641:{
                PaletteKnifeSettingInfo paletteKnifeSettingInfo = (PaletteKnifeSettingInfo) settingInfo;
                if (property.equals("Size")) {
                    paletteKnifeSettingInfo.setWidth(value);
                }
                break;
            }
        }
        // networkManager is null when there is no network session, so sendToolSettingInfo runs
        // only while connected, and it runs before the local apply and save.
        if (activity.networkManager != null) {
            activity.networkManager.sendToolSettingInfo(toolMode, settingInfo);
        }
        // Passes the updated info back to the tool manager under the same mode code.
        activity.toolManager.initDefaultToolWithInfo(toolMode, settingInfo);
        // Runs on every call, so each change is written to activity.toolSettingsPrefs under its
        // toolMode.
        ToolSettingsPrefs.saveToolSettings(activity.toolSettingsPrefs, toolMode, settingInfo);
    }
}
