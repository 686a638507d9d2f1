/*
 * Drains touch events queued on an SDCanvas and replays them into the canvas one run at a time. In
 * normal mode it moves entries from canvas.queue2 into its own queue, replays them, and posts each
 * action to the UI thread for the tap state listener. In final mode it replaces its queue with
 * canvas.queue1 and replays that, pausing between events. Replay happens only while the local
 * node's tool id is 107 and touch mode is not 1, and it holds canvas.historyReady true while it
 * runs.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

import android.app.Activity;
import android.util.Log;

import com.samsung.android.sdrawing.sdk.utils.CanvasConstants;

class TouchHandlerThread implements Runnable {

    final SDCanvas canvas;
    public boolean busy;
    public boolean finalTouchMode;
    /**
     * Work queue filled from one of the canvas queues at the start of each processing pass.
     */
    public TouchEventQueue queue;

    TouchHandlerThread(SDCanvas p_canvas, boolean p_final_touch) {
        super();
        canvas = p_canvas;
        busy = false;
        finalTouchMode = false;
        busy = false;
        // Chooses the source for run: queue1 through processFinalTouches when true, queue2 through
        // processTouches otherwise.
        finalTouchMode = p_final_touch;
        queue = new TouchEventQueue();
    }

    public void transferPending() {
        int head = canvas.queue2.head;
        int tail = canvas.queue2.tail;
        //transfer pending entries to touchHandlerQueue
        canvas.queue2.ready = true;
        TouchEventEntry entry;
        // The count comes from a snapshot of queue2's indices; dequeue resets them when the queue
        // empties, so the live fields cannot serve as the loop bound.
        while (head != tail) {
            head = head + 1;
            entry = canvas.queue2.dequeue();
            queue.enqueue(entry);
        }
        canvas.queue2.ready = false;
    }

    public void transferFinal() {
        int head = canvas.queue1.head;
        int tail = canvas.queue1.tail;
        //transfer pending entries to touchHandlerQueue
        queue.clear();
        canvas.queue1.ready = true;
        TouchEventEntry entry;
        while (head != tail) {
            head = head + 1;
            entry = canvas.queue1.dequeue();
            queue.enqueue(entry);
        }
        canvas.queue1.ready = false;
    }

    public void processFinalTouches() {
        transferFinal();

        int head = queue.head;
        int tail = queue.tail;
        //dispatch pending events
        TouchEventEntry entry;
        // historyReady stays true for the whole replay and is cleared afterward, including when a
        // null entry ends the loop early.
        canvas.historyReady = true;
        while (head != tail) {
            head = head + 1;
            entry = queue.dequeue();
            if (entry != null) {
                try {
                    // The tool is checked for every event, so a tool change partway through stops
                    // further replay.
                    if (canvas.toolManagers
                            .get(CanvasConstants.LOCAL_NODE_ID)
                            .getToolId() == 107) {
                        canvas.onTouchEvent(entry.key, entry.event);
                    }
                    // Pauses 1 ms after each event; an exception from this event, including an
                    // interrupted sleep, is logged and the loop moves on to the next entry.
                    Thread.sleep(1);
                } catch (Exception e) {
                    Log.e("SDCanvas_Exception", " finalTouch exception " + e.toString());
                }
            } else {
                canvas.historyReady = false;
                break;
            }
        }
        canvas.historyReady = false;
    }

    public void processTouches() {
        // Appends to the work queue instead of replacing it, so entries left over from an earlier
        // pass are replayed first.
        transferPending();

        int head = queue.head;
        int tail = queue.tail;
        //process pending events
        TouchEventEntry entry;
        canvas.historyReady = true;
        while (head != tail) {
            head = head + 1;
            entry = queue.dequeue();
            if (entry != null) {
                if (canvas.toolManagers
                        .get(CanvasConstants.LOCAL_NODE_ID)
                        .getToolId() == 107) {
                    canvas.onTouchEvent(entry.key, entry.event);
                    int action = entry.event.getAction();
                        // The cast requires mContext to be an Activity; the listener call then
                        // runs on the UI thread, apart from this loop.
                        if(canvas.tapStateListener != null) {
                        	((Activity)canvas.mContext).runOnUiThread(new TouchDispatchTask(this,action));
                        }
                }
            } else {
                // A null entry ends replay; exceptions here are not caught and go up to run.
                canvas.historyReady = false;
                break;
            }
        }
    }

    @Override
    public void run() {
        // skip processing while touch mode 1 is set
        if (SDCanvas.touchMode == 1) {
            busy = true;
        }
        // canvas.shutting is a Boolean object here, read as the flag and also used as the lock
        // below.
        if (!busy && !canvas.shutting) {
            try {
                if (canvas.toolManagers
                        .get(CanvasConstants.LOCAL_NODE_ID)
                        .getToolId() != 107) {
                    // With any other tool, pending touches are thrown away rather than replayed
                    // later.
                    busy = true;
                    queue.clear();
                } else {
                    synchronized (canvas.shutting) {
                        if (!finalTouchMode) {
                            processTouches();
                        } else if (finalTouchMode) {
                            processFinalTouches();
                        }
                        canvas.historyReady = false;
                    }
                }
            } catch (Exception e) {
                // After an exception, the method returns before busy is cleared and final mode is
                // switched off, so the next run skips its work once and the runs after it use
                // normal mode.
                busy = true;
                finalTouchMode = false;
                Log.e("SDCanvas_Exception", " touchHandlerThread exception inside while "
                        + e.toString());
                return;
            }
        }
        // Every path except the exception return ends by clearing busy, so touch mode 1 blocks
        // only the run in which it is seen.
        busy = false;
    }

}
