/*
 * Runs step-by-step tutorial overlays for three tutorial kinds, each with a portrait page set and
 * a landscape page set. The constructor inflates the first page of all six sets as children of
 * this frame. showTutorial makes one of them visible, hides the other five, and wraps the frame in
 * a new full-screen popup. Each page's got_it button calls the matching advance method, which
 * moves the shared currentStep through the active page array and either swaps in the next inflated
 * page or, on reaching the NEXT_INDICATOR sentinel, dismisses the popup and notifies the
 * completion listener. Palette and trace pages after the first also get a back button that returns
 * to the first page.
 */
package com.samsung.android.sdrawing;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Serves both as the container for every tutorial page and as the content view handed to each new
 * PopupWindow, so all six page roots live in this one frame at once.
 */
public class TutorialPopup extends FrameLayout{
    /**
     * Type codes accepted by showTutorial and passed back to onTutorialCompleted through
     * tutorialType; any other value takes the fallback branch and shows nothing.
     */
    public static int PALETTE_TYPE = 1;
    public static int LAYER_TYPE = 2;
    public static int TRACE_TYPE = 3;
    /**
     * Set by every showTutorial call and handed to the listener on completion; the listener is
     * skipped while it is null.
     */
    private View anchorView;
    private int tutorialType;
    /**
     * Sentinel that closes each page array: when an advance method lands on it, the tutorial ends
     * instead of inflating a page.
     */
    private final int NEXT_INDICATOR = -100;

    private LayoutInflater paletteInflater;
    private LayoutInflater paletteLandInflater;
    private LayoutInflater layerInflater;
    private LayoutInflater layerLandInflater;
    private LayoutInflater traceInflater;
    private LayoutInflater traceLandInflater;

    /**
     * Root of the page currently shown for each set. Every create, advance and previous method
     * removes the old root from this frame before adding a new one, so each field names the single
     * child for its set.
     */
    private LinearLayout paletteLayout;
    private LinearLayout paletteLandLayout;
    private LinearLayout layerLayout;
    private LinearLayout layerLandLayout;
    private LinearLayout traceLayout;
    private LinearLayout traceLandLayout;

    private Context context;

    private PopupWindow palettePopup;
    private PopupWindow paletteLandPopup;
    private PopupWindow layerPopup;
    private PopupWindow layerLandPopup;
    private PopupWindow tracePopup;
    private PopupWindow traceLandPopup;

    /**
     * The back button fields are assigned only when a later page is inflated; the first-page
     * create methods look up got_it only.
     */
    private ImageView paletteGotItButton;
    private ImageView paletteBackButton;
    private ImageView paletteLandGotItButton;
    private ImageView paletteLandBackButton;
    private ImageView layerGotItButton;
    private ImageView layerLandGotItButton;
    private ImageView traceGotItButton;
    private ImageView traceBackButton;
    private ImageView traceLandGotItButton;
    private ImageView traceLandBackButton;

    /**
     * showTutorial checks these to decide whether to re-inflate the first page. Only the layer
     * advance methods set theirs to true; the palette and trace advance methods write false on
     * completion.
     */
    private boolean layerTutorialCompleted = false;
    private boolean paletteTutorialCompleted = false;
    private boolean traceTutorialCompleted = false;

    /**
     * Portrait palette page order: index 0 matches what createPaletteLayout inflates, index 1 is
     * swapped in by the first got_it tap, and index 2 ends the tutorial on the second tap.
     */
    private final int[] paletteLayouts = new int[]{
            R.layout.popup_colpalete_one_tutorial_layout,
            R.layout.popup_colpalete_two_tutorial_layout,
            NEXT_INDICATOR
    };

    private final int[] paletteLandLayouts = new int[]{
            R.layout.popup_colpalete_one_tutorial_layout_land,
            R.layout.popup_colpalete_two_tutorial_layout_land,
            NEXT_INDICATOR
    };

    private final int[] traceLayouts = new int[]{
            R.layout.popup_trace_tutorial_one_layout,
            R.layout.popup_trace_tutorial_two_layout, NEXT_INDICATOR
    };

    private final int[] traceLandLayouts = new int[]{
            R.layout.popup_trace_tutorial_one_layout_land,
            R.layout.popup_trace_tutorial_two_layout_land,
            NEXT_INDICATOR
    };

    /**
     * One page only, so the first got_it tap moves currentStep from 0 to 1, lands on the sentinel
     * and closes the layer tutorial.
     */
    private final int[] layerLayouts = new int[]{
            R.layout.popup_layer_tutorial_layout,
            NEXT_INDICATOR
    };

    private final int[] layerLandLayouts = new int[]{
            R.layout.popup_layer_tutorial_layout_land,
            NEXT_INDICATOR
    };

    /**
     * Each points at the portrait or landscape array chosen by the latest showTutorial for that
     * kind. The advance and previous methods index them with currentStep, so they must be set
     * before any button on that kind's pages is tapped.
     */
    private int[] paletteSteps;
    private int[] traceSteps;
    private int[] layerSteps;
    /**
     * Shared by all six page sets. showTutorial resets it to 0, and after that it counts got_it
     * taps minus effective back taps.
     */
    private int currentStep = 0;

    private TutorialCompletionListener completionListener;

    /**
     * Inflates the first page of all six sets up front, so that showTutorial can toggle visibility
     * on layout fields that are already assigned.
     */
    public TutorialPopup(Context context){
        super(context);
        this.context = context;
        createLayerLayout();
        createPaletteLayout();
        createTraceLayout();

        createLayerLandLayout();
        createPaletteLandLayout();
        createTraceLandLayout();
    }

    /**
     * Shows the tutorial for type on a new full-screen, focusable popup and returns it. A portrait
     * orientation selects the non-Land pages, and any other value selects the Land ones. An
     * unknown type shows nothing and returns an existing layer, palette or trace popup (in that
     * order), or null if none exists; the Land popups are never returned from that branch.
     */
    public PopupWindow showTutorial(View view, int type, int orientation){
        PopupWindow popup = null;
        // Every show starts at the first page of the chosen array, matching the first-page roots
        // that the create methods inflate.
        currentStep = 0;
        anchorView = null;
        anchorView = view;
        tutorialType = type;
        if(PALETTE_TYPE == type){
            if(Configuration.ORIENTATION_PORTRAIT == orientation){
                // An earlier advance may have replaced paletteLayout with the second page.
                // Re-inflating restores page 0 to match currentStep 0; when
                // paletteTutorialCompleted is true, the existing root is reused as is.
                if(!paletteTutorialCompleted){
                    createPaletteLayout();
                }
                paletteSteps = paletteLayouts;
                // Only the chosen root stays visible. The other five stay children of this frame
                // but are hidden with INVISIBLE, which still lets them take part in layout.
                paletteLayout.setVisibility(VISIBLE);
                layerLayout.setVisibility(INVISIBLE);
                traceLayout.setVisibility(INVISIBLE);
                layerLandLayout.setVisibility(INVISIBLE);
                paletteLandLayout.setVisibility(INVISIBLE);
                traceLandLayout.setVisibility(INVISIBLE);
                // The popup fills the screen. With focusable true the popup
                // takes touch and key input. A new window is created on every call and overwrites
                // the field, and the advance methods dismiss whichever window the field then
                // holds.
                palettePopup = new PopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
                palettePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                popup = palettePopup;
            }else{
                if(!paletteTutorialCompleted){
                    createPaletteLandLayout();
                }
                paletteSteps = paletteLandLayouts;
                paletteLandLayout.setVisibility(VISIBLE);
                paletteLayout.setVisibility(INVISIBLE);
                layerLayout.setVisibility(INVISIBLE);
                traceLayout.setVisibility(INVISIBLE);
                layerLandLayout.setVisibility(INVISIBLE);
                traceLandLayout.setVisibility(INVISIBLE);
                paletteLandPopup = new PopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
                paletteLandPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                popup = paletteLandPopup;
            }
        }else if(LAYER_TYPE == type){
            // Same pattern as the palette branch, using the layer roots, layerSteps and the layer
            // completion flag.
            if(Configuration.ORIENTATION_PORTRAIT == orientation){
                if(!layerTutorialCompleted){
                    createLayerLayout();
                }
                layerSteps = layerLayouts;
                layerLayout.setVisibility(VISIBLE);
                paletteLayout.setVisibility(INVISIBLE);
                traceLayout.setVisibility(INVISIBLE);
                layerLandLayout.setVisibility(INVISIBLE);
                paletteLandLayout.setVisibility(INVISIBLE);
                traceLandLayout.setVisibility(INVISIBLE);
                layerPopup = new PopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
                layerPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                popup = layerPopup;
            }else{
                if(!layerTutorialCompleted){
                    createLayerLandLayout();
                }
                layerSteps = layerLandLayouts;
                layerLandLayout.setVisibility(VISIBLE);
                paletteLayout.setVisibility(INVISIBLE);
                traceLayout.setVisibility(INVISIBLE);
                layerLayout.setVisibility(INVISIBLE);
                paletteLandLayout.setVisibility(INVISIBLE);
                traceLandLayout.setVisibility(INVISIBLE);
                layerLandPopup = new PopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
                layerLandPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                popup = layerLandPopup;
            }
        }else if(TRACE_TYPE == type){
            // Same pattern again for the trace roots, traceSteps and the trace completion flag.
            if(Configuration.ORIENTATION_PORTRAIT == orientation){
                if(!traceTutorialCompleted){
                    createTraceLayout();
                }
                traceSteps = traceLayouts;
                traceLayout.setVisibility(VISIBLE);
                paletteLayout.setVisibility(INVISIBLE);
                layerLayout.setVisibility(INVISIBLE);
                layerLandLayout.setVisibility(INVISIBLE);
                paletteLandLayout.setVisibility(INVISIBLE);
                traceLandLayout.setVisibility(INVISIBLE);
                tracePopup = new PopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
                tracePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                popup = tracePopup;
            }else{
                if(!traceTutorialCompleted){
                    createTraceLandLayout();
                }
                traceSteps = traceLandLayouts;
                traceLandLayout.setVisibility(VISIBLE);
                paletteLayout.setVisibility(INVISIBLE);
                layerLayout.setVisibility(INVISIBLE);
                layerLandLayout.setVisibility(INVISIBLE);
                paletteLandLayout.setVisibility(INVISIBLE);
                traceLayout.setVisibility(INVISIBLE);
                traceLandPopup = new PopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
                traceLandPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                popup = traceLandPopup;
            }
        }else{
            // Fallback for an unknown type. currentStep, anchorView and tutorialType have still
            // been overwritten above, even though no popup is shown here.
            if(layerPopup != null) {
                popup = layerPopup;
            } else if(palettePopup != null) {
                popup = palettePopup;
            } else if(tracePopup != null) {
                popup = tracePopup;
            }
        }

        return popup;
    }

    /**
     * Replaces the portrait layer page with a freshly inflated one and wires its got_it button.
     * Removing the previous root first keeps a single layer child in this frame; inflating with a
     * null parent drops the XML root's layout params, so addView applies this frame's defaults.
     */
    private void createLayerLayout(){
        this.removeView(layerLayout);
        layerInflater = null;
        layerInflater = LayoutInflater.from(context);
        layerLayout = (LinearLayout) layerInflater.inflate(R.layout.popup_layer_tutorial_layout,null);
        layerGotItButton = (ImageView) layerLayout.findViewById(R.id.got_it);
        this.addView(layerLayout);

        // The listener goes on the new button each time, because the old button leaves together
        // with the removed root.
        layerGotItButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceLayerStep();
            }
        });
    }

    /**
     * Landscape counterpart of createLayerLayout; its got_it button routes to
     * advanceLayerLandStep.
     */
    private void createLayerLandLayout(){
        this.removeView(layerLandLayout);
        layerLandInflater = null;
        layerLandInflater = LayoutInflater.from(context);
        layerLandLayout = (LinearLayout) layerLandInflater.inflate(R.layout.popup_layer_tutorial_layout_land,null);
        layerLandGotItButton = (ImageView) layerLandLayout.findViewById(R.id.got_it);
        this.addView(layerLandLayout);

        layerLandGotItButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceLayerLandStep();
            }
        });
    }

    /**
     * Always inflates the first palette page, whatever currentStep holds; showTutorial pairs it
     * with a reset to step 0.
     */
    private void createPaletteLayout(){
        this.removeView(paletteLayout);
        paletteInflater = null;
        paletteInflater = LayoutInflater.from(context);
        paletteLayout = (LinearLayout) paletteInflater.inflate(R.layout.popup_colpalete_one_tutorial_layout,null);
        paletteGotItButton = (ImageView) paletteLayout.findViewById(R.id.got_it);
        this.addView(paletteLayout);
        paletteGotItButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                advancePaletteStep();
            }
        });
    }

    /**
     * Landscape counterpart of createPaletteLayout, wired to advancePaletteLandStep.
     */
    private void createPaletteLandLayout(){
        this.removeView(paletteLandLayout);
        paletteLandInflater = null;
        paletteLandInflater = LayoutInflater.from(context);
        paletteLandLayout = (LinearLayout) paletteLandInflater.inflate(R.layout.popup_colpalete_one_tutorial_layout_land,null);
        paletteLandGotItButton = (ImageView) paletteLandLayout.findViewById(R.id.got_it);
        this.addView(paletteLandLayout);
        paletteLandGotItButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                advancePaletteLandStep();
            }
        });
    }

    /**
     * Always inflates the first trace page, with a got_it button but no back button.
     */
    private void createTraceLayout(){
        this.removeView(traceLayout);
        traceInflater = null;
        traceInflater = LayoutInflater.from(context);
        traceLayout = (LinearLayout) traceInflater.inflate(R.layout.popup_trace_tutorial_one_layout,null);
        traceGotItButton = (ImageView) traceLayout.findViewById(R.id.got_it);
        this.addView(traceLayout);
        traceGotItButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceTraceStep();
            }
        });
    }

    /**
     * Landscape counterpart of createTraceLayout, wired to advanceTraceLandStep.
     */
    private void createTraceLandLayout(){
        this.removeView(traceLandLayout);
        traceLandInflater = null;
        traceLandInflater = LayoutInflater.from(context);
        traceLandLayout = (LinearLayout) traceLandInflater.inflate(R.layout.popup_trace_tutorial_one_layout_land,null);
        traceLandGotItButton = (ImageView) traceLandLayout.findViewById(R.id.got_it);
        this.addView(traceLandLayout);
        traceLandGotItButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceTraceLandStep();
            }
        });
    }

    /**
     * Handles got_it on the portrait layer page. Because layerSteps holds one page plus the
     * sentinel, the single tap always reaches NEXT_INDICATOR and closes layerPopup.
     */
    final void advanceLayerStep(){
        currentStep++;
        if(layerSteps[currentStep] == NEXT_INDICATOR){
            // Dismissing happens before the listener call, so the listener runs with the tutorial
            // already closed.
            layerPopup.dismiss();
            if(completionListener != null && anchorView != null){
                completionListener.onTutorialCompleted(anchorView, tutorialType);

            }
            // Once set, later showTutorial calls for the layer kind reuse the existing layer root
            // instead of inflating a new one.
            layerTutorialCompleted = true;
        }
    }

    /**
     * Landscape layer tap. It reads layerSteps, which showTutorial set to layerLandLayouts in
     * landscape, and closes layerLandPopup.
     */
    final void advanceLayerLandStep(){
        currentStep++;
        if(layerSteps[currentStep] == NEXT_INDICATOR){
            layerLandPopup.dismiss();
            if(completionListener != null && anchorView != null){
                completionListener.onTutorialCompleted(anchorView, tutorialType);
            }
            layerTutorialCompleted = true;
        }
    }

    /**
     * Worked trace on the portrait array: the first tap moves 0 to 1 and inflates the second
     * palette page with got_it and back wired; the second tap moves 1 to 2, reads the sentinel and
     * dismisses palettePopup.
     */
    final void advancePaletteStep(){
        currentStep++;
        if(paletteSteps[currentStep] == NEXT_INDICATOR){
            palettePopup.dismiss();
            if(completionListener != null && anchorView != null){
                completionListener.onTutorialCompleted(anchorView, tutorialType);
            }
            // With false stored, the next palette showTutorial re-inflates page 0, which is needed
            // because this frame still holds the second page at this point.
            paletteTutorialCompleted = false;
        }else{
            // Swaps the current palette root for the page at currentStep. Buttons are looked up
            // and wired on the new root, since the old root and its listeners are removed.
            this.removeView(paletteLayout);
            paletteInflater = null;
            paletteInflater = LayoutInflater.from(context);
            paletteLayout = (LinearLayout) paletteInflater.inflate(paletteSteps[currentStep],null);
            paletteGotItButton = (ImageView) paletteLayout.findViewById(R.id.got_it);
            // Pages reached by advancing must contain a view with id back; if the lookup returns
            // null, the setOnClickListener call below throws.
            paletteBackButton = (ImageView) paletteLayout.findViewById(R.id.back);
            this.addView(paletteLayout);
            paletteLayout.setVisibility(VISIBLE);
            paletteGotItButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    advancePaletteStep();
                }
            });
            paletteBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    previousPaletteStep();
                }
            });
        }
    }

    /**
     * Same flow as advancePaletteStep, applied to the landscape root and paletteLandPopup; it
     * indexes paletteSteps, which showTutorial set to paletteLandLayouts.
     */
    final void advancePaletteLandStep(){
        currentStep++;
        if(paletteSteps[currentStep] == NEXT_INDICATOR){
            paletteLandPopup.dismiss();
            if(completionListener != null && anchorView != null){
                completionListener.onTutorialCompleted(anchorView, tutorialType);
            }
            paletteTutorialCompleted = false;
        }else{
            this.removeView(paletteLandLayout);
            paletteLandInflater = null;
            paletteLandInflater = LayoutInflater.from(context);
            paletteLandLayout = (LinearLayout) paletteLandInflater.inflate(paletteSteps[currentStep],null);
            paletteLandGotItButton = (ImageView) paletteLandLayout.findViewById(R.id.got_it);
            paletteLandBackButton = (ImageView) paletteLandLayout.findViewById(R.id.back);
            this.addView(paletteLandLayout);
            paletteLandLayout.setVisibility(VISIBLE);
            paletteLandGotItButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    advancePaletteLandStep();
                }
            });
            paletteLandBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    previousPaletteLandStep();
                }
            });
        }
    }

    /**
     * Same two-tap flow as the palette version: step 1 inflates the second trace page with got_it
     * and back, and step 2 hits the sentinel and dismisses tracePopup.
     */
    final void advanceTraceStep(){
        currentStep++;
        if(traceSteps[currentStep] == NEXT_INDICATOR){
            tracePopup.dismiss();
            if(completionListener != null && anchorView != null){
                completionListener.onTutorialCompleted(anchorView, tutorialType);
            }
            // Leaves the flag false, so the next trace show rebuilds page 0 over the second page
            // still held here.
            traceTutorialCompleted = false;
        }else{
            this.removeView(traceLayout);
            traceInflater = null;
            traceInflater = LayoutInflater.from(context);
            traceLayout = (LinearLayout) traceInflater.inflate(traceSteps[currentStep],null);
            traceGotItButton = (ImageView) traceLayout.findViewById(R.id.got_it);
            traceBackButton = (ImageView) traceLayout.findViewById(R.id.back);
            this.addView(traceLayout);
            traceLayout.setVisibility(VISIBLE);
            traceGotItButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    advanceTraceStep();
                }
            });
            traceBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    previousTraceStep();
                }
            });
        }
    }

    /**
     * Landscape trace flow over traceSteps, which showTutorial set to traceLandLayouts, closing
     * traceLandPopup at the sentinel.
     */
    final void advanceTraceLandStep(){
        currentStep++;
        if(traceSteps[currentStep] == NEXT_INDICATOR){
            traceLandPopup.dismiss();
            if(completionListener != null && anchorView != null){
                completionListener.onTutorialCompleted(anchorView, tutorialType);
            }
            traceTutorialCompleted = false;
        }else{
            this.removeView(traceLandLayout);
            traceLandInflater = null;
            traceLandInflater = LayoutInflater.from(context);
            traceLandLayout = (LinearLayout) traceLandInflater.inflate(traceSteps[currentStep],null);
            traceLandGotItButton = (ImageView) traceLandLayout.findViewById(R.id.got_it);
            traceLandBackButton = (ImageView) traceLandLayout.findViewById(R.id.back);
            this.addView(traceLandLayout);
            traceLandLayout.setVisibility(VISIBLE);
            traceLandGotItButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    advanceTraceLandStep();
                }
            });
            traceLandBackButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    previousTraceLandStep();
                }
            });
        }
    }

    /**
     * Steps back one page, but rebuilds the view only when currentStep reaches 0. With the
     * two-page arrays, the only page showing a back button is step 1, so a back tap always lands
     * on the rebuild and restores the first page with got_it alone.
     */
    final void previousPaletteStep(){
        // At step 0 a tap changes nothing, which keeps currentStep from going negative.
        if(currentStep >= 1){
            currentStep--;
            if(currentStep == 0){
                paletteBackButton.setVisibility(GONE);
                this.removeView(paletteLayout);
                paletteInflater = null;
                paletteInflater = LayoutInflater.from(context);
                paletteLayout = (LinearLayout) paletteInflater.inflate(paletteSteps[currentStep],null);
                paletteGotItButton = (ImageView) paletteLayout.findViewById(R.id.got_it);
                this.addView(paletteLayout);
                paletteLayout.setVisibility(VISIBLE);
                paletteGotItButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advancePaletteStep();
                    }
                });
            }
        }
    }

    /**
     * Landscape counterpart of previousPaletteStep on paletteLandLayout.
     */
    final void previousPaletteLandStep(){
        if(currentStep >= 1){
            currentStep--;
            if(currentStep == 0){
                paletteLandBackButton.setVisibility(GONE);
                this.removeView(paletteLandLayout);
                paletteLandInflater = null;
                paletteLandInflater = LayoutInflater.from(context);
                paletteLandLayout = (LinearLayout) paletteLandInflater.inflate(paletteSteps[currentStep],null);
                paletteLandGotItButton = (ImageView) paletteLandLayout.findViewById(R.id.got_it);
                this.addView(paletteLandLayout);
                paletteLandLayout.setVisibility(VISIBLE);
                paletteLandGotItButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advancePaletteLandStep();
                    }
                });
            }
        }
    }

    /**
     * Trace counterpart: from step 1 it returns to the first trace page and rewires its got_it
     * button to advanceTraceStep.
     */
    final void previousTraceStep(){
        if(currentStep >= 1){
            currentStep--;
            if(currentStep == 0){
                traceBackButton.setVisibility(GONE);
                this.removeView(traceLayout);
                traceInflater = null;
                traceInflater = LayoutInflater.from(context);
                traceLayout = (LinearLayout) traceInflater.inflate(traceSteps[currentStep],null);
                traceGotItButton = (ImageView) traceLayout.findViewById(R.id.got_it);
                this.addView(traceLayout);
                traceLayout.setVisibility(VISIBLE);
                traceGotItButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advanceTraceStep();
                    }
                });
            }
        }
    }

    /**
     * Landscape trace counterpart, rewiring got_it to advanceTraceLandStep.
     */
    final void previousTraceLandStep(){
        if(currentStep >= 1){
            currentStep--;
            if(currentStep == 0){
                traceLandBackButton.setVisibility(GONE);
                this.removeView(traceLandLayout);
                traceLandInflater = null;
                traceLandInflater = LayoutInflater.from(context);
                traceLandLayout = (LinearLayout) traceLandInflater.inflate(traceSteps[currentStep],null);
                traceLandGotItButton = (ImageView) traceLandLayout.findViewById(R.id.got_it);
                this.addView(traceLandLayout);
                traceLandLayout.setVisibility(VISIBLE);
                traceLandGotItButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advanceTraceLandStep();
                    }
                });
            }
        }
    }

    /**
     * Replaces any previous listener. Passing null turns notifications off, because every advance
     * method checks for null before calling it.
     */
    public void setTutorialCompletionListener(TutorialCompletionListener listener){
        this.completionListener = listener;
    }

    /**
     * TutorialCompletionListener is an interface for listening to the completion of a tutorial.
     *
     */
    public interface TutorialCompletionListener {
        /**
         * Called when a tutorial reaches its sentinel, after its popup is dismissed, with the
         * anchor view and type stored by the latest showTutorial call.
         */
        public void onTutorialCompleted(View anchor, int type);
    }

}
