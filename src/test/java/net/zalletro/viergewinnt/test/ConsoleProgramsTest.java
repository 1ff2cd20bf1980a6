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

	/**
	 * Runs alphabeta without a search depth, so O never finds a forced win and always moves at
	 * random, with X typing what the given reader answers. Returns what it printed.
	 */
	protected static String playAgainstRandomO(BufferedReader input) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int limit = alphabeta.limit;
		PrintStream console = System.out;
		PrintStream errors = System.err;
		alphabeta.limit = 0;
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			alphabeta.input = input;
			alphabeta.main(new String[0]);
		} finally {
			alphabeta.limit = limit;
			System.setOut(console);
			System.setErr(errors);
		}
		return out.toString();
	}

	@Test
	public void alphabetaEndsWhenXCompletesFour() {
		// X has three in column 0 and O four stones beside them when X types its fourth.
		String output = playAgainstRandomO(new BufferedReader(new StringReader("")) {
			public String readLine() {
				if (alphabeta.C[0][0] != 0)
					return null;
				alphabeta.C[0][0] = alphabeta.C[0][1] = alphabeta.C[0][2] = 1;
				alphabeta.C[3][1] = alphabeta.C[4][0] = alphabeta.C[5][0] = -1;
				return "0";
			}
		});
		assertTrue(output, output.endsWith("X _ _ _ _ _ _ \nX _ _ _ _ _ _ \nX _ _ O _ _ _ \nX _ _ O O O _ \n"));
	}

	@Test
	public void alphabetaRandomMoveSkipsFullColumns() {
		// Only column 6 has room, above an O, and X types it until the board is full.
		try {
			playAgainstRandomO(new BufferedReader(new StringReader("")) {
				public String readLine() {
					if (alphabeta.C[0][0] == 0)
						for (int x = 0; x < 7; x++)
							for (int y = 0; y < 7; y++)
								alphabeta.C[x][y] = (byte) (x == 6 && y > 0 ? 0 : -1);
					return alphabeta.C[6][6] == 0 ? "6" : null;
				}
			});
			fail("closed input ends main");
		} catch (NumberFormatException expected) {
			for (int x = 0; x < 7; x++)
				for (int y = 0; y < 7; y++)
					assertTrue(alphabeta.C[x][y] != 0);
		}
	}
}
