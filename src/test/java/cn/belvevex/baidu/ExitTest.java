/*
 * Starts ExitChild in a new JVM with the same classpath and passes the request in a system
 * property, then reads its combined output and exit code. The child exits with 2 if the game does
 * not end it, so a zero code shows that the game ended the process.
 */
package cn.belvevex.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The paths that end the game, each run in a child JVM (ExitChild), as they end the process. */
public class ExitTest {

	private String run(String request) throws Exception {
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Drobolectric.usePreinstrumentedJars=false", "-Drequest=" + request,
				"-cp", System.getProperty("java.class.path"), ExitChild.class.getName())
				.redirectErrorStream(true).start();
		String output = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(output, 0, child.waitFor());
		return output;
	}

	@Test
	public void confirmingTheExitDialogEndsTheGame() throws Exception {
		// The trailing space matters because ExitChild splits on the first space, which here
		// leaves an empty payload. Confirming the dialog leads to request -200, and the engine is
		// torn down after it.
		String output = run("-2 ");
		assertTrue(output, output.contains("supporter: -2\n"));
		assertTrue(output, output.contains("supporter: -200\nengine: torn down\n"));
	}

	@Test
	public void openUrlStartsTheBrowserThenEndsTheGame() throws Exception {
		// Request 190 first starts a VIEW intent for the URL, and only then sends -200.
		String output = run("190 https://example.com/help");
		assertTrue(output, output.contains("supporter: -200 after android.intent.action.VIEW https://example.com/help\nengine: torn down\n"));
	}
}
