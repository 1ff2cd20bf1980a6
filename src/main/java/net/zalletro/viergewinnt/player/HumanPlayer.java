package net.zalletro.viergewinnt.player;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import net.zalletro.viergewinnt.constants.ApplicationConstants;
import net.zalletro.viergewinnt.objects.Playfield;
import net.zalletro.viergewinnt.objects.Playfield.SlotState;
import net.zalletro.viergewinnt.objects.PlayfieldFrame;

/**
 * HumanPlayer
 * Description: Represents a player which can be used by a human user.
 */
public class HumanPlayer extends AbstractPlayer implements MouseListener {

	/**
	 * Written by the event thread in mouseClicked and polled by the thread running doTurn.
	 */
	protected volatile boolean turnMade = false;	// Sign if player has or has not made his turn
	
	protected Playfield field = null;	// Playfield for the current move
	protected SlotState playerState = null;	// SlotState for the current move
	
	/**
	 * Method which performs the turn of the human player. It does this by registering a mouseListener on the playField-object.
	 * The PlayGameThread waits until the mouseListener detects an actual click with updates turnMade.
	 * @param playField Playfield on which a move will be done.
	 * @param slotState Current player-state for which a turn should be made.
	 */
	@Override
	public void doTurn(Playfield playField, SlotState slotState) {
		
		// set mouseListener
		PlayfieldFrame pF = playField.getFrame();
		// doTurn blocks in a sleep loop, so it must run on a thread other than the AWT event
		// thread. Otherwise the click that ends the loop is never delivered.
		pF.addMouseListener(this);
		
		this.turnMade = false;
		
		// Define needed global values for the mouseListener to get a turn definition
		this.field = playField;
		this.playerState = slotState;
		
		// Wait for the mouse-listener to finish
		while (this.turnMade == false) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
		}
		
		// turn is made --> remove mouseListener and continue
		pF.removeMouseListener(this);
	}
	
	/**
	 * Method which gets called, when the user clicks on a column. Calculates the exact column-number from the click-point and performs the move.
	 * @param e Event of this controller.
	 */
	public void mouseClicked(MouseEvent e) {
			
		// Ignores clicks that arrive after a valid move but before doTurn removes the listener, so
		// one turn places exactly one stone.
		if(this.turnMade){
			return;
		}
			
		Point clickPoint = e.getPoint();
		// Each column is frame width / PLAYFIELD_SIZE_COLS pixels wide. Example: a 700 px frame
		// with 7 columns gives 100 px each, so x = 250 maps to column 2. A column is legal only
		// while its top row (PLAYFIELD_SIZE_ROWS - 1) is EMPTY. An illegal click leaves turnMade
		// false, so doTurn keeps waiting.
		int actualCol = (int) (clickPoint.getX() / (this.field.getFrame().getSize().getWidth() / ApplicationConstants.PLAYFIELD_SIZE_COLS));
		
		// Perform turn only if it is legal
		if(this.field.getState(ApplicationConstants.PLAYFIELD_SIZE_ROWS - 1, actualCol ) == SlotState.EMPTY){
			// Do actual turn
			this.field.doTurn(actualCol, this.playerState);
				
			// Turn complete
			this.turnMade = true;
		}
		else{
			// Wait for correct input
			this.turnMade = false;
		}
	}

	/**
	 * Method is not used - Will be suppressed!
	 */
	public void mouseEntered(MouseEvent e) {
		// not used
	}

	/**
	 * Method is not used - Will be suppressed!
	 */
	public void mouseExited(MouseEvent e) {
		// not used
	}

	/**
	 * Method is not used - Will be suppressed!
	 */
	public void mousePressed(MouseEvent e) {
		// not used
	}

	/**
	 * Method is not used - Will be suppressed!
	 */
	public void mouseReleased(MouseEvent e) {
		// not used
	}

}
