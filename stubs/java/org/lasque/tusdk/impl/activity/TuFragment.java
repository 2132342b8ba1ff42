// Stand-in for the TuSDK image SDK (not the real SDK): the screen a component ended on; the
// stand-in components show no screens, so they hand back none.
package org.lasque.tusdk.impl.activity;

import android.support.v4.app.Fragment;

public class TuFragment extends Fragment {
}
