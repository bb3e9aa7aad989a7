// Stand-in for the in-house 2D engine, which is not available: a text on the screen. It keeps
// the words, position and font that a screen would show.
package lib.system.core;

import lib.system.Texture.RenderHelper;

public class MessagePacket {
    private final RenderHelper _rh;
    private String _text = "";
    private int _x, _y;
    private boolean _visible = true;
    private MessageFont _font;

    public MessagePacket(RenderHelper rh, int x, int y, int zorder, float wait, MessageRule rule, MessageFont font) {
        _rh = rh;
        _x = x;
        _y = y;
        _font = font;
        rh.texts.add(this);
    }

    public void remove() {
        _rh.texts.remove(this);
    }

    public void setGameMes(String text, long now) {
        _text = text;
    }

    public void pos(int x, int y) {
        _x = x;
        _y = y;
    }

    public void setFont(MessageFont font) {
        _font = font;
    }

    public void setRule(MessageRule rule) {
    }

    public void visible(boolean visible) {
        _visible = visible;
    }

    public void update(long now) {
    }

    public String text() { return _text; }
    public boolean visible() { return _visible; }
}
