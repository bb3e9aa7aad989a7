// Stand-in for the in-house 2D engine, which is not available: a screen laid out from a CSV in
// assets. A row a part: kind (char, button or message), name, x, y, w, h; the first line is a
// header. Parts are offset by the x, y given.
package lib.screen;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.core.MessageFont;
import lib.system.core.MessagePacket;
import lib.system.core.MessageRule;
import lib.system.entry.Util;
import lib.system.entry.UtilWithConext;

public class ScreenParts {
    /** Told of what happens on the screen; nothing is told here. */
    public interface Listener {
    }

    private final Map<String, E2dCharcter> _chars = new LinkedHashMap<String, E2dCharcter>();
    private final Map<String, E2dButton> _buttons = new LinkedHashMap<String, E2dButton>();
    private final Map<String, MessagePacket> _messages = new LinkedHashMap<String, MessagePacket>();

    public ScreenParts(RenderHelper rh, String csv, int zorder, int x, int y, Listener listener) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                UtilWithConext.staticContext().getAssets().open(csv), "UTF-8"))) {
            in.readLine();
            for (String line; null != (line = in.readLine()); ) {
                String[] c = line.split(",");
                if (c.length < 6) {
                    continue;
                }
                String name = c[1];
                int px = x + Integer.parseInt(c[2]), py = y + Integer.parseInt(c[3]);
                int w = Integer.parseInt(c[4]), h = Integer.parseInt(c[5]);
                if ("button".equals(c[0])) {
                    E2dButton b = new E2dButton(rh, name, true, px + w / 2, py + h / 2, zorder, 1f);
                    b.w(w).h(h);
                    _buttons.put(name, b);
                } else if ("message".equals(c[0])) {
                    _messages.put(name, new MessagePacket(rh, px, py, zorder, 0f, new MessageRule(9999, w, 1f, 1f),
                            new MessageFont(Color.WHITE, 20, Typeface.DEFAULT, Paint.Align.LEFT)));
                } else {
                    E2dCharcter ch = new E2dCharcter(rh, true);
                    ch.path(name).x(px).y(py).w(w).h(h).zorder(zorder);
                    _chars.put(name, ch);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("no layout: " + csv, e);
        }
    }

    public E2dCharcter getChar(String name) {
        return _chars.get(name);
    }

    public E2dButton getButton(String name) {
        return _buttons.get(name);
    }

    public MessagePacket getMessage(String name) {
        return _messages.get(name);
    }

    public void visible(boolean visible) {
        for (E2dCharcter c : _chars.values()) {
            c.parentVisible(visible);
        }
        for (E2dButton b : _buttons.values()) {
            b.parentVisible(visible);
        }
        for (MessagePacket m : _messages.values()) {
            m.visible(visible);
        }
    }

    /** The name of the button tapped this frame, else "". */
    public String update(long now, int touch, int tx, int ty) {
        String tapped = "";
        for (Map.Entry<String, E2dButton> e : _buttons.entrySet()) {
            E2dButton b = e.getValue();
            b.update(now, touch, tx, ty);
            if (b.chkTap()) {
                b.resetTap(1);
                if (tapped.isEmpty()) {
                    tapped = e.getKey();
                }
            }
        }
        return tapped;
    }

    public void remove() {
        for (E2dCharcter c : _chars.values()) {
            Util.remove(c);
        }
        for (E2dButton b : _buttons.values()) {
            Util.remove(b);
        }
        for (MessagePacket m : _messages.values()) {
            Util.remove(m);
        }
    }
}
