// Stand-in for the in-house 2D engine, which is not available: how a text is laid out (its
// length and width limits and its spacing). Nothing is laid out here.
package lib.system.core;

public class MessageRule {
    public MessageRule(int maxLength, int width, float spaceX, float spaceY) {
    }
}
