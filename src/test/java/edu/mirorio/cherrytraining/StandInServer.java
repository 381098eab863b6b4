package edu.mirorio.cherrytraining;

import static org.junit.Assert.assertTrue;

import edu.mirorio.cherrytraining.library.model.LibraryModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the stand-in server of stubs/server on a folder for a test; waits for the library.
 */
class StandInServer implements AutoCloseable {
	private final Process _process;

	StandInServer(File folder) throws IOException {
		_process = new ProcessBuilder("python3", "stubs/server/server.py", folder.getPath())
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// It prints a line once it listens.
		if (new BufferedReader(new InputStreamReader(_process.getInputStream())).readLine() == null) {
			throw new IOException("The stand-in server did not start");
		}
	}

	@Override
	public void close() throws InterruptedException {
		_process.destroy();
		_process.waitFor();
	}

	/**
	 * Writes the folder's library list, last modified the given seconds ago.
	 */
	static void writeList(File folder, int secondsAgo, String... folios) throws IOException {
		File list = new File(folder, "library");
		Files.write(list.toPath(), String.join("\n", folios).getBytes(StandardCharsets.UTF_8));
		list.setLastModified(System.currentTimeMillis() - secondsAgo * 1000L);
	}

	/**
	 * Waits until done, running what the background threads post to the UI thread meanwhile.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 1000);
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	static void awaitIdle(LibraryModel model) throws InterruptedException {
		await(() -> model.getCurrentStateChangingOperation() == null);
	}
}
