/*
 * Single-method callback taking four int values and a String.
 */
package e.d.a.callback;

public interface FieldChangeListener {
    void onFieldChanged(int from, int before, int onCount, int count, String text);
}
