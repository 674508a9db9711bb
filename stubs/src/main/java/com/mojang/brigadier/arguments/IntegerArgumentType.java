// Stand-in for Brigadier's IntegerArgumentType: a whole number with a lower bound.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;

    private IntegerArgumentType(int min) {
        this.min = min;
    }

    public static IntegerArgumentType integer(int min) {
        return new IntegerArgumentType(min);
    }

    public static int getInteger(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Reads to the next space, whereas Brigadier reads only digits, '.' and '-'. So "abc"
        // gives "Invalid integer" here but "Expected integer" there.
        String text = reader.readUnquotedString();
        String error;
        if (text.isEmpty()) {
            error = "Expected integer";
        } else {
            try {
                int value = Integer.parseInt(text);
                if (value >= min) {
                    return value;
                }
                error = "Integer must not be less than " + min + ", found " + value;
            } catch (NumberFormatException e) {
                error = "Invalid integer '" + text + "'";
            }
        }
        reader.setCursor(start);
        throw new CommandSyntaxException(error);
    }
}
