// Stand-in for Fragmentation's SupportHelper: the fragment under another in its stack, and hiding the keyboard.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import java.util.List;

public class SupportHelper {
    /** The fragment added before fragment to the same manager (the one below it in the stack), or null. */
    public static Fragment getPreFragment(Fragment fragment) {
        if (fragment == null || fragment.getFragmentManager() == null) return null;
        List<Fragment> fragments = fragment.getFragmentManager().getFragments();
        for (int i = fragments.indexOf(fragment) - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).isAdded()) return fragments.get(i);
        }
        return null;
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
