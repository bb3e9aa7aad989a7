// Stand-in for the in-house 2D engine, which is not available: the sprites and texts of one
// screen. It draws nothing; it keeps what a screen would show.
package lib.system.Texture;

import java.util.ArrayList;
import java.util.List;

import lib.system.core.MessagePacket;

public class RenderHelper {
    public final List<E2dCharcter> sprites = new ArrayList<E2dCharcter>();
    public final List<MessagePacket> texts = new ArrayList<MessagePacket>();

    public void destroy() {
        sprites.clear();
        texts.clear();
    }
}
