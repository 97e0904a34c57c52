package net.minecraft.network.chat;

/** Stand-in for Minecraft's chat component: a piece of plain text. */
public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    /** A literal text component. */
    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }
}
