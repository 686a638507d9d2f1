package com.samsung.android.sdrawing;

/**
 * Type of DirectoryChooserActivity's chooserListener field, which nothing sets or calls: the chosen
 * directory goes back to the caller as the activity result (see OkClickListener).
 */
interface ChooserListener {
}
