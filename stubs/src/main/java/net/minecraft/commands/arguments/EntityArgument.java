// Stand-in for Minecraft's EntityArgument: a command argument naming an online player.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Reads a plain name only; the game's argument also accepts selectors such as @p, and
        // UUIDs.
        String name = reader.readUnquotedString();
        if (name.isEmpty())
            throw new CommandSyntaxException("Expected a player name");
        return name;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81377_().m_6846_().getPlayerByName(ctx.getArgument(name, String.class));
        if (player == null)
            throw new CommandSyntaxException("No player was found");
        return player;
    }
}
