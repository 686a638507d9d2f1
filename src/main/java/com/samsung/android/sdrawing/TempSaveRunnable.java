package com.samsung.android.sdrawing;

import android.os.Message;

import java.io.File;
import java.util.concurrent.CountDownLatch;

class TempSaveRunnable implements Runnable
{
    final SDrawingActivity activity;
    private final CountDownLatch doneLatch;

    TempSaveRunnable(SDrawingActivity activity, CountDownLatch latch)
    {
        this.activity = activity;
        doneLatch = latch;
    }

    @Override
    public void run()
    {
        // Saves, notifies progressDismissHandler and clears isSaving; the latch is counted down only
        // while the activity is finishing, releasing whoever waits on it.
        File document = new File(activity.sdDrawing.getDocument());
        activity.drawingSurface.saveProject(document.getName(), document.getParent());
        activity.progressDismissHandler.sendMessage(new Message());
        activity.isSaving = false;
        if (activity.isFinishing()) {
            doneLatch.countDown();
        }    }
}
