// Stand-in for the in-house 2D engine, which is not available: takes parts off their screen.
package lib.system.entry;

import lib.screen.ScreenParts;
import lib.system.Texture.E2dCharcter;
import lib.system.core.MessagePacket;

public class Util {
    public static void remove(E2dCharcter c) {
        if (null != c) {
            c.remove();
        }
    }

    public static void remove(E2dCharcter[] list) {
        if (null != list) {
            for (E2dCharcter c : list) {
                remove(c);
            }
        }
    }

    public static void remove(MessagePacket m) {
        if (null != m) {
            m.remove();
        }
    }

    public static void remove(MessagePacket[] list) {
        if (null != list) {
            for (MessagePacket m : list) {
                remove(m);
            }
        }
    }

    public static void remove(ScreenParts s) {
        if (null != s) {
            s.remove();
        }
    }
}
