// Stand-in for Fragmentation's ISupportFragment: the launch modes of start(fragment, mode).
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;
}
