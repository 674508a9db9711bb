// Stand-in for Forge's DistExecutor: runs code on one side only; the launcher is a client, as in single player.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == Dist.CLIENT)
            toRun.get().run();
    }
}
