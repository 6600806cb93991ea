// Stand-in for a Minecraft server (stubs/, see README): it loads one plugin jar as a server does,
// calls onEnable, and reads console lines from standard input until "stop" or their end.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.mcstats.Metrics;

/**
 * Console lines: "join NAME [op] [PERMISSION...]", "quit NAME", "NAME /COMMAND ARGS",
 * "/COMMAND ARGS", "sidebar NAME", "metrics" and "stop".
 */
public class StandInServer implements Server, PluginManager, ScoreboardManager {
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        public void sendMessage(String message) {
            System.out.println("[console] " + plain(message));
        }

        public String getName() {
            return "console";
        }
    };
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        showLog();
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        server.load(new File(args[0]));
        server.plugin.onEnable();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.console(line.trim());
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        server.plugin.onDisable();
        System.exit(0);
    }

    /**
     * Prints the log as "[LEVEL] [logger] message".
     */
    private static void showLog() {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    /**
     * Creates the main class that plugin.yml names, with the data folder plugins/NAME.
     */
    private void load(File jar) throws Exception {
        PluginDescriptionFile description;
        try (JarFile file = new JarFile(jar)) {
            description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
        }
        PluginClassLoader loader = new PluginClassLoader(jar, getClass().getClassLoader(), this, description,
                new File("plugins", description.getName()));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
    }

    private void console(String line) throws Exception {
        String[] words = line.split(" +");
        StandInPlayer named = players.get(words.length > 1 ? words[1] : "");
        if (line.startsWith("/")) {
            dispatchCommand(console, line.substring(1));
        } else if (words[0].equals("join") && words.length > 1) {
            Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(2, words.length));
            // Each player joins with a new scoreboard of its own, unlike Bukkit, where players
            // start on the shared main scoreboard.
            StandInPlayer player = new StandInPlayer(words[1], permissions.remove("op"), permissions, getNewScoreboard());
            players.put(player.getName(), player);
            call(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit") && named != null) {
            call(new PlayerQuitEvent(players.remove(named.getName())));
        } else if (words[0].equals("sidebar") && named != null) {
            List<String> lines = ((StandInScoreboard) named.getScoreboard()).sidebar();
            System.out.println("[sidebar " + named.getName() + "] " + (lines.isEmpty() ? "none" : String.join(" | ", lines)));
        } else if (line.equals("metrics")) {
            for (Metrics metrics : Metrics.STARTED) {
                for (Metrics.Graph graph : metrics.getGraphs()) {
                    System.out.println("[metrics] " + graph);
                }
            }
        } else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0])) {
            dispatchCommand(players.get(words[0]), line.substring(line.indexOf('/') + 1));
        } else {
            System.out.println("Unknown console line: " + line);
        }
    }

    /**
     * Calls each listener's handlers for the event, lowest priority first.
     */
    private void call(Object event) throws Exception {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : listeners) {
                // Only public handler methods are found here, whereas Bukkit also registers the
                // listener class's own non-public methods annotated as handlers.
                for (Method method : listener.getClass().getMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                        method.invoke(listener, event);
                    }
                }
            }
        }
    }

    /**
     * The text without its colour codes.
     */
    static String plain(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * Runs a command of the plugin. Any other command sent by the console, such as tellraw, is
     * only printed, since the stand-in has none of the game's own commands.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            if (sender == console) {
                System.out.println("[console] " + commandLine.trim());
            } else {
                sender.sendMessage("Unknown command");
            }
            return false;
        }
        // The executor is called directly, so the permission set for the command in plugin.yml is
        // not checked and a false result sends no usage message, unlike Bukkit.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored, whereas Bukkit refuses a listener whose plugin is not
        // enabled.
        listeners.add(listener);
    }

    public Scoreboard getNewScoreboard() {
        return new StandInScoreboard();
    }
}
