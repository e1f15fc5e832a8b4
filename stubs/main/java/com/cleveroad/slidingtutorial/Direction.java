// Stand-in for the Sliding Tutorial library (com.cleveroad.slidingtutorial): direction of a parallax shift.
package com.cleveroad.slidingtutorial;

public enum Direction {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT
}
