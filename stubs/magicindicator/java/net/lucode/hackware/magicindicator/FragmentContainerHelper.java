// Stand-in for MagicIndicator's FragmentContainerHelper: moves MagicIndicators to a page chosen without a ViewPager.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int lastSelectedIndex;
    private ValueAnimator animator;

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        indicators.add(magicIndicator);
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        indicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    /** Selects selectedIndex on every attached indicator, sliding there from the last one when smooth. */
    public void handlePageSelected(final int selectedIndex, boolean smooth) {
        if (animator != null) animator.cancel();
        // This stub always starts a new slide from the last selected index and sends no
        // SCROLL_STATE_IDLE for a cancelled slide; the library starts from where the running slide
        // had reached.
        final int from = lastSelectedIndex;
        lastSelectedIndex = selectedIndex;
        if (!smooth || from == selectedIndex) {
            for (MagicIndicator m : indicators) {
                m.onPageScrolled(selectedIndex, 0f, 0);
                m.onPageSelected(selectedIndex);
            }
            return;
        }
        for (MagicIndicator m : indicators) {
            m.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
            m.onPageSelected(selectedIndex);
        }
        animator = ValueAnimator.ofFloat(from, selectedIndex);
        animator.setDuration(150);
        animator.addUpdateListener(a -> {
            float value = (Float) a.getAnimatedValue();
            int position = (int) Math.floor(value);
            for (MagicIndicator m : indicators) m.onPageScrolled(position, value - position, 0);
            if (a.getAnimatedFraction() >= 1f) {
                for (MagicIndicator m : indicators) m.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
        });
        animator.start();
    }
}
