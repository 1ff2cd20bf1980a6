package net.zalletro.viergewinnt.test;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import net.zalletro.viergewinnt.StartupTest;

import org.junit.Test;

public class ConsoleProgramsTest {

	@Test
	public void bottomRowTesterPrintsLegalColumnsWithTheirLowestFreeRow() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			BottomRowTester.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		String text = out.toString();
		assertTrue(text, text.contains("1 \t1 \t1 \t1 \t\n[End of Playfield]"));
		assertTrue(text, text.contains("[0, 1, 2, 3]\n0 => 1\n1 => 1\n2 => 3\n3 => 1"));
	}

	@Test
	public void alphabetaPutsXInTheTypedColumnAndEndsOnClosedInput() throws Exception {
		String output = StartupTest.run("3\n", "net.zalletro.viergewinnt.test.alphabeta");
		// Second board, second row from the bottom: X sits on the O that opened in column 3.
		assertTrue(output, output.contains("_ _ _ X _ _ _ \n"));
		assertTrue(output, output.contains("NumberFormatException"));
	}

	@Test
	public void alphabetaRandomMoveSkipsFullColumns() {
		// Without a search depth O never finds a forced win and always moves at random, while X
		// fills the board column by column.
		StringBuilder columns = new StringBuilder();
		for (int x = 0; x < 7; x++)
			for (int i = 0; i < 7; i++)
				columns.append(x).append('\n');
		int limit = alphabeta.limit;
		PrintStream console = System.out;
		PrintStream errors = System.err;
		alphabeta.limit = 0;
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			alphabeta.input = new BufferedReader(new StringReader(columns.toString()));
			alphabeta.main(new String[0]);
			fail("closed input ends main");
		} catch (NumberFormatException expected) {
			for (int x = 0; x < 7; x++)
				for (int y = 0; y < 7; y++)
					assertTrue(alphabeta.C[x][y] != 0);
		} finally {
			alphabeta.limit = limit;
			System.setOut(console);
			System.setErr(errors);
		}
	}
}
