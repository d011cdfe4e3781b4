package app.io;

import java.io.File;
import java.io.FileNotFoundException;

import okio.Okio;
import okio.Sink;

/**
 * The parts of okio's file and socket calls that okio keeps to itself.
 */
final class PlatformFiles {
	/**
	 * True for the AssertionError that Android throws from a failed getsockname: it has a cause
	 * and its message names that call.
	 */
	static boolean isAssertionError(AssertionError assertionError) {
		String message = assertionError.getMessage();
		return assertionError.getCause() != null && message != null && message.contains("getsockname failed");
	}

	/**
	 * The default-arguments form of sink(file, append): bit 1 of mask means append was left out,
	 * so the file is replaced.
	 */
	static Sink appendingSinkWithDefaults(File file, boolean append, int mask, Object unused)
		throws FileNotFoundException {
		if ((mask & 1) != 0) {
			append = false;
		}
		return Okio.sink(file, append);
	}
}
