/*
 * Lazily creates one shared Tracker; the synchronized accessor makes concurrent first calls return
 * the same instance.
 */
package com.pelvazo;

/**
 * Empty singleton.
 */
public final class Tracker {
	private static Tracker instance;
	
	// Synchronized initializer for singleton instance
	public static synchronized Tracker getInstance() {
		if (instance == null) {
			try {
				instance = new Tracker();
			} catch (Exception e) {
				throw new RuntimeException("Instantiation error", e);
			}
		}
		
		return instance;
	}
}
