package com.samsung.android.penup.internal.dialog;

import android.os.Handler;
import android.view.View;

class CollectionSubmitClickListener implements View.OnClickListener
{
    final CollectionDialog dialog;

    CollectionSubmitClickListener(final CollectionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view)
    {
        dialog.hideKeyboard();
        // A second tap within the delay would submit the same name again.
        view.setEnabled(false);

        // The keyboard is hidden right away. Submission waits 100 ms so it runs after the hide
        // request.
        new Handler().postDelayed(new CollectionSubmitRunnable(this), 100);
    }
}
