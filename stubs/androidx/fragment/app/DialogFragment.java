// Stand-in for androidx.fragment's DialogFragment (Google's Maven only, not served): the type ImmersionBar
// names; this app uses no androidx fragments.
package androidx.fragment.app;

public class DialogFragment extends Fragment {
}
