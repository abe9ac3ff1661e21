package cn.belvevex.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.rules.ExternalResource;

/** What reaches Lua and what the stand-ins write out (standard output) during one test. */
public class Written extends ExternalResource {

	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private PrintStream original;

	@Override
	protected void before() {
		original = System.out;
		System.setOut(new PrintStream(buffer, true));
	}

	@Override
	protected void after() {
		System.setOut(original);
	}

	public String text() {
		return buffer.toString();
	}

	/** The lines that reached Lua. */
	public String lua() {
		return text().replaceAll("(?m)^(?!lua ).*\n", "");
	}

	/** Lets the main looper and timers run until the line is written, for three seconds at most. */
	public boolean await(String line) throws InterruptedException {
		for (int i = 0; i < 60 && !text().contains(line + "\n"); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return text().contains(line + "\n");
	}
}
