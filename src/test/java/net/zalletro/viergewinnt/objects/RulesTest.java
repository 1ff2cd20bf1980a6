/*
 * Checks Playfield's end-of-game detection, stacking and undo, CPUPlayer's winning and blocking
 * moves, and the DAT file format, on the 7 x 6 board with four to win. Logging is configured once
 * from the global properties file, as main does. Before each test the static board size constants
 * are set back to 7, 6 and 4. board builds test positions from strings.
 */
package net.zalletro.viergewinnt.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import net.zalletro.viergewinnt.constants.ApplicationConstants;
import net.zalletro.viergewinnt.objects.Playfield.SlotState;
import net.zalletro.viergewinnt.player.CPUPlayer;
import net.zalletro.viergewinnt.util.io.DATFileLoader;
import net.zalletro.viergewinnt.util.io.DATFileSaver;
import net.zalletro.viergewinnt.util.logging.LoggingManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the games rest on, on the standard 7 x 6 board with four to win.
 */
public class RulesTest {

	@BeforeClass
	public static void configureLoggingAsMainDoes() throws Exception {
		Properties props = new Properties();
		props.load(new FileInputStream(ApplicationConstants.GLOBAL_PROPS));
		LoggingManager.setProperties(props);
	}

	@Before
	public void standardBoard() {
		// These are static fields, so a value set elsewhere in the same JVM would otherwise carry
		// over into these tests.
		ApplicationConstants.PLAYFIELD_SIZE_COLS = 7;
		ApplicationConstants.PLAYFIELD_SIZE_ROWS = 6;
		ApplicationConstants.PLAYFIELD_WIN_SIZE = 4;
	}

	/**
	 * Builds a 7 x 6 playfield from its rows, top row first: 1 and 2 are the players' stones.
	 */
	protected static Playfield board(String... rows) {
		// The constructor takes rows, then columns.
		Playfield field = new Playfield(6, 7);
		for (int i = 0; i < rows.length; i++)
			for (int j = 0; j < 7; j++) {
				char c = rows[i].charAt(j);
				// The last string becomes row 0, the bottom: with three strings the first goes to
				// row 2. Any character other than '.' and '1' becomes a player 2 stone.
				if (c != '.')
					field.setState(rows.length - i - 1, j, c == '1' ? SlotState.PLAYER_1 : SlotState.PLAYER_2);
			}
		return field;
	}

	@Test
	public void isGameOverFindsEveryLineAFullBoardAndAnOpenGame() {
		// isGameOver returns the winning player's number, 0 while the game is open and -1 for a
		// full board without a winner.
		assertEquals("row", 1, board(".2221..", "..1111.").isGameOver());
		assertEquals("column", 2, board(".....2.", ".....2.", ".1...2.", ".1.1.2.").isGameOver());
		assertEquals("rising diagonal", 1, board("......1", ".....12", "....122", "...1221").isGameOver());
		assertEquals("falling diagonal", 2, board("2......", "12.....", "112....", "1212...").isGameOver());
		assertEquals("open game", 0, board("...2...", "..112..", ".21112.").isGameOver());
		assertEquals("full board", -1, board("2121212", "2121212", "1212121", "1212121", "2121212", "2121212").isGameOver());
	}

	@Test
	public void turnsStackInAColumnAndTheLastOneIsUndone() {
		Playfield field = board();
		field.doTurn(2, SlotState.PLAYER_1);
		field.doTurn(2, SlotState.PLAYER_2);
		assertEquals(SlotState.PLAYER_2, field.getState(1, 2));
		field.undoTurn();
		field.undoTurn();
		assertEquals(SlotState.EMPTY, field.getState(1, 2));
		assertEquals(SlotState.PLAYER_1, field.getState(0, 2));

		// Column 2 is full to the top, so the extra turn leaves row 5 unchanged, getMostBottomRow
		// gives -1, and 2 is missing from the legal turns.
		field = board("..1....", "..2....", "..1....", "..2....", "..1....", "..2....");
		field.doTurn(2, SlotState.PLAYER_2);
		assertEquals(SlotState.PLAYER_1, field.getState(5, 2));
		assertEquals(-1, field.getMostBottomRow(2));
		assertArrayEquals(new int[] {0, 1, 3, 4, 5, 6}, field.getAllLegalTurns());
	}

	@Test
	public void cpuTakesAnImmediateWinAndBlocksTheOpponentsAtEveryDepth() {
		// Player 2 holds rows 0 to 2 of column 4, so row 3 of that column is the only slot that
		// completes the line.
		for (int depth = 1; depth <= 3; depth++) {
			// Player 2 has three in column 4: player 2 completes it, player 1 must block it.
			Playfield field = board("....2..", "...12..", "..112..");
			new CPUPlayer(depth).doTurn(field, SlotState.PLAYER_2);
			assertEquals("win at depth " + depth, 2, field.isGameOver());

			field = board("....2..", "...12..", "..112..");
			new CPUPlayer(depth).doTurn(field, SlotState.PLAYER_1);
			assertEquals("block at depth " + depth, SlotState.PLAYER_1, field.getState(3, 4));
		}
	}

	@Test
	public void datFileRoundTripAndWrongLineRejected() throws Exception {
		File datFile = File.createTempFile("viergewinnt", ".dat");
		datFile.deleteOnExit();
		// Saved top row first, each slot as a digit followed by a space.
		Playfield field = board("1......", "2......", "1......", "2......", "1......", "2.1...2");
		assertEquals(true, DATFileSaver.save(datFile, field));
		assertEquals(Arrays.asList("1 0 0 0 0 0 0 ", "2 0 0 0 0 0 0 ", "1 0 0 0 0 0 0 ", "2 0 0 0 0 0 0 ", "1 0 0 0 0 0 0 ", "2 0 1 0 0 0 2 "),
				Files.readAllLines(datFile.toPath(), StandardCharsets.UTF_8));
		// Compared through toString, so the loaded field must match slot for slot.
		assertEquals(field.toString(), DATFileLoader.load(datFile).toString());

		// The second line has six entries instead of seven, and load returns null.
		Files.write(datFile.toPath(), Arrays.asList("0 0 0 0 0 0 0 ", "0 0 0 0 0 0 "), StandardCharsets.UTF_8);
		assertNull(DATFileLoader.load(datFile));
	}
}
