/* Stand-in for the native drawing core (see README). */
#include <jni.h>
