/*
 * Stand-in for the Facebook Android SDK's CallbackManager. The stand-in sign-in needs no
 * activity round trip, so no activity result is ever meant for it.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /**
     * Returns whether the result belonged to a Facebook request; in the stand-in never.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
