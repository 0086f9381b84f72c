package com.norlevel.wigi.tvdog.tool;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Disk cache: each key is one file of a serialized value in a folder under the app's cache dir.
 */
public class ACache {

	private static final Map<String, ACache> instances = new HashMap<>();

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static synchronized ACache get(Context context, String cacheName) {
		File dir = new File(context.getCacheDir(), cacheName);
		ACache cache = instances.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			instances.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	public void put(String key, String value) {
		put(key, (Serializable) value);
	}

	/**
	 * A value that can't be serialized is not written, and any older value under the key is
	 * removed, so the disk never holds a stale copy.
	 */
	public synchronized void put(String key, Serializable value) {
		File file = keyFile(key);
		cacheDir.mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(value);
		} catch (Exception e) {
			file.delete();
		}
	}

	/**
	 * Null when nothing is stored under the key or the file can't be read back.
	 */
	public synchronized Object getAsObject(String key) {
		File file = keyFile(key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized boolean remove(String key) {
		return keyFile(key).delete();
	}

	private File keyFile(String key) {
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}
}
