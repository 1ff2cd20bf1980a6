/*
 * Plays whole games by running VierGewinntStartup.main on a daemon thread and then claiming the
 * PlayfieldFrame it opens. Every wait polls through waitFor, every 50 ms for up to 60 seconds.
 * click waits for the turn title and for a HumanPlayer among the frame's mouse listeners, then
 * dispatches a synthetic MOUSE_CLICKED on the event thread. Results are read back from the frame's
 * title and its field. seenFrames is static and shared by all tests, so each start claims only a
 * frame it has not claimed before. The external-player test acts as the other program by editing
 * the DAT file itself.
 */
package net.zalletro.viergewinnt.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import net.zalletro.viergewinnt.VierGewinntStartup;
import net.zalletro.viergewinnt.objects.Playfield.SlotState;
import net.zalletro.viergewinnt.player.HumanPlayer;

import org.junit.After;
import org.junit.Test;

/**
 * Plays whole games the way the program runs them: VierGewinntStartup.main with the command line,
 * the real PlayfieldFrame on the (Xvfb) display, and clicks delivered to the frame.
 */
public class GameTest {

	/**
	 * Frames already claimed by start in this JVM, so a frame from an earlier game that is still
	 * showing is never picked again.
	 */
	protected static final Set<Frame> seenFrames = new HashSet<Frame>();

	/**
	 * The current game's frame; null until start finds one.
	 */
	protected PlayfieldFrame frame = null;

	@After
	public void closeWindow() {
		// Still null when start timed out before a window appeared.
		if (this.frame != null)
			this.frame.dispose();
	}

	protected void start(final String... args) throws Exception {
		// Cleared so the condition below holds only once a newly shown frame has been claimed.
		this.frame = null;
		Thread game = new Thread() {
			public void run() {
				VierGewinntStartup.main(args);
			}
		};
		// A daemon thread, so a game loop still running after the test cannot keep the JVM alive.
		game.setDaemon(true);
		game.start();
		waitFor("a new window", new Callable<Boolean>() {
			public Boolean call() {
				// Each showing, titled PlayfieldFrame not yet in seenFrames is added to the set;
				// if several appear in one pass, the last one becomes frame.
				for (Frame f : Frame.getFrames())
					if (f instanceof PlayfieldFrame && f.isShowing() && f.getTitle() != null && seenFrames.add(f))
						frame = (PlayfieldFrame) f;
				return frame != null;
			}
		});
	}

	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Checks the condition, then sleeps 50 ms, until it returns true or 60 seconds have
		// passed; the test then fails with the description. Exceptions thrown by call propagate.
		for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50))
			if (condition.call())
				return;
		fail("timed out waiting for " + what);
	}

	protected void waitForTitle(final String title) throws Exception {
		waitFor(title, new Callable<Boolean>() {
			public Boolean call() {
				// Exact match, so a title that only contains the text does not count.
				return frame.getTitle().equals(title);
			}
		});
	}

	/**
	 * Clicks into the given column once the human player has registered on the frame.
	 */
	protected void click(int player, int col) throws Exception {
		waitForTitle("VierGewinnt - Player " + player + " your turn ...");
		waitFor("the human player's mouse listener", new Callable<Boolean>() {
			public Boolean call() {
				for (MouseListener l : frame.getMouseListeners())
					if (l instanceof HumanPlayer)
						return true;
				return false;
			}
		});
		// HumanPlayer registers before it takes the playfield and resets its turn.
		Thread.sleep(300);
		// Aims at the middle of the column, e.g. column 3 of 7 on a 700-pixel-wide frame gives x =
		// 3.5 * 700 / 7 = 350; y is half the frame's height.
		int x = (int) ((col + 0.5) * frame.getWidth() / frame.field.getCols());
		final MouseEvent event = new MouseEvent(frame, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, frame.getHeight() / 2, 1, false);
		// invokeAndWait runs the dispatch on the event thread and returns only after the listeners
		// have handled it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.dispatchEvent(event);
			}
		});
	}

	protected void waitForStone(final int row, final int col, final SlotState state) throws Exception {
		waitFor(state + " at " + row + "/" + col, new Callable<Boolean>() {
			public Boolean call() {
				return frame.field.getState(row, col) == state;
			}
		});
	}

	/**
	 * Counts non-empty slots by scanning every row and column.
	 */
	protected static int stones(Playfield field) {
		int count = 0;
		for (int i = 0; i < field.getRows(); i++)
			for (int j = 0; j < field.getCols(); j++)
				if (field.getState(i, j) != SlotState.EMPTY)
					count++;
		return count;
	}

	@Test
	public void humanPlayersClickUntilOneWinsOrTheBoardIsFull() throws Exception {
		// Six clicks fill column 6 of the 6-row board, with players alternating from player 1, so
		// row r gets player r % 2 + 1.
		start("7", "6", "4", "h", "h");
		for (int row = 0; row < 6; row++) {
			click(row % 2 + 1, 6);
			waitForStone(row, 6, row % 2 == 0 ? SlotState.PLAYER_1 : SlotState.PLAYER_2);
		}
		// A seventh click into the full column must be ignored: still six stones, and still player
		// 1's turn.
		click(1, 6);
		Thread.sleep(500);
		assertEquals(6, stones(frame.field));
		assertEquals("VierGewinnt - Player 1 your turn ...", frame.getTitle());
		// Player 1 takes columns 0 to 3 in the bottom row and player 2 stacks on 0 to 2, so the
		// seventh click gives player 1 four in row 0.
		int[] cols = {0, 0, 1, 1, 2, 2, 3};
		for (int i = 0; i < cols.length; i++)
			click(i % 2 + 1, cols[i]);
		waitForTitle("VierGewinnt - WINNER - Player 1");
		assertEquals(SlotState.PLAYER_1, frame.field.getState(0, 3));
		frame.dispose();

		// On 2 columns by 2 rows with 3 to win no line fits, so four stones end the game without a
		// winner.
		start("2", "2", "3", "h", "h");
		click(1, 0);
		click(2, 0);
		click(1, 1);
		click(2, 1);
		waitForTitle("VierGewinnt - No WINNER");
		assertEquals(4, stones(frame.field));
	}

	@Test
	public void boardAndWinSizeComeFromTheCommandLine() throws Exception {
		// The arguments are columns, rows and win size, then the two players.
		start("5", "4", "3", "h", "h");
		assertEquals(5, frame.field.getCols());
		assertEquals(4, frame.field.getRows());
		// Painted as on a display scaled by 2, the empty slots still reach the panel's corner.
		BufferedImage image = new BufferedImage(2 * frame.fieldPanel.getWidth(), 2 * frame.fieldPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.scale(2, 2);
		frame.fieldPanel.paintComponent(g);
		assertEquals(0xD3D3D3, image.getRGB(image.getWidth() - 3, image.getHeight() - 3) & 0xFFFFFF);
		// Player 1 gets columns 0, 1 and 2 of the bottom row, three in a row, on the fifth click.
		int[] cols = {0, 0, 1, 1, 2};
		for (int i = 0; i < cols.length; i++)
			click(i % 2 + 1, cols[i]);
		waitForTitle("VierGewinnt - WINNER - Player 1");
	}

	@Test
	public void cpuAnswersAHumanAndPlaysAnotherCpuToTheEnd() throws Exception {
		// Player 1 is human and player 2 a CPU; after the human's stone in column 3, a count of
		// two means the CPU has answered.
		start("7", "6", "4", "h", "c", "2");
		click(1, 3);
		waitFor("the CPU's answer", new Callable<Boolean>() {
			public Boolean call() {
				return stones(frame.field) == 2;
			}
		});
		assertEquals(SlotState.PLAYER_1, frame.field.getState(0, 3));
		waitForTitle("VierGewinnt - Player 1 your turn ...");
		frame.dispose();

		// Two CPU players finish a 4 x 4 game with three to win without clicks; "WINNER" also
		// matches "No WINNER", so isGameOver may be a winner or -1.
		start("4", "4", "3", "c", "c", "1", "2");
		waitFor("the end of the game", new Callable<Boolean>() {
			public Boolean call() {
				return frame.getTitle().contains("WINNER");
			}
		});
		assertTrue(frame.getTitle(), frame.field.isGameOver() != 0);
	}

	@Test
	public void externalPlayerSwapsTheBoardThroughTheDatFile() throws Exception {
		// Deleted first so the wait below cannot be met by a file from an earlier run.
		final File datFile = new File("target/game.dat");
		datFile.delete();
		start("7", "6", "4", "c", "e", "1", datFile.getPath());
		waitFor("the CPU's first move in the DAT file", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// One "1" entry means the CPU, player 1, has saved its first move.
				return datFile.exists() && count(datFile, "1") == 1;
			}
		});
		List<String> lines = Files.readAllLines(datFile.toPath(), StandardCharsets.UTF_8);
		// Six lines of seven digit-and-space entries, one line per row of the 7 x 6 board.
		assertEquals(6, lines.size());
		for (String line : lines)
			assertTrue(line, line.matches("([012] ){7}"));
		// The game must load player 2's stone from the file into row 0 of its field.
		int col = reply(datFile, false);
		waitForStone(0, col, SlotState.PLAYER_2);
		waitFor("the CPU's second move in the DAT file", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return count(datFile, "1") == 2 && count(datFile, "2") == 1;
			}
		});
		// Written within the timestamp of the CPU's save, as on a file system with coarse times.
		col = reply(datFile, true);
		waitForStone(0, col, SlotState.PLAYER_2);
	}

	/**
	 * The other program: player 2 drops a stone into the first free slot of the bottom row.
	 */
	protected static int reply(File datFile, boolean keepTime) throws Exception {
		List<String> lines = Files.readAllLines(datFile.toPath(), StandardCharsets.UTF_8);
		// The bottom row is the last line and each entry takes two characters, so "1 0 0 ..."
		// gives indexOf('0') = 2 and column 1.
		int col = lines.get(5).indexOf('0') / 2;
		char[] bottom = lines.get(5).toCharArray();
		bottom[2 * col] = '2';
		lines.set(5, new String(bottom));
		// Read before writing so keepTime can restore it.
		long time = datFile.lastModified();
		Files.write(datFile.toPath(), lines, StandardCharsets.UTF_8);
		if (keepTime)
			datFile.setLastModified(time);
		return col;
	}

	protected static int count(File datFile, String value) throws Exception {
		int count = 0;
		// split drops the trailing empty string after the last space, so only digits are compared.
		for (String line : Files.readAllLines(datFile.toPath(), StandardCharsets.UTF_8))
			for (String entry : line.split(" "))
				if (entry.equals(value))
					count++;
		return count;
	}
}
