package com.EvveVik.MuslimNews;

/**
 * The main news database, shared by the screens and the service.
 */
public class Common {
	public static DBAdapter dbAdapter = null;
}
