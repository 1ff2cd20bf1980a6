/*
 * Parses command-line arguments into board size, win length and two players, then opens the
 * playfield window and passes both players to a Game. main loads the properties file and sets up
 * logging before it calls start, because start and the constructor log through localLogger without
 * a null check. start writes the parsed sizes into the mutable static fields of
 * ApplicationConstants, and the constructor reads them afterwards to size the Playfield.
 * currentPlayer and gameIsOver retitle the frame and set CURRENT_PLAYER, which is the value
 * getCurrentPlayer uses to choose PLAYER_1 or PLAYER_2.
 */
package net.zalletro.viergewinnt;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import net.zalletro.viergewinnt.constants.ApplicationConstants;
import net.zalletro.viergewinnt.objects.Game;
import net.zalletro.viergewinnt.objects.Playfield;
import net.zalletro.viergewinnt.objects.PlayfieldFrame;
import net.zalletro.viergewinnt.player.AbstractPlayer;
import net.zalletro.viergewinnt.player.CPUPlayer;
import net.zalletro.viergewinnt.player.ExternalPlayer;
import net.zalletro.viergewinnt.player.HumanPlayer;
import net.zalletro.viergewinnt.util.logging.LoggingManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * VierGewinnt
 */
public class VierGewinntStartup {
	/**
	 * Local Logger
	 */
	protected static Logger localLogger = null;
	
	/**
	 * Main Frame (for title changing)
	 */
	protected static PlayfieldFrame mainFrame = null;
	
	/**
	 * Local holder, who's turn it is
	 */
	public static int CURRENT_PLAYER = 1;
	
	/**
	 * Player 1
	 */
	public static AbstractPlayer PLAYER_1 = null;
	
	/**
	 * Player 2
	 */
	public static AbstractPlayer PLAYER_2 = null;
	
	
	/**
	 * Constructor
	 */
	public VierGewinntStartup(AbstractPlayer player1, AbstractPlayer player2) {
		
		// Store players
		PLAYER_1 = player1;
		PLAYER_2 = player2;
		
		// A player is null when start read a mode letter other than c, h or e, so the program
		// prints the usage text and exits instead of starting a game with one side missing.
		if(player1 == null) {
			// FATAL CORRUPTION
			if(localLogger.isEnabledFor(Level.ERROR)) {
				localLogger.log(Level.ERROR, "Ooops, something went wrong during creation of player 1. Check your input arguments !");
			}
			
			System.out.println(ApplicationConstants.getHelpText());
			
			System.exit(0);
		} else if(player2 == null) {
			// FATAL CORRUPTION
			if(localLogger.isEnabledFor(Level.ERROR)) {
				localLogger.log(Level.ERROR, "Ooops, something went wrong during creation of player 2. Check your input arguments !");
			}
			
			System.out.println(ApplicationConstants.getHelpText());
			
			System.exit(0);
		}
		
		/**
		 * Create required objects and run the game
		 */
		final Playfield field = new Playfield(ApplicationConstants.PLAYFIELD_SIZE_ROWS, ApplicationConstants.PLAYFIELD_SIZE_COLS);
		// mainFrame has to be assigned before either title method runs, because currentPlayer and
		// gameIsOver use it without checking it.
		mainFrame = field.getFrame();
		
		mainFrame.setVisible(true);
		
		// The Game receives the same player objects that are stored in PLAYER_1 and PLAYER_2, so
		// getCurrentPlayer returns the instances the game is using.
		final Game game = new Game(player1, player2, field);
		game.run();
	}
	
	
	/**
	 * Entry Point
	 */
	protected static void start(String[] args) {
		
		// Five arguments are required: columns, rows, win size and two mode letters. The extra
		// depth or file arguments come after index 4 and are checked for each player below.
		if(args.length < 5) {
			System.out.println(ApplicationConstants.getHelpText());
			
			System.exit(0);
		}
		
		// -1 marks a value as invalid. When a parse fails, the catch leaves that value and every
		// later one at -1, and the >= 1 checks then reject them. For "7 x 4", cols becomes 7 while
		// rows and wingroup stay at -1, so the rows check exits.
		int cols = -1;
		int rows = -1;
		int wingroup = -1;
		
		try {
			cols = Integer.parseInt(args[0]);
			rows = Integer.parseInt(args[1]);
			wingroup = Integer.parseInt(args[2]);
		} catch(NumberFormatException e) {}
		
		// These assignments change global defaults that Playfield and every other reader of
		// ApplicationConstants will see.
		if(cols >= 1) {
			ApplicationConstants.PLAYFIELD_SIZE_COLS = cols;
		} else {
			if(localLogger.isEnabledFor(Level.ERROR)) {
				localLogger.log(Level.ERROR, "No valid number of columns given: " + args[0]);
			}
			
			System.out.println(ApplicationConstants.getHelpText());
			
			System.exit(0);
		}
		
		if(rows >= 1) {
			ApplicationConstants.PLAYFIELD_SIZE_ROWS = rows;
		} else {
			if(localLogger.isEnabledFor(Level.ERROR)) {
				localLogger.log(Level.ERROR, "No valid number of rows given: " + args[1]);
			}

			System.out.println(ApplicationConstants.getHelpText());

			System.exit(0);
		}
		
		if(wingroup >= 1) {
			ApplicationConstants.PLAYFIELD_WIN_SIZE = wingroup;
		} else {
			if(localLogger.isEnabledFor(Level.ERROR)) {
				localLogger.log(Level.ERROR, "No valid win size given: " + args[2]);
			}

			System.out.println(ApplicationConstants.getHelpText());

			System.exit(0);
		}
		
		if(localLogger.isEnabledFor(Level.INFO)) {
			localLogger.log(Level.INFO, "Playfield Properties: ");
			localLogger.log(Level.INFO, "\t" + ApplicationConstants.PLAYFIELD_SIZE_ROWS + " rows");
			localLogger.log(Level.INFO, "\t" + ApplicationConstants.PLAYFIELD_SIZE_COLS + " cols");
			localLogger.log(Level.INFO, "\t" + ApplicationConstants.PLAYFIELD_WIN_SIZE + " in a row needed");
		}
		
		
		// Extra player arguments are taken in order starting at index 5. Each CPU or external
		// player that uses one advances this index, so player 2 reads the slot after player 1's.
		// For "7 6 4 c c 2 5", player 1 reads depth 2 at index 5 and player 2 reads depth 5 at
		// index 6. For "h c 2", player 1 takes nothing and player 2 reads index 5.
		int inputArgumentIndex = 5;
		
		AbstractPlayer player1 = null;
		AbstractPlayer player2 = null;
		
		/**
		 * Player 1 Creation
		 */
		if(args[3].charAt(0) == 'c') {
			
			if(localLogger.isEnabledFor(Level.INFO)) {
				localLogger.log(Level.INFO, "Player 1: CPU");
			}
			
			if(inputArgumentIndex < args.length) {
				
				int maxTreeDepth = 2;
				
				try {
					maxTreeDepth = Integer.parseInt(args[inputArgumentIndex]);
					// The index moves forward only after a successful parse, because a failed
					// parse exits in the catch block.
					++inputArgumentIndex;
				} catch(NumberFormatException e) {
					if(localLogger.isEnabledFor(Level.ERROR)) {
						localLogger.log(Level.ERROR, "Wrong input argument given (no number) !");
					}
					
					System.out.println(ApplicationConstants.getHelpText());
					
					System.exit(0);
				}
				
				if(maxTreeDepth >= 1) {
					player1 = new CPUPlayer(maxTreeDepth);
					
					if(localLogger.isEnabledFor(Level.INFO)) {
						localLogger.log(Level.INFO, "Search Tree Depth: " + maxTreeDepth);
					}
				} else {
					// FATAL CORRUPTION
					if(localLogger.isEnabledFor(Level.ERROR)) {
						localLogger.log(Level.ERROR, "Search Tree Depth of CPU Player MUST be greater than or equal to 1 !");
					}
					
					System.exit(0);
				}
			
			} else {
				if(localLogger.isEnabledFor(Level.ERROR)) {
					localLogger.log(Level.ERROR, "Not enough input arguments given !");
				}
				
				System.out.println(ApplicationConstants.getHelpText());
				
				System.exit(1);
			}
			
		} else if(args[3].charAt(0) == 'h') {
			
			if(localLogger.isEnabledFor(Level.INFO)) {
				localLogger.log(Level.INFO, "Player 1: Human");
			}
			
			player1 = new HumanPlayer();
			
		} else if(args[3].charAt(0) == 'e') {
			
			if(args.length > inputArgumentIndex) {
				
				// The path is wrapped in a File as given. Its existence is not checked here.
				player1 = new ExternalPlayer(new File(args[inputArgumentIndex]));
				++inputArgumentIndex;
			} else {
				if(localLogger.isEnabledFor(Level.ERROR)) {
					localLogger.log(Level.ERROR, "You need to provide a DAT file to use for the 1st Player !");
				}
				
				System.out.println(ApplicationConstants.getHelpText());
				
				System.exit(0);
			}
		}
		
		
		/**
		 * Player 2 Creation
		 */
		if(args[4].charAt(0) == 'c') {
			
			if(localLogger.isEnabledFor(Level.INFO)) {
				localLogger.log(Level.INFO, "Player 2: CPU");
			}
			
			if(inputArgumentIndex < args.length) {
				
				int maxTreeDepth = 2;
				
				try {
					maxTreeDepth = Integer.parseInt(args[inputArgumentIndex]);
					++inputArgumentIndex;
				} catch(NumberFormatException e) {
					if(localLogger.isEnabledFor(Level.ERROR)) {
						localLogger.log(Level.ERROR, "Wrong input argument given (no number) !");
					}
					
					System.out.println(ApplicationConstants.getHelpText());
					
					System.exit(0);
				}
				
				if(maxTreeDepth >= 1) {
					player2 = new CPUPlayer(maxTreeDepth);
					
					if(localLogger.isEnabledFor(Level.INFO)) {
						localLogger.log(Level.INFO, "Search Tree Depth: " + maxTreeDepth);
					}
				} else {
					// FATAL CORRUPTION
					if(localLogger.isEnabledFor(Level.ERROR)) {
						localLogger.log(Level.ERROR, "Search Tree Depth of CPU Player MUST be greater than or equal to 1 !");
					}
					
					System.exit(1);
				}
				
			} else {
				if(localLogger.isEnabledFor(Level.ERROR)) {
					localLogger.log(Level.ERROR, "Not enough input arguments given !");
				}
				
				System.out.println(ApplicationConstants.getHelpText());
				
				System.exit(0);
			}
			
		} else if(args[4].charAt(0) == 'h') {
			
			if(localLogger.isEnabledFor(Level.INFO)) {
				localLogger.log(Level.INFO, "Player 2: Human");
			}
			
			player2 = new HumanPlayer();
			
		} else if(args[4].charAt(0) == 'e') {
			
			if(args.length > inputArgumentIndex) {
				
				player2 = new ExternalPlayer(new File(args[inputArgumentIndex]));
				++inputArgumentIndex;
			} else {
				if(localLogger.isEnabledFor(Level.ERROR)) {
					localLogger.log(Level.ERROR, "You need to provide a DAT file to use for the 2nd Player !");
				}
				
				System.out.println(ApplicationConstants.getHelpText());
				
				System.exit(0);
			}
		}
		
		
		/**
		 * Create instance
		 */
		new VierGewinntStartup(player1, player2);
	}
	
	/**
	 * Main Method
	 */
	public static void main(String[] args) {

		try {
			/**
			 * Process properties and logging
			 */
			Properties propsIn = new Properties();

			try {
				// If loading fails, only a message is printed, and LoggingManager then receives an
				// empty Properties object.
				FileInputStream inputStream = new FileInputStream(ApplicationConstants.GLOBAL_PROPS);
				propsIn.load(inputStream);
				inputStream.close();
			} catch (Exception e) {
				System.err.println("Failed to load properties file: " + ApplicationConstants.GLOBAL_PROPS);
			}

			// Initialize LoggingManager
			LoggingManager.setProperties(propsIn);

			// Initialize Application Logger
			localLogger = LoggingManager.getLogger(VierGewinntStartup.class.getName());

			// start runs only when a logger exists, because the parsing code calls localLogger
			// directly.
			if (localLogger != null) {
				if(localLogger.isEnabledFor(Level.INFO)) {
					// The startup banner is printed only when INFO logging is enabled.
					System.out.println(ApplicationConstants.getStartupText());
					
					localLogger.log(Level.INFO, "Starting VierGewinnt ...");
				}
				
				VierGewinntStartup.start(args);
			} else {
				System.err.println("[FATAL] - LoggingManager and/or Logger initialization failed - Aborting !");
			}
								
		} catch (Exception e) {
			// The logger is null here if the failure happened before or during logger setup, so
			// the stack trace goes to standard error instead.
			if(localLogger != null) {
				if(localLogger.isEnabledFor(Level.ERROR)) {
					localLogger.log(Level.ERROR, "Running Startup failed!", e);
				}
			} else {
				System.err.println("[FATAL] - Running Startup failed !");
				
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Called by the Game instance if the game is over.
	 * This is used to update the MainFrame-Title
	 * 
	 * @param winner the winning player, 0 if there is no winner
	 */
	public static void gameIsOver(int winner) {
		// A winner of 0 means the game ended without a winner.
		if(winner == 0) {
			mainFrame.setTitle(ApplicationConstants.FRAME_TITLE + " - No WINNER");
		} else {
			mainFrame.setTitle(ApplicationConstants.FRAME_TITLE + " - WINNER - Player " + winner);
		}
		
		// Setting CURRENT_PLAYER to 0 makes getCurrentPlayer return null once the game is over.
		VierGewinntStartup.CURRENT_PLAYER = 0;
	}
	
	/**
	 * Called by the Game instance if a new player starts his/her turn.
	 * This is used to update the MainFrame-Title
	 * 
	 * @param player the player whose turn it is
	 */
	public static void currentPlayer(int player) {
		// The number is stored before the title changes, so getCurrentPlayer already returns the
		// new player while the frame repaints.
		VierGewinntStartup.CURRENT_PLAYER = player;
		
		mainFrame.setTitle(ApplicationConstants.FRAME_TITLE + " - Player " + player + " your turn ...");
		
		mainFrame.repaint();
	}
	
	/**
	 * Convenience method to return the player that is next to play
	 * 
	 * @return the player that currently plays
	 */
	public static AbstractPlayer getCurrentPlayer() {
		
		// Any value other than 1 or 2, including the 0 set by gameIsOver, returns null.
		if(CURRENT_PLAYER == 1) {
			return PLAYER_1;
		} else if(CURRENT_PLAYER == 2) {
			return PLAYER_2;
		}
		
		return null;
	}
}
