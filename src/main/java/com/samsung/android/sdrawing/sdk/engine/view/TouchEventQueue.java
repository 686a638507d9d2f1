/*
 * Fixed array of 2560 slots used as a one-pass FIFO: enqueue appends at tail and dequeue reads
 * from head. Both indices go back to zero when the queue drains or fills, rather than wrapping
 * around.
 */
package com.samsung.android.sdrawing.sdk.engine.view;

class TouchEventQueue {

    public boolean ready;
    public TouchEventEntry entries[];
    public int head;
    public int tail;

    public TouchEventQueue() {
        super();
        ready = false;
        entries = new TouchEventEntry[2560];
        head = 0;
        tail = 0;
    }

    public void clear() {
        head = 0;
        tail = 0;
    }

    public void enqueue(TouchEventEntry p_entry) {
        // At most 2559 entries fit; an enqueue when tail is 2559 discards every held entry and the
        // new one.
        if ((tail + 1) < 2560) {
            entries[tail] = p_entry;
            tail = tail + 1;
        } else {
            clear();
        }
    }

    public TouchEventEntry dequeue() {
        TouchEventEntry entry = null;
        // Returns null when empty; a head at 2559 also resets the queue and returns null.
        if ((head == tail) || ((head + 1) >= 2560)) {
            clear();
        } else {
            entry = entries[head];
            head++;
            // Rewinding once drained lets the next enqueue start again at slot 0.
            if (head == tail) {
                clear();
            }
        }
        return entry;
    }
}
