// Stand-in for FlycoAnimation's BaseAnimatorSet (not served by Maven Central): marker, the dialogs here don't animate.
package com.flyco.animation;

public abstract class BaseAnimatorSet {
}
