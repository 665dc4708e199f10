/*
 * Runs Dravetix through main with System.out captured in a buffer, then checks what it prints. The
 * second test runs main on a background thread, waits for the startup text, moves a sub-file's
 * timestamp and polls until a reload message names the main file.
 */
package com.dravetix;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs Dravetix as its users do, through main, and reads what it prints.
 */
public class DravetixTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final PrintStream originalOut = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void captureOut() {
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOut() {
		System.setOut(originalOut);
	}

	@Test
	public void startWithoutExistingFilePrintsUsageAndReturns() throws Exception {
		String missing = new File(folder.getRoot(), "missing.html").getPath();
		Dravetix.main(new String[] {missing});
		assertTrue(out.toString().contains("File does not exist: " + missing));
		assertTrue(out.toString().contains("Could not start Dravetix. Run with command java -jar Dravetix.jar"));
	}

	@Test
	public void changeToSubFileReloadsMainFileTabs() throws Exception {
		final File main = folder.newFile("my \"page.html");
		final File sub = folder.newFile("style.css");
		Thread watcher = new Thread(() -> {
			try {
				Dravetix.main(new String[] {main.getPath(), sub.getPath()});
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		});
		// A daemon thread does not keep the JVM alive, so a main that keeps watching cannot stop
		// the test run from ending.
		watcher.setDaemon(true);
		watcher.start();
		waitFor("Dravetix is now active");
		assertTrue(out.toString().contains("Added main file to watchlist: " + main.getPath()));
		// Moving the timestamp ten seconds forward marks the sub-file as changed without writing
		// to it.
		sub.setLastModified(sub.lastModified() + 10000);
		// The expected path has spaces as %20 and quotes escaped, so my "page.html is looked for
		// as my%20\"page.html.
		waitFor("contains \"" + main.getPath().replace(" ", "%20").replace("\"", "\\\""));
	}

	private void waitFor(String text) throws InterruptedException {
		// Polls every 100 ms, up to 100 times, for about ten seconds in all.
		for(int i = 0; i < 100 && !out.toString().contains(text); i++)
			Thread.sleep(100);
		assertTrue("Not printed: " + text, out.toString().contains(text));
	}
}
