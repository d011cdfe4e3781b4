package app.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Static entry points that pass each call unchanged to okio's Okio and Buffer, or to PlatformFiles
 * for what okio does not expose. No checks or state are kept here, so behaviour on null or failure
 * is whatever those classes do.
 */
public final class StreamFactory {
	public static final Sink openSink(File file) throws FileNotFoundException {
		return Okio.sink(file);
	}

	public static final Sink newBuffer() {
		return new Buffer();
	}

	public static final BufferedSink toBufferedSink(Sink sink) {
		return Okio.buffer(sink);
	}

	public static final BufferedSource toBufferedSource(Source source) {
		return Okio.buffer(source);
	}

	/**
	 * No test is made here; the result comes entirely from PlatformFiles.
	 */
	public static final boolean isAssertionError(AssertionError assertionError) {
		return PlatformFiles.isAssertionError(assertionError);
	}

	public static final Sink appendingSink(File file, boolean append)
		throws FileNotFoundException {
		return Okio.sink(file, append);
	}

	public static final Sink sink(OutputStream out) {
		return Okio.sink(out);
	}

	public static final Sink socketSink(Socket socket) throws IOException {
		return Okio.sink(socket);
	}

	/**
	 * Unlike its siblings this method is not final. The mask and unused arguments are forwarded as
	 * given.
	 */
	public static Sink appendingSinkWithDefaults(File file, boolean append, int mask, Object unused)
		throws FileNotFoundException {
		return PlatformFiles.appendingSinkWithDefaults(file, append, mask, unused);
	}

	public static final Source openSource(File file) throws FileNotFoundException {
		return Okio.source(file);
	}

	public static final Source source(InputStream in) {
		return Okio.source(in);
	}

	public static final Source socketSource(Socket socket) throws IOException {
		return Okio.source(socket);
	}
}
