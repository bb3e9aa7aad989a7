// Stand-in for the in-house 2D engine, which is not available: the context the engine works in.
package lib.system.entry;

import android.content.Context;

public class UtilWithConext {
    private static Context _context = null;

    public static void setStaticContext(Context context) {
        _context = context;
    }

    public static Context staticContext() {
        return _context;
    }
}
