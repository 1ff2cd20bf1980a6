/*
 * Runs one game on a shared Playfield by alternating turns between player1, who places PLAYER_1
 * stones, and player2, who places PLAYER_2 stones. Before each move it tells VierGewinntStartup
 * whose turn it is. After every single move it asks the field for the result and, once there is a
 * winner or a draw, reports it to VierGewinntStartup.gameIsOver and returns. When both players are
 * CPUPlayer instances, each move that does not end the game is followed by a 400 ms pause.
 */
package net.zalletro.viergewinnt.objects;

import net.zalletro.viergewinnt.VierGewinntStartup;
import net.zalletro.viergewinnt.player.AbstractPlayer;
import net.zalletro.viergewinnt.player.CPUPlayer;
import net.zalletro.viergewinnt.util.logging.LoggingManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Game {
	
	// Constants
	// ---------------------------------------------------------------------------
		//Logger
		protected static Logger localLogger = LoggingManager.getLogger(Game.class.getName());
		
	//###########################################################################
	
	// Attributes
	// ---------------------------------------------------------------------------
	protected Playfield field = null;
	/**
	 * player1 always moves first in each pass of the loop.
	 */
	protected AbstractPlayer player1 = null;
	protected AbstractPlayer player2 = null;

	//###########################################################################
	
	
	// Logic
	// ---------------------------------------------------------------------------
	/**
	 * @param oPlayer1
	 * @param oPlayer2
	 */
	public Game(AbstractPlayer oPlayer1, AbstractPlayer oPlayer2, Playfield oPlayfield){
		super();
		this.field = oPlayfield;
		this.player1 = oPlayer1;
		this.player2 = oPlayer2;
	}
	
	/**
	 * starts the game
	 *
	 */
	public void run() {
		// The loop is left only through one of the returns after a finished game, so run does not
		// return while isGameOver keeps answering 0.
		while(true) {
			if (localLogger.isEnabledFor(Level.INFO)) localLogger.log(Level.INFO, "Player 1 - Your turn ...");
			// The number given here (1 or 2) matches the SlotState the player is told to place
			// just below.
			VierGewinntStartup.currentPlayer(1);
			this.player1.doTurn(this.field, Playfield.SlotState.PLAYER_1);
			
			
			// isGameOver answers 1 or 2 for a winner, -1 for a full board without a winner, and 0
			// to keep playing; it is checked after each move, so player 2 does not move once
			// player 1 has won.
			int nWinner = this.field.isGameOver();
			
			if (nWinner == 1 || nWinner == 2) {
				if (localLogger.isEnabledFor(Level.INFO)) {
					localLogger.log(Level.INFO, "##########################");
					localLogger.log(Level.INFO, "WINNER ! Player " + nWinner);
					localLogger.log(Level.INFO, "##########################");
				}
				
				// The winner number is passed on unchanged.
				VierGewinntStartup.gameIsOver(nWinner);
				return;
			}
			
			if (nWinner == -1) {
				if (localLogger.isEnabledFor(Level.INFO)) {
					localLogger.log(Level.INFO, "##########################");
					localLogger.log(Level.INFO, "No WINNER ! Even !");
					localLogger.log(Level.INFO, "##########################");
				}
				
				// A draw is passed on as 0, not as the -1 isGameOver uses, so gameIsOver only ever
				// receives 0, 1 or 2.
				VierGewinntStartup.gameIsOver(0);
				return;
			}
			
			// The pause happens only when neither side is a human; an interrupt just cuts it short
			// and play continues.
			if (this.player1 instanceof CPUPlayer && this.player2 instanceof CPUPlayer)
				try { Thread.sleep(400); } catch (InterruptedException ignored) {}

			if (localLogger.isEnabledFor(Level.INFO)) localLogger.log(Level.INFO, "Player 2 - Your turn ...");
			VierGewinntStartup.currentPlayer(2);
			// Same sequence as player 1's move, with PLAYER_2 stones and player number 2.
			this.player2.doTurn(this.field, Playfield.SlotState.PLAYER_2);
			
			nWinner = this.field.isGameOver();
			
			if (nWinner == 1 || nWinner == 2) {
				if (localLogger.isEnabledFor(Level.INFO)) {
					localLogger.log(Level.INFO, "##########################");
					localLogger.log(Level.INFO, "WINNER ! Player " + nWinner);
					localLogger.log(Level.INFO, "##########################");
				}
				
				VierGewinntStartup.gameIsOver(nWinner);
				return;
			}
			
			if (nWinner == -1) {
				if (localLogger.isEnabledFor(Level.INFO)) {
					localLogger.log(Level.INFO, "##########################");
					localLogger.log(Level.INFO, "No WINNER ! Even !");
					localLogger.log(Level.INFO, "##########################");
				}
				
				VierGewinntStartup.gameIsOver(0);
				return;
			}
			
			if (this.player1 instanceof CPUPlayer && this.player2 instanceof CPUPlayer)
				try { Thread.sleep(400); } catch (InterruptedException ignored) {}
		}
	}
	
	//###########################################################################
}
