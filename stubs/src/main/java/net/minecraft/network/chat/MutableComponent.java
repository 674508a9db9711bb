// Stand-in for Minecraft's MutableComponent: a literal or translatable text with appended parts; travels as JSON.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : translate());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private String translate() {
        String format = Language.getOrDefault(key);
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            strings[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        try {
            // Uses Java's String.format, so all of its conversions apply; the game's translation
            // accepts only %s and positional %1$s-style forms.
            return String.format(format, strings);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (key == null) {
            json.addProperty("text", text);
        } else {
            json.addProperty("translate", key);
            JsonArray with = new JsonArray();
            for (Object arg : args) {
                if (arg instanceof MutableComponent c)
                    with.add(c.toJson());
                else
                    with.add(String.valueOf(arg));
            }
            json.add("with", with);
        }
        JsonArray extra = new JsonArray();
        siblings.forEach(sibling -> extra.add(((MutableComponent) sibling).toJson()));
        // Always writes with and extra, even when empty; the game's serializer leaves out empty
        // ones, while fromJson here needs extra, and with for translations, to be present.
        json.add("extra", extra);
        return json;
    }

    public static MutableComponent fromJson(JsonObject json) {
        MutableComponent component;
        if (json.has("translate")) {
            List<Object> args = new ArrayList<>();
            for (JsonElement arg : json.getAsJsonArray("with"))
                args.add(arg.isJsonObject() ? fromJson(arg.getAsJsonObject()) : arg.getAsString());
            component = Component.m_237110_(json.get("translate").getAsString(), args.toArray());
        } else {
            component = Component.m_237113_(json.get("text").getAsString());
        }
        for (JsonElement sibling : json.getAsJsonArray("extra"))
            component.m_7220_(fromJson(sibling.getAsJsonObject()));
        return component;
    }
}
