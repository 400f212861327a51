// Stand-in for FlycoAnimation's SlideBottomExit (not served by Maven Central): does nothing.
package com.flyco.animation.SlideExit;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {
}
