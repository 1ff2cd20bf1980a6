package net.zalletro.viergewinnt;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;

/**
 * The argument checks of VierGewinntStartup end the JVM, so each case runs in a JVM of its own.
 */
public class StartupTest {

	/**
	 * Runs a main class of the test classpath in a new JVM from the project's root, feeds it the
	 * given standard input and returns what it printed on stdout and stderr.
	 */
	public static String run(String input, String mainClass, String... args) throws IOException, InterruptedException {
		String[] command = new String[args.length + 4];
		command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = mainClass;
		System.arraycopy(args, 0, command, 4, args.length);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		OutputStream stdin = process.getOutputStream();
		stdin.write(input.getBytes(StandardCharsets.UTF_8));
		stdin.close();
		Scanner scanner = new Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A");
		String output = scanner.hasNext() ? scanner.next() : "";
		process.waitFor();
		return output;
	}

	@Test
	public void printsHelpAndEndsOnMissingOrBadArguments() throws Exception {
		String[][] cases = {
			{},
			{"7", "6", "4", "h"},
			{"7", "x", "4", "h", "h"},
			{"7", "6", "4", "h", "x"},
			{"7", "6", "4", "c", "h"},
			{"7", "6", "4", "e", "h"},
		};
		for (String[] args : cases) {
			String output = run("", VierGewinntStartup.class.getName(), args);
			assertTrue(String.join(" ", args) + ":\n" + output, output.contains("You need to provide the following command-line arguments"));
			assertTrue(output, output.contains("start.bat 7 6 4 c e 2 test.dat"));
		}
	}
}
