/*
 * Runnable that does nothing when run and only holds the ToolRefreshRunnable passed in.
 */
package com.samsung.android.sdrawing;

class NoOpRunnable implements Runnable
{
    final ToolRefreshRunnable owner;

    NoOpRunnable(ToolRefreshRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {

    }
}
