/*
 * Loads "<name>.properties" from the robot's data directory into shared static state and serves
 * lookups from it. init does nothing once a load has succeeded. A missing file or read error
 * leaves properties null, so every get warns and returns the default, or null.
 */
package aaa.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import robocode.robotinterfaces.peer.IAdvancedRobotPeer;

public final class PropertyReader {
	@Nullable
	private static Properties properties = null;

	public static void init(@NotNull IAdvancedRobotPeer peer, @NotNull String name) {
		if (properties == null) {
			name = name + ".properties";
			File file = peer.getDataFile(name);
			if (file != null) {
				InputStream is = null;
				try {
					is = new FileInputStream(file);
				} catch (FileNotFoundException ignored) {
					DebugLog.warn("Properties not found");
				}
				if (is != null) {
					try {
						properties = new Properties();
						properties.load(is);
					} catch (IOException e) {
						// Drops the partly filled object so lookups fall back to defaults and a
						// later init can try again.
						properties = null;
					} finally {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				DebugLog.error("getDataFile for properties returns null");
			}
		}
	}

	@Nullable
	public static String get(@NotNull String key) {
		// Returns null for a missing key or when nothing was loaded.
		return get(key, null);
	}

	@Nullable
	public static String get(@NotNull String key, @Nullable String defaultValue) {
		if (properties != null) {
			return properties.getProperty(key, defaultValue);
		} else {
			DebugLog.warn("properties=null");
			return defaultValue;
		}
	}
}
