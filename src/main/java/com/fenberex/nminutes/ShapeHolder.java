package com.fenberex.nminutes;

/**
 * Holds a shape drawn by MyAnimationView; the view declares one but draws none yet.
 */
public class ShapeHolder {
}
