/*
 * Delayed step of the collection dialog's submit button. It reads the typed name as a String and
 * passes it, untrimmed, to the dialog's callback, then dismisses the dialog.
 */
package com.samsung.android.penup.internal.dialog;

import android.text.Editable;

class CollectionSubmitRunnable implements Runnable
{
    final CollectionSubmitClickListener listener;

    CollectionSubmitRunnable(final CollectionSubmitClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        Editable editable = listener.dialog.input.getText();
        String name = editable.toString();

        listener.dialog.callback.onSubmitted(name);
        listener.dialog.dismiss();
    }
}
