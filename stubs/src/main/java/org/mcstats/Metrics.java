// Stand-in for the statistics service's client (stubs/, see README): it sends nothing. It keeps the
// graphs of each started instance so that the stand-in server's "metrics" line can print them.
package org.mcstats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class Metrics {
    /**
     * Every instance whose start was called, read by the stand-in server.
     */
    public static final List<Metrics> STARTED = new ArrayList<>();

    private final List<Graph> graphs = new ArrayList<>();

    public Metrics(Plugin plugin) throws IOException {
    }

    public Graph createGraph(String name) {
        Graph graph = new Graph(name);
        graphs.add(graph);
        return graph;
    }

    public void start() {
        STARTED.add(this);
    }

    /**
     * Always true: the stand-in sends no data.
     */
    public boolean isOptOut() {
        return true;
    }

    public List<Graph> getGraphs() {
        return graphs;
    }

    public static class Graph {
        private final String name;
        private final List<Plotter> plotters = new ArrayList<>();

        private Graph(String name) {
            this.name = name;
        }

        public void addPlotter(Plotter plotter) {
            plotters.add(plotter);
        }

        /**
         * The name and each plotter's current value, such as "Created tickets: 2".
         */
        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(name + ":");
            for (Plotter plotter : plotters) {
                text.append(' ').append(plotter.getValue());
            }
            return text.toString();
        }
    }

    public abstract static class Plotter {
        public abstract int getValue();
    }
}
