// Stand-in for the in-house 2D engine, which is not available: the font of a text.
package lib.system.core;

import android.graphics.Paint;
import android.graphics.Typeface;

public class MessageFont {
    public final int color, size;
    public final Typeface typeface;
    public final Paint.Align align;

    public MessageFont(int color, int size, Typeface typeface, Paint.Align align) {
        this.color = color;
        this.size = size;
        this.typeface = typeface;
        this.align = align;
    }
}
