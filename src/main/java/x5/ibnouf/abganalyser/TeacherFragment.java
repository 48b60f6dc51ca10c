package x5.ibnouf.abganalyser;

/**
 * The same Pro-only screen as TechniqueFragment.
 */
public class TeacherFragment extends TechniqueFragment {
}
