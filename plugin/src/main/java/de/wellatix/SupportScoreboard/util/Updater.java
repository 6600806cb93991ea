package de.wellatix.SupportScoreboard.util;

import de.wellatix.SupportScoreboard.SupportScoreboard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Updater {
	private final String baseURL = "https://api.curseforge.com/servermods/files?projectIds=";
	/**
	 * The project's unique ID
	 */
	private final String pluginID = "82201";
	
	private SupportScoreboard plugin;
	private URL url;

	private Thread thread;

	private String latestVersion;
	private String downloadURL;
	private boolean isUpdateAvailable = false;

	public Updater(SupportScoreboard plugin) {
		this.plugin = plugin;
		if(plugin.getConfiguration().checkForUpdates())
			try {
				// The system property supportscoreboard.updateurl, when set, replaces baseURL.
				url = new URL(System.getProperty("supportscoreboard.updateurl", baseURL) + pluginID);
				thread = new Thread(new UpdateChecker());
				thread.start();
			} catch (MalformedURLException ex) {
				plugin.severe(ex.getMessage());
			}
	}

	/**
	 * Handle the reading of the JSON returned by the update checker.
	 *
	 * @return true if a file of the project was found
	 */
	private boolean read() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream()))) {
			// Only the first line of the response is parsed.
			String response = reader.readLine();
			
			JSONArray array = (JSONArray) JSONValue.parse(response);
			
			if (array.size() == 0) {
				plugin.warning("The updater could not find any files for the project id " + pluginID);
				return false;
			}
			
			// The last entry of the response is taken as the newest file. Its version is the final
			// space-separated word of the name, so "Plugin v1.2" gives "v1.2".
			String versionName = (String) ((JSONObject) array.get(array.size() - 1)).get("name");
			String[] split = versionName.split(" ");
			latestVersion = split[split.length - 1];
			downloadURL = (String) ((JSONObject) array.get(array.size() - 1)).get("downloadUrl");
			return true;

		} catch (IOException e) {
			plugin.severe("The updater could not contact dev.bukkit.org for updating.");
			plugin.getLogger().log(Level.SEVERE, null, e);
			return false;
		}
	}

	/**
	 * Joining the checker returns its results only once it has finished and makes its field writes
	 * visible. When checks are disabled, thread is null and the defaults, false and null, are
	 * returned.
	 */
	private void waitForThread() {
		if ((thread != null) && thread.isAlive()) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				plugin.severe("");
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Check to see if the program should continue by evaluating whether the
	 * plugin is already updated, or shouldn't be updated
	 *
	 * @return true if the version was located and is not the same as the remote's newest.
	 */
	public boolean isUpdateAvailable() {
		waitForThread();
		return isUpdateAvailable;
	}

	/**
	 * Get the download url for the newest version
	 */
	public String getDownloadURL() {
		waitForThread();
		return downloadURL;
	}

	private class UpdateChecker implements Runnable {
		public void run() {
			if (plugin.getConfiguration().checkForUpdates() && read() && latestVersion != null && downloadURL != null) {
				// After read(), latestVersion holds no spaces, so this title equals latestVersion.
				String title = latestVersion.split(" ")[0]; // Get the newest file's version number
				
				// Any version that differs from the running one, ignoring case, counts as an
				// update. No ordering is compared.
				if (!title.equalsIgnoreCase(plugin.getDescription().getVersion())) {
					// An update is available
					isUpdateAvailable = true;
					plugin.log("A new version(" + title + ") is available");
					plugin.log("It can be downloaded here: " + downloadURL);
				}
			}
		}
	}
}
