// Stand-in for FlycoAnimation's BounceTopEnter (not served by Maven Central): does nothing.
package com.flyco.animation.BounceEnter;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {
}
