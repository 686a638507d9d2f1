package com.samsung.android.sdrawing.sdk.engine.view;

/**
 * Start, each move, and end of a rotation; end can come without start.
 */
public interface SDRotationGestureDetector$OnRotationGestureListener {

	  void OnRotationStart(SDRotationGestureDetector detector);
	    void OnRotation(SDRotationGestureDetector detector);
	    void OnRotationEnd(SDRotationGestureDetector detector);
}
