/*
 * Stand-in for an outside SDK that Splash_Act starts under an obfuscated name (i.b.a.a.i_2) and
 * that cannot be identified: just the two members called, doing nothing.
 */
package i.b.a.a;

import android.app.Activity;
import android.os.Bundle;

public class i_2 {

    public static i_2 a(Activity activity, Bundle options) {
        return new i_2();
    }

    public void b() {
    }
}
