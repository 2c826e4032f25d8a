// Stand-in for the correlation engine's class: trace helper, written from this repo's calls.
package com.hp.uca.common.trace;

import java.util.Arrays;

import org.slf4j.Logger;

public final class LogHelper {

	private LogHelper() {
	}

	public static void enter(Logger log, String method, String... args) {
		log.trace("Entering {} {}", method, Arrays.toString(args));
	}

	public static void exit(Logger log, String method, String... results) {
		log.trace("Leaving {} {}", method, Arrays.toString(results));
	}

	public static void method(Logger log, String method, String... args) {
		log.trace("Method {} {}", method, Arrays.toString(args));
	}

	public static void logErrorDebug(Logger log, String message, Exception e) {
		log.error(message + ": " + e.getMessage());
		log.debug(message, e);
	}
}
