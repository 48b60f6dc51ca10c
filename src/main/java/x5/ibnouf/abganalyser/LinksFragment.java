package x5.ibnouf.abganalyser;

/**
 * The same Pro-only screen as TechniqueFragment.
 */
public class LinksFragment extends TechniqueFragment {
}
