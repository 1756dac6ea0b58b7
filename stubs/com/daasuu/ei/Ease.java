// Stand-in for EasingInterpolator (com.daasuu), which no registry serves: the one curve ShineButton uses.
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
