/*
 * Stand-in for the ADRT log reader of the IDE the app was written in. On a phone it hands the
 * app's log to that IDE, which is not here, so it does nothing.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

	public static void onContext(Context context, String ide) {
	}
}
