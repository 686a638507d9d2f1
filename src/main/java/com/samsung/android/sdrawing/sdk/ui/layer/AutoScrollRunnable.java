package com.samsung.android.sdrawing.sdk.ui.layer;

/**
 * Runnable that keeps auto-scrolling the list while a drag is in progress
 *
 */
class AutoScrollRunnable implements Runnable {
	
	final LayerListView listView;

	AutoScrollRunnable(LayerListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		// Reposts only while a step actually scrolled and the drag is still active; reaching
		// either end of the list or returning inside the band stops it.
		if (listView.autoScrollStep() && listView.isDragging) {  
            listView.startAutoScroll();
        }
	}
}
