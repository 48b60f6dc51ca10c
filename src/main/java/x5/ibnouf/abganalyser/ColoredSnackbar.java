/*
 * Holds one static helper that repaints a given snackbar's background; it keeps no state and needs
 * no instance.
 */
package x5.ibnouf.abganalyser;

import android.graphics.Color;
import android.support.design.widget.Snackbar;

public class ColoredSnackbar {

	/**
	 * Colours the snackbar's view dark gray, under the white text and yellow action the callers set.
	 */
	public static void gray(Snackbar snackbar) {
		snackbar.getView().setBackgroundColor(Color.DKGRAY);
	}
}
