// Plays the game's part for the stand-in: loads the mod as Forge does, runs the server and one client per player, and reads their actions.
package launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public class Launcher {
    private static final String USAGE = "usage: join NAME [op] | leave NAME | NAME /COMMAND | /COMMAND | NAME tab TEXT | NAME screen"
            + " | NAME click N | NAME esc | NAME key CODE | NAME give ITEM [COUNT] | NAME inv | NAME die | NAME bed X Y Z"
            + " | NAME where | tick N";

    private final Path gameDir;
    private final MinecraftServer server;
    private final Map<String, Minecraft> clients = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        run(Path.of(args.length > 0 ? args[0] : "run"), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    public static void run(Path gameDir, BufferedReader input) throws Exception {
        Launcher launcher = start(gameDir);
        for (String line; (line = input.readLine()) != null; )
            launcher.line(line);
        launcher.stop();
    }

    public static Launcher start(Path gameDir) throws Exception {
        System.setProperty("java.awt.headless", "true");
        FMLPaths.loadAbsolutePaths(gameDir);
        EventBus modBus = new EventBus();
        loadMod(modBus);
        modBus.post(new RegisterKeyMappingsEvent());
        return new Launcher(gameDir);
    }

    public void line(String line) throws IOException {
        if (line.isBlank() || line.startsWith("#"))
            return;
        try {
            handle(line);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            System.out.println(USAGE);
        }
        // Every non-blank, non-comment line advances the server and each client by one tick, even
        // a line that only prints the usage. Time moves per line, unlike Minecraft's 20 ticks a
        // second, so "tick 5" gives six ticks in all.
        tick();
    }

    public Minecraft client(String name) {
        return clients.get(name);
    }

    public void stop() {
        server.stop();
    }

    private static void loadMod(EventBus modBus) throws Exception {
        ClassLoader loader = Launcher.class.getClassLoader();
        Path modsToml = Path.of(loader.getResource("META-INF/mods.toml").toURI());
        // Only the first modId in mods.toml is used, whereas Forge loads every mod that the file
        // lists.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(modsToml));
        if (!modId.find())
            throw new IllegalStateException("mods.toml names no modId");
        String id = modId.group(1);
        Path root = modsToml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        Language.load(id);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(id))
                type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber is registered only when its modid equals this id. Forge also counts a
            // subscriber that leaves modid unset as belonging to the mod in its file.
            if (subscriber == null || !subscriber.modid().equals(id) || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
                continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
    }

    private Launcher(Path gameDir) {
        this.gameDir = gameDir;
        this.server = new MinecraftServer(gameDir.resolve("world"));
    }

    private void tick() {
        server.tick();
        for (Minecraft client : List.copyOf(clients.values()))
            client.tick();
    }

    private void handle(String line) throws IOException {
        String[] words = line.trim().split("\\s+");
        if (line.startsWith("/")) {
            server.performCommand(server.createCommandSourceStack(), line.substring(1).trim());
        } else if (words[0].equals("tick")) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--)
                tick();
        } else if (words[0].equals("join")) {
            join(words[1], words.length > 2 && words[2].equals("op"));
        } else if (words.length < 2) {
            System.out.println(USAGE);
        } else if (words[0].equals("leave") && clients.containsKey(words[1])) {
            server.m_6846_().remove(clients.remove(words[1]).player);
            System.out.println("[server] " + words[1] + " left the game");
        } else if (!clients.containsKey(words[0])) {
            System.out.println("[server] " + (words[0].equals("leave") ? words[1] : words[0]) + " is not online");
        } else {
            act(clients.get(words[0]), words, line.substring(line.indexOf(words[1])));
        }
    }

    private void join(String name, boolean op) {
        if (clients.containsKey(name)) {
            System.out.println("[server] " + name + " is already online");
            return;
        }
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server.m_129783_(), uuid, name, op ? 4 : 0);
        Minecraft client = new Minecraft(player);
        player.client = client;
        clients.put(name, client);
        System.out.println("[server] " + name + " joined the game");
        server.m_6846_().placeNewPlayer(player);
    }

    private void act(Minecraft client, String[] words, String rest) throws IOException {
        ServerPlayer player = client.player;
        String name = player.m_6302_();
        client.makeCurrent();
        switch (words[1].startsWith("/") ? "/" : words[1]) {
            case "/" -> server.performCommand(new CommandSourceStack(server, player, player.permissionLevel), rest.substring(1).trim());
            case "tab" -> {
                String typed = rest.substring(3).replaceFirst("^ /?", "");
                var dispatcher = server.getCommandDispatcher();
                CommandSourceStack source = new CommandSourceStack(server, player, player.permissionLevel);
                List<String> list = dispatcher.getCompletionSuggestions(dispatcher.parse(typed, source)).join().getList();
                System.out.println("[" + name + "] completions: " + (list.isEmpty() ? "(none)" : String.join(", ", list)));
            }
            case "screen" -> printScreen(client);
            case "click" -> {
                Screen screen = client.f_91080_;
                AbstractWidget widget = screen == null ? null : screen.children().get(Integer.parseInt(words[2]));
                if (widget == null)
                    System.out.println("[" + name + "] no screen open");
                else
                    screen.m_6375_(widget.m_252754_() + widget.getWidth() / 2.0, widget.m_252907_() + widget.getHeight() / 2.0, 0);
            }
            case "esc" -> client.keyPress(256);
            case "key" -> client.keyPress(Integer.parseInt(words[2]));
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(words[2]));
                int count = words.length > 3 ? Integer.parseInt(words[3]) : 1;
                if (item == null)
                    System.out.println("[server] Unknown item: " + words[2]);
                else if (player.m_150109_().add(new ItemStack(item, count)))
                    System.out.println("[server] Gave " + count + " " + item + " to " + name);
            }
            case "inv" -> {
                List<String> stacks = new ArrayList<>();
                List<ItemStack> items = player.m_150109_().items;
                for (int slot = 0; slot < items.size(); slot++) {
                    if (!items.get(slot).m_41619_())
                        stacks.add(slot + ": " + items.get(slot));
                }
                System.out.println("[" + name + "] inventory: " + (stacks.isEmpty() ? "(empty)" : String.join(", ", stacks)));
            }
            case "die" -> {
                ServerLevel level = (ServerLevel) player.m_9236_();
                int before = level.droppedItems.size();
                player.m_6074_();
                System.out.println("[server] " + name + " died; " + (level.droppedItems.size() - before) + " item stacks dropped");
            }
            case "bed" -> player.m_9158_(player.m_9236_().m_46472_(), new BlockPos(Integer.parseInt(words[2]),
                    Integer.parseInt(words[3]), Integer.parseInt(words[4])), 0.0F, false, true);
            case "where" -> {
                PlayerTeam team = server.m_129896_().getPlayersTeam(name);
                BlockPos respawn = player.getRespawnPosition();
                System.out.println("[" + name + "] " + player.m_9236_().m_46472_() + " " + player.m_20182_() + ", "
                        + player.getGameMode() + ", team " + (team == null ? "none" : team.getName()) + ", respawn "
                        + (respawn == null ? "none" : player.getRespawnDimension() + " " + respawn));
            }
            default -> System.out.println(USAGE);
        }
    }

    private void printScreen(Minecraft client) throws IOException {
        String name = client.player.m_6302_();
        Screen screen = client.f_91080_;
        if (screen == null) {
            System.out.println("[" + name + "] no screen open");
            return;
        }
        GuiGraphics graphics = new GuiGraphics(screen.f_96543_, screen.f_96544_);
        screen.m_88315_(graphics, -1, -1, 0);
        System.out.println("[" + name + "] screen: " + screen.getTitle().getString());
        List<GuiGraphics.Text> texts = new ArrayList<>(graphics.texts);
        List<AbstractWidget> widgets = screen.children();
        for (int i = 0; i < widgets.size(); i++) {
            AbstractWidget w = widgets.get(i);
            List<String> drawn = new ArrayList<>();
            for (GuiGraphics.Text text : List.copyOf(texts)) {
                if (text.x() >= w.m_252754_() && text.x() < w.m_252754_() + w.getWidth()
                        && text.y() >= w.m_252907_() && text.y() < w.m_252907_() + w.getHeight()) {
                    drawn.add(text.text());
                    texts.remove(text);
                }
            }
            String label = drawn.isEmpty() ? w.m_6035_().getString() : String.join(" ", drawn);
            System.out.printf("  widget %d: %d,%d %dx%d \"%s\" %s%n", i, w.m_252754_(), w.m_252907_(), w.getWidth(),
                    w.getHeight(), label, w.f_93623_ ? "active" : "inactive");
        }
        texts.stream().filter(text -> !text.text().equals(screen.getTitle().getString()))
                .forEach(text -> System.out.println("  text: " + text.text()));
        Path file = gameDir.resolve("screens").resolve(name + ".png");
        Files.createDirectories(file.getParent());
        ImageIO.write(graphics.image(), "png", file.toFile());
    }
}
