/*
 * Round-trips short UTF-8 strings through StreamFactory's file, stream, socket and buffer helpers,
 * writing with write and reading back in full. It also checks the append flag, the defaults mask
 * and the getsockname AssertionError test. Files come from the TemporaryFolder rule, so tests
 * share none.
 */
package app.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Sink;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StreamFactoryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Closing the buffered sink flushes the text and closes the wrapped sink. The socket check
	 * relies on that close so the reader sees the end of the stream.
	 */
	private static void write(Sink sink, String text) throws IOException {
		BufferedSink buffered = StreamFactory.toBufferedSink(sink);
		buffered.writeUtf8(text);
		buffered.close();
	}

	/**
	 * readUtf8 reads until the source is exhausted; try-with-resources then closes the file
	 * source.
	 */
	private static String read(File file) throws IOException {
		try (BufferedSource source = StreamFactory.toBufferedSource(StreamFactory.openSource(file))) {
			return source.readUtf8();
		}
	}

	@Test
	public void bytesMoveThroughFilesStreamsSocketsAndBuffers() throws IOException {
		File file = folder.newFile();
		write(StreamFactory.openSink(file), "board");
		assertEquals("board", read(file));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(StreamFactory.sink(out), "move");
		assertEquals("move", StreamFactory.toBufferedSource(
			StreamFactory.source(new ByteArrayInputStream(out.toByteArray()))).readUtf8());

		// Port 0 takes any free loopback port, with a backlog of one. The client connects before
		// accept, so accept returns at once, and the resources close in reverse order.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			 Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
			 Socket accepted = server.accept()) {
			write(StreamFactory.socketSink(client), "pass");
			assertEquals("pass", StreamFactory.toBufferedSource(StreamFactory.socketSource(accepted)).readUtf8());
		}

		// The cast and the size check expect a new, empty okio Buffer. The identity check expects
		// a distinct one on each call.
		Buffer buffer = (Buffer) StreamFactory.newBuffer();
		assertEquals(0, buffer.size());
		assertTrue(buffer != StreamFactory.newBuffer());
	}

	@Test
	public void appendFlagAndDefaultsMask() throws IOException {
		File file = folder.newFile();
		// Writing with false and then true leaves ab in the file. A mask of 0 keeps append true,
		// giving abc.
		write(StreamFactory.appendingSink(file, false), "a");
		write(StreamFactory.appendingSink(file, true), "b");
		assertEquals("ab", read(file));
		write(StreamFactory.appendingSinkWithDefaults(file, true, 0, null), "c");
		assertEquals("abc", read(file));
		// Bit 1 of the mask leaves append out: the file is replaced.
		write(StreamFactory.appendingSinkWithDefaults(file, true, 1, null), "d");
		assertEquals("d", read(file));
		// Passing append false replaces the file too, so d becomes e.
		write(StreamFactory.appendingSink(file, false), "e");
		assertEquals("e", read(file));
	}

	@Test
	public void onlyAGetsocknameFailureIsThatAssertionError() {
		IOException cause = new IOException();
		// Only the first call passes: the message must contain getsockname failed and a cause must
		// be set, and missing either gives false.
		assertTrue(StreamFactory.isAssertionError(new AssertionError("getsockname failed", cause)));
		assertFalse(StreamFactory.isAssertionError(new AssertionError("getsockname failed")));
		assertFalse(StreamFactory.isAssertionError(new AssertionError("other", cause)));
	}
}
