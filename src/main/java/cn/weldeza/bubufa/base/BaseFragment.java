package cn.weldeza.bubufa.base;

import android.app.Fragment;

/**
 * The fragment type that MainActivity's tabs hold and CommActivity.showFragment switches.
 */
public class BaseFragment extends Fragment {
}
