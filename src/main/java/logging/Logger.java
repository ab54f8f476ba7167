/*
 * Forwards debug messages to Android's log under the caller's tag.
 */
package logging;

import android.util.Log;

public final class Logger {

    public static void debug(String tag, String msg) {

        Log.d(tag, msg);

    }

}
