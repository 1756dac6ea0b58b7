// Stand-in for EasingInterpolator (com.daasuu), which no registry serves: ShineButton's animation curve.
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {
    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float input) {
        // QUART_OUT, the only Ease there is
        float t = input - 1;
        return 1 - t * t * t * t;
    }
}
