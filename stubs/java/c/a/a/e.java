// Stand-in for the colour-picker library (not served), written from the app's callers.
package c.a.a;

/** Told each time a colour is picked in the dialog. */
public interface e {
    void a(int color);
}
