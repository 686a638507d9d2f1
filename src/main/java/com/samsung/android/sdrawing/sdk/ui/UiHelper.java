package com.samsung.android.sdrawing.sdk.ui;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Passes updates between views. A registered view gets every update whose type shares a bit with
 * its getIntendedUpdateTypes(); a view skips the updates it sent itself. Views are held weakly, so
 * a view that is collected (its finalize unregisters it) drops out.
 */
public class UiHelper {
    private static UiHelper instance;

    private final List<WeakReference<ISDUIUpdate>> views = new ArrayList<WeakReference<ISDUIUpdate>>();

    private UiHelper() {
    }

    public static synchronized UiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UiHelper();
        }
        return instance;
    }

    public synchronized void register(ISDUIUpdate view) {
        views.add(new WeakReference<ISDUIUpdate>(view));
    }

    public synchronized void unregister(ISDUIUpdate view) {
        for (Iterator<WeakReference<ISDUIUpdate>> it = views.iterator(); it.hasNext();) {
            ISDUIUpdate registered = it.next().get();
            if (registered == null || registered == view) {
                it.remove();
            }
        }
    }

    /**
     * @param sender the sending view's identity (getViewIdentity)
     * @param updateType one or more update type bits
     */
    public void notifyUpdate(long sender, long updateType, UpdateArgs[] args) {
        List<ISDUIUpdate> receivers = new ArrayList<ISDUIUpdate>();
        synchronized (this) {
            for (Iterator<WeakReference<ISDUIUpdate>> it = views.iterator(); it.hasNext();) {
                ISDUIUpdate view = it.next().get();
                if (view == null) {
                    it.remove();
                } else if ((view.getIntendedUpdateTypes() & updateType) != 0L) {
                    receivers.add(view);
                }
            }
        }
        // Called outside the lock, so a receiver may register, unregister or notify in turn.
        for (ISDUIUpdate view : receivers) {
            view.onUpdate(sender, updateType, args);
        }
    }
}
