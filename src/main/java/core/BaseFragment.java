/*
 * The controller is untyped, so each fragment casts it to its own type.
 */
package core;

import android.app.Fragment;

/** A framework fragment with the controller its buttons act through. */
public class BaseFragment extends Fragment {
    public Object controller;
}
