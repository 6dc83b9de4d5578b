package f.p.a.j.a;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's fragment base (a shrunk name): the androidx Fragment that
 * BaseFragment extends.
 */
public class a extends Fragment {
}
