/*
 * Builds the analyser screen's view from its layout, passing false so the fragment manager, not
 * the inflater, attaches it to the container.
 */
package x5.ibnouf.abganalyser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AnalyserFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_analyser, container, false);
	}
}
