/*
 * Holds application-wide settings as static fields: the properties file path, the window title,
 * the default board size and win length, numeric codes for player types and file cells, icon
 * images with their pixel sizes, and the startup and usage texts. Only GLOBAL_PROPS is final. The
 * board fields are overwritten by the command-line parser before the playfield is built, so code
 * that reads them must run after argument parsing. The private constructor prevents instances from
 * being created.
 */
package net.zalletro.viergewinnt.constants;

import javax.swing.ImageIcon;

/**
 * Application Constants
 */
public class ApplicationConstants {
	
	/**
	 * Global properties file
	 */
	public static final String GLOBAL_PROPS = "./viergewinnt.properties";

	
	/**
	 * Internal Abstraction (NO Instance)
	 */
	private ApplicationConstants() {
	}
	
	/**
	 * Main Frame Title
	 */
	public static String FRAME_TITLE = "VierGewinnt";
	
	/**
	 * Version Information
	 */
	public static String VERSION = "1.2 - 07/20/2006";
	
	/**
	 * Playfield Properties (default values)
	 */
	public static int PLAYFIELD_SIZE_COLS = 7;
	/**
	 * The default is 6 rows. start replaces it with the second argument, which must be at least 1.
	 */
	public static int PLAYFIELD_SIZE_ROWS = 6;
	
	/**
	 * This is the number of stones needed in a row, column or diagonal to win. start replaces it
	 * with the third argument, which must be at least 1.
	 */
	public static int PLAYFIELD_WIN_SIZE = 4;
	
	/**
	 * Player IDs
	 */
	public static int PLAYER_HUMAN = 1;
	/**
	 * The player-type codes are 1 for human, 2 for CPU and 3 for external, so they stay distinct
	 * from one another.
	 */
	public static int PLAYER_CPU = 2;
	public static int PLAYER_EXTERNAL = 3;
	
	
	/**
	 * External File Player IDs
	 */
	public static int FILE_PLAYER_EMPTY = 0;
	/**
	 * Codes 1 and 2 match the player numbers that VierGewinntStartup uses for CURRENT_PLAYER and
	 * gameIsOver.
	 */
	public static int FILE_PLAYER_1 = 1;
	public static int FILE_PLAYER_2 = 2;
			
	/**
	 * Graphics
	 */
	public static ImageIcon PLAYFIELD_STATE_EMPTY = new ImageIcon("images/state_empty.png");
	
	/**
	 * The image paths are relative, so they resolve against the working directory, as GLOBAL_PROPS
	 * does. The images are loaded once, when the class is first initialised.
	 */
	public static ImageIcon PLAYFIELD_STATE_GREEN = new ImageIcon("images/state_green.png");
	
	public static ImageIcon PLAYFIELD_STATE_RED = new ImageIcon("images/state_red.png");
	
	public static ImageIcon PLAYFIELD_ARROW_GREEN = new ImageIcon("images/arrow_green.png");
	
	public static ImageIcon PLAYFIELD_ARROW_RED = new ImageIcon("images/arrow_red.png");
	
	public static ImageIcon PLAYFIELD_ARROW_OVER = new ImageIcon("images/arrow_over.png");
	
	public static int PLAYFIELD_STATE_ICON_WIDTH = 80;
	
	public static int PLAYFIELD_STATE_ICON_HEIGHT = 86;
	
	public static int WINDOW_MARGIN_TOP = 80;
	
	
	/**
	 * Startup Text
	 * 
	 * @return the text printed at startup
	 */
	public static String getStartupText() {
		
		String text = "";
		
		// The text is built on every call, so it always includes the current VERSION value.
		text = "################################\n"
			+
			"Entscheidungstheorie\n"
			+
			"Prof. Dr. Beispiel - SS2006\n"
			+
			"FH Muenchen - Master of Science\n"
			+
			"VierGewinnt - Version " + VERSION + "\n"
			+
			"################################\n"
			+
			"Written by ...\n"
			+
			"Alex Sample (Dipl.-Inf. (FH)) \n"
			+
			"(alex@mail.example) \n"
			+
			"http://www.sample.example \n"
			+
			"################################\n";
		
		return text;
	}
	
	
	/**
	 * Help Text
	 * 
	 * @return the command-line usage text
	 */
	public static String getHelpText() {
		
		String text = "";
		
		// The usage line lists the arguments in the order start reads them. The extra information
		// for each player comes after both mode letters, and in player order.
		text = "\nHelp: \nYou need to provide the following command-line arguments: \n start.bat <Columns> <Rows> <WinSize> <Player1Mode> <Player2Mode> <Additional Player1Info> <Additional Player2Info>";
		
		text += "\n";
		
		// The "(i.e. 7)" and "(i.e. 6)" values match the default PLAYFIELD_SIZE_COLS and
		// PLAYFIELD_SIZE_ROWS.
		text += "\n <Columns> \t\t The number of colums of the playfield (i.e. 7)";
		text += "\n <Rows> \t\t\t The number of rows of the playfield (i.e. 6)";
		text += "\n <WinSize> \t\t\t The number of stones the player needs to have in a row/column/diagonal to win (i.e. 4)";
		text += "\n <Player1Mode>\t\t Mode for player 1 (see below)";
		text += "\n <Player2Mode> \t Mode for player 2 (see below)";
		text += "\n <Player1Info> \t\t Additional information for player 1 (see below)";
		text += "\n <Player2Info> \t\t Additional information for player 2 (see below)";
		text += "\n";
		
		// start compares only the first character of each mode argument against these three
		// letters.
		text += "\n Player Modes: {c,h,e}";
		text += "\n c \t CPU player (needs additional player information)";
		text += "\n h \t Human player";
		text += "\n e \t External player (i.e. via DAT file) (needs additional player information)";
		text += "\n";
		
		text += "\n Additional Player Information: ";
		// A depth below 1 is rejected by start, and so is a value that is not a number.
		text += "\n CPU player \t Tree search depth needs to be specified (>= 1) (integer)";
		text += "\n External player \t DAT File needs to be specified (path to file)";
		text += "\n";
		
		text += "\n Examples: ";
		text += "\n start.bat 7 6 4 h h \t\t\t (Human vs. Human)";
		// A human player consumes no extra argument, so the single 2 here goes to the CPU player
		// 2.
		text += "\n start.bat 7 6 4 h c 2 \t\t\t (Human vs. CPU (Level 2))";
		text += "\n start.bat 7 6 4 c h 2 \t\t\t (CPU (Level 2) vs. Human)";
		text += "\n start.bat 7 6 4 c c 2 5 \t\t (CPU (Level 2) vs. CPU (Level 5))";
		text += "\n start.bat 7 6 4 h e test.dat \t (Human vs. External (test.dat))";
		text += "\n start.bat 7 6 4 c e 2 test.dat \t (CPU (Level 2) vs. External (test.dat))";
		// The file belongs to player 1 and the depth to player 2, because player 1's extra
		// argument is consumed first.
		text += "\n start.bat 7 6 4 e c test.dat 2 \t (External (test.dat) vs. CPU (Level 2))";
		text += "\n";
		
		text += "\n Examples: External Games";
		// Two instances share one DAT file with mirrored mode letters: each side plays one colour
		// locally and treats the other as external.
		text += "\n (on client 1) start.bat 7 6 4 h e test.dat";
		text += "\n (on client 2) start.bat 7 6 4 e h test.dat";
		text += "\n (Human vs. Human)";
		text += "\n";
		text += "\n (on client 1) start.bat 7 6 4 c e 2 test.dat";
		text += "\n (on client 2) start.bat 7 6 4 e h test.dat";
		text += "\n (CPU (Level 2) vs. Human)";
		
		return text;
	}
}
