// Stand-in for the in-house 2D engine, which is not available: a one-line text.
package lib.system.core;

import android.graphics.Paint;
import android.graphics.Typeface;

import lib.system.Texture.RenderHelper;

public class Mes extends MessagePacket {
    public Mes(RenderHelper rh, int zorder, int color, int size, Paint.Align align, int maxLength, int width, float wait) {
        this(rh, zorder, color, size, align, maxLength, width, wait, Typeface.DEFAULT);
    }

    public Mes(RenderHelper rh, int zorder, int color, int size, Paint.Align align, int maxLength, int width, float wait, Typeface typeface) {
        super(rh, 0, 0, zorder, wait, new MessageRule(maxLength, width, 1f, 1f), new MessageFont(color, size, typeface, align));
    }

    public void setMes(String text) {
        setGameMes(text, 0);
    }

    public void setPos(int x, int y) {
        pos(x, y);
    }
}
