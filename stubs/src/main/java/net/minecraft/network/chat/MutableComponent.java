// Stand-in for the game's MutableComponent: a text with appended parts and a click action.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** The stand-in's console prints plain text, so colours are not kept. */
    public MutableComponent withStyle(ChatFormatting... formats) {
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    /** The text as the console prints it: a button is followed by the command that a click runs. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(text);
        if (style.clickEvent() instanceof ClickEvent.RunCommand click) {
            out.append(" {click: ").append(click.command()).append('}');
        }
        siblings.forEach(out::append);
        return out.toString();
    }
}
