// Stand-in for the colour-picker library (not served), written from the app's callers.
package c.a.a.c_2;

/** The look of the colour wheel. */
public enum c_3 {
    FLOWER
}
