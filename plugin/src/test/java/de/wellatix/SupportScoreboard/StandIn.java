package de.wellatix.SupportScoreboard;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the stand-in server on the built plugin jar in a new folder, as the README's start
 * command does, and returns what it printed.
 */
class StandIn {
    final Path dir = Files.createTempDirectory("supportscoreboard");
    final Path data = dir.resolve("plugins/SupportScoreboard");
    final List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));

    private Process updates;

    StandIn() throws IOException {
    }

    /**
     * A server whose config.json turns the update check off, so that no run reaches the network.
     */
    static StandIn server() throws IOException {
        return new StandIn().write("config.json", "{\"checkforupdates\":false}");
    }

    StandIn write(String file, String text) throws IOException {
        Files.createDirectories(data.resolve(file).getParent());
        Files.writeString(data.resolve(file), text);
        return this;
    }

    /**
     * Starts the stand-in update server on the JSON text and points the plugin's update check at
     * it, as the README says.
     */
    StandIn updates(String json) throws Exception {
        Files.writeString(dir.resolve("files.json"), json);
        updates = new ProcessBuilder(command.get(0), "-cp", System.getProperty("server.jar"), "standin.UpdateServer", "files.json")
                .directory(dir.toFile()).redirectOutput(dir.resolve("updates.log").toFile()).start();
        while (!updateRequests().contains("\n")) {
            Thread.sleep(50);
        }
        String port = updateRequests().replaceAll("(?s).*localhost:(\\d+).*", "$1");
        command.add("-Dsupportscoreboard.updateurl=http://localhost:" + port + "/files?projectIds=");
        return this;
    }

    /**
     * What the update server printed: the line with its address, then each request.
     */
    String updateRequests() throws IOException {
        return Files.readString(dir.resolve("updates.log"));
    }

    String read(String file) throws IOException {
        return Files.readString(data.resolve(file));
    }

    String run(String... lines) throws Exception {
        command.addAll(List.of("-jar", System.getProperty("server.jar"), System.getProperty("plugin.jar")));
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), UTF_8)) {
            in.write(String.join("\n", lines) + "\n");
        }
        String out = new String(process.getInputStream().readAllBytes(), UTF_8);
        process.waitFor();
        if (updates != null) {
            updates.destroy();
        }
        return out;
    }

    /**
     * Fails unless each expected line stands in the output as a whole line, in this order.
     */
    static void assertLines(String out, String... expected) {
        int from = 0;
        for (String line : expected) {
            int at = ("\n" + out).indexOf("\n" + line + "\n", from);
            if (at < 0) {
                throw new AssertionError("missing line after position " + from + ": " + line + "\n--- output:\n" + out);
            }
            from = at + line.length() + 1;
        }
    }
}
