// Stand-in for Brigadier's DoubleArgumentType: a decimal number.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private DoubleArgumentType() {
    }

    public static DoubleArgumentType doubleArg() {
        return new DoubleArgumentType();
    }

    public static double getDouble(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, Double.class);
    }

    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Reads to the next space, whereas Brigadier stops at the first character that is not a
        // digit, '.' or '-'.
        String text = reader.readUnquotedString();
        if (text.matches("-?(\\d+\\.?\\d*|\\.\\d+)")) {
            return Double.parseDouble(text);
        }
        reader.setCursor(start);
        throw new CommandSyntaxException(text.isEmpty() ? "Expected double" : "Invalid double '" + text + "'");
    }
}
