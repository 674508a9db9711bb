/*
 * Lists the icon files a menu can offer and resolves icon names to paths in a
 * "squadtags-mini-icon" folder under the game directory, creating that folder on demand. Six fixed
 * names always come first, followed by any .png files found in the folder that are not already in
 * the list.
 */
package com.jalrovel.auto_team_manager.game;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

public class MiniIconManager {
    private static final Path ICON_DIR = FMLPaths.GAMEDIR.get().resolve("squadtags-mini-icon");

    public static void init() {
        try {
            // An IOException is printed, not rethrown, so callers continue even if the folder
            // could not be created.
            if (!Files.exists(ICON_DIR)) Files.createDirectories(ICON_DIR);
        } catch (IOException e) { e.printStackTrace(); }
    }

    public static List<String> getAvailableIcons() {
        init();
        List<String> list = new ArrayList<>();
        list.add("assault.png");
        list.add("sapper.png");
        list.add("scout.png");
        list.add("operator.png");
        list.add("engineer.png");
        list.add("empty.png");
        // The extension check ignores case. listFiles returns null when the folder is missing or
        // unreadable, which is why the null check follows.
        File[] files = ICON_DIR.toFile().listFiles((d, n) -> n.toLowerCase().endsWith(".png"));
        if (files != null) {
            for (File f : files) {
                // The name check is case-sensitive. A file named exactly like a fixed entry is
                // listed once, at the fixed entry's position.
                if (!list.contains(f.getName())) list.add(f.getName());
            }
        }
        return list;
    }

    /**
     * The name is resolved under the icon folder without checking that the file exists.
     */
    public static Path getIconPath(String name) {
        return ICON_DIR.resolve(name);
    }
}
