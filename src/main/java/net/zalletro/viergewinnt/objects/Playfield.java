package net.zalletro.viergewinnt.objects;

import java.util.ArrayList;

import net.zalletro.viergewinnt.constants.ApplicationConstants;

//###########################################################################
/**
 * data structure for the playfield and some additional tools for the playfield
 */
public class Playfield {
	// Attributes
	// ---------------------------------------------------------------------------
	protected int rows = -1;
	protected int cols = -1;
	protected SlotState[][] field = null;
	protected PlayfieldChangeListener listener = null;
	protected PlayfieldFrame frame = null;
	/**
	 * Position of the last successful doTurn, or -1 when there is nothing to undo. Only one step
	 * is remembered.
	 */
	protected int lastTurnCol = -1;
	protected int lastTurnRow = -1;
	
	//###########################################################################
	
	
	// Constructor
	//---------------------------------------------------------------------------
	/**
	 * Constructor to create the playfield with a defined number of rows and cols , filled with empty slots
	 * @param rows
	 * @param cols
	 */
	public Playfield(int rows , int cols) {
		// Row 0 is the bottom row. doTurn fills the lowest empty index first, and both toString
		// and the panel draw row 0 at the bottom.
		this.rows = rows;
		this.cols = cols;
		// rows and cols must not exceed PLAYFIELD_SIZE_ROWS and PLAYFIELD_SIZE_COLS, because
		// isGameOver and the diagonal helpers size and bound their loops by those constants.
		this.field = new SlotState[rows][cols];
		
		for(int i=0;i<rows;i++){
			for(int j=0;j<cols;j++){
				this.field[i][j] = SlotState.EMPTY;
			}
		}
	}
	
	/**
	 * copy constructor
	 * @param oPlayfield
	 */
	public Playfield (Playfield oPlayfield) {
		// The copy gets its own array, no listener, no frame and no move to undo, so setState on
		// it triggers no repaint.
		this.rows = oPlayfield.getRows();
		this.cols = oPlayfield.getCols();
		this.field = new SlotState[this.rows][this.cols];
		
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < cols; j++)
				this.field[i][j] = oPlayfield.getState(i, j);
	}
	
	/**
	 * sets the given Playfield to the current Playfield
	 * @param oPlayfield
	 */
	public void newPlayField(Playfield oPlayfield) {
		// This goes through setState, so the listener is notified once per cell. The source must
		// not be larger than this field, and the undo position is left unchanged.
		for (int i = 0; i < oPlayfield.getRows(); i++)
			for (int j = 0; j < oPlayfield.getCols(); j++)
				this.setState(i, j, oPlayfield.getState(i, j));
	}
	
	//###########################################################################
	
	
	// Logic
	//---------------------------------------------------------------------------
	/**
	 * returns the frame to display the playfield
	 * @return
	 */
	public PlayfieldFrame getFrame() {
		// The frame is created lazily. Its panel registers itself as this field's only listener.
		if (this.frame == null)
			this.frame = new PlayfieldFrame(this);
		
		return this.frame;
	}

	/**
	 * returns the most bottom row of that column
	 * if the column is already full, return -1
	 * @param nTargetCol
	 * @return
	 */
	public int getMostBottomRow(int nTargetCol) {
		int mostBottomRow = -1;
		
		// Scanning from the top down and overwriting on every empty slot leaves the lowest empty
		// row, e.g. 0 for an empty column. The result stays -1 only when no slot is empty.
		for (int i = getRows()-1; i >= 0 ; i--)
			if (getState(i, nTargetCol) == SlotState.EMPTY)
				mostBottomRow = i;
		
		return mostBottomRow;
	}
	
	/**
	 * get all columns there is the possibility for a legal move
	 * therefore the no  column which is full is get back
	 * @return
	 */
	public int[] getAllLegalTurns() {				
		// Collect all possible cols
		ArrayList<Integer> legalCols = new ArrayList<Integer>();
		
		for (int i = 0; i < this.cols; i++){
			int mostBottomRow = this.getMostBottomRow(i);
			
			// A column is legal while it holds at least one empty slot. Columns are listed in
			// ascending order, and the array is empty on a full board.
			if (mostBottomRow != -1)
				legalCols.add(i);
		}
		
		int[] allLegalTurns = new int[legalCols.size()];
		
		for (int i = 0; i < legalCols.size(); i++)
			allLegalTurns[i] = legalCols.get(i);
		
		return allLegalTurns;
	}
	
	/**
	 * checks whether there is a winner and the game is over
	 * the complete playfield and every direction is checked
	 * if nobody wins, the free slots are counted, to check if playfield has free slots at all
	 * @return The winner who won the game (-1 Even / 0 not over / 1 Player 1 / 2 Player 2)
	 */
	public int isGameOver() {
		// A winning line is checked before the full-board test, so a move that fills the board and
		// completes a line counts as a win, not a draw.
		int winner = 0;
		
		// Collect all rows
		for (int i = 0; i < rows; i++) {
			SlotState[] currentRow = new SlotState[ApplicationConstants.PLAYFIELD_SIZE_COLS];
			
			for (int j = 0; j < cols; j++)
				currentRow[j] = this.field[i][j];
			
			winner = checkArrayForWinner(currentRow);
			if (winner != 0) return winner;
		}
		
		// Collect all columns
		for (int i = 0; i < cols; i++) {
			SlotState[] currentCol = new SlotState[ApplicationConstants.PLAYFIELD_SIZE_ROWS];
			
			for (int j = 0; j < rows; j++)
				currentCol[j] = this.field[j][i];
			
			winner = checkArrayForWinner(currentCol);
			if (winner != 0) return winner;
		}
		
		// Collect diagonals raising
		//collect diagonals starting in the most left col
		for (int i = 0; i < ApplicationConstants.PLAYFIELD_SIZE_ROWS; i++) {		
			// Starts on the left column plus starts on the bottom row (raising) and top row
			// (falling) cover every diagonal. The corner diagonals are scanned twice, which only
			// costs time.
			SlotState[] diagonalRaising = this.getDiagonalRaising(i,0);			
			winner = checkArrayForWinner(diagonalRaising);
			if (winner != 0) return winner;
	
			// Collect diagonals falling
			SlotState[] diagonalFalling = this.getDiagonalFalling(i,0);
			winner = checkArrayForWinner(diagonalFalling);
			if (winner != 0) return winner;
		}
		
		//collect diagonals starting in the lowest row (falling: the top row)
		for (int i = 0; i < ApplicationConstants.PLAYFIELD_SIZE_COLS; i++) {
			SlotState[] diagonalRaising = this.getDiagonalRaising(0,i);
			winner = checkArrayForWinner(diagonalRaising);
			if (winner != 0) return winner;
	
			// Collect diagonals falling
			SlotState[] diagonalFalling = this.getDiagonalFalling(ApplicationConstants.PLAYFIELD_SIZE_ROWS-1,i);
			winner = checkArrayForWinner(diagonalFalling);
			if (winner != 0) return winner;
		}
		
		// CHECK FOR FULL FIELD
		// get number of free slots
		int freeSlotsCounter = 0;
		for (int i = 0; i < rows; i++)
			for (int j = 0; j < cols; j++)
				if (this.field[i][j] == SlotState.EMPTY) freeSlotsCounter++;
		
		// No free slots - Even
		if (freeSlotsCounter == 0) return -1;
				
		// This is reached only with no winner and at least one empty slot, so the value is 0.
		return winner;
	}
	
	/**
	 * checks the array - whether there are the PLAYFIELD_WIN_SIZE defined 
	 * times events of one slot state -
	 * both player are checked
	 * @param states
	 * @return The winner found in the array (0 none / 1 Player 1 / 2 Player 2)
	 */
	public int checkArrayForWinner(SlotState[] states) {
		// Counts the current run of one player's stones, and an empty slot or the other player's
		// stone restarts it. With PLAYFIELD_WIN_SIZE 4, {P1,P1,P2,P1,P1,P1,P1} falls back to 1 at
		// P2 and at the next P1, then reaches 4 at the last element and returns 1.
		SlotState prevSlotState = SlotState.EMPTY;
		SlotState actSlotState;
		int counter = 0;
		
		for (int i = 0; i < states.length; i++) {
			actSlotState = states[i];

			if (prevSlotState == SlotState.EMPTY) {
				if (actSlotState == SlotState.PLAYER_1 || actSlotState == SlotState.PLAYER_2) {
					prevSlotState = actSlotState;
					counter = 1;
				}
				else if (actSlotState == SlotState.EMPTY)
					counter = 0;
			}
			else if (prevSlotState == SlotState.PLAYER_1) {
				if (actSlotState == SlotState.PLAYER_1) {
					counter++;
					if (counter == ApplicationConstants.PLAYFIELD_WIN_SIZE)	return 1;
				}
				else if (actSlotState == SlotState.PLAYER_2) {
					prevSlotState = actSlotState;
					counter = 1;
				}
				else if (actSlotState == SlotState.EMPTY) {
					prevSlotState = actSlotState;
					counter = 0;
				}
			}
			else if (prevSlotState == SlotState.PLAYER_2) {
				if (actSlotState == SlotState.PLAYER_1) {
					prevSlotState = actSlotState;
					counter = 1;
				}
				else if (actSlotState == SlotState.PLAYER_2) {
					counter++;
					if (counter == ApplicationConstants.PLAYFIELD_WIN_SIZE)	return 2;
				}
				else if (actSlotState == SlotState.EMPTY) {
					prevSlotState = actSlotState;
					counter = 0;
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * this method return the given start point the slot state array for the right raising..
	 * for example the diagonal
	 *		X 2
	 *	   	1 X
	 * or  
	 * 		X X 3
	 * 		X 2 X
	 *	  	1 X X
	 * this method returns the diagonal with the given start point 
	 * @param startRow
	 * @param startCol
	 * @return
	 */
	public SlotState[] getDiagonalRaising(int startRow, int startCol) {
		ArrayList<SlotState> states = new ArrayList<SlotState>();
		
		// Walks up-right one row and one column per step until it leaves the board. On a 6-row,
		// 7-column board, start (2,0) yields (2,0),(3,1),(4,2),(5,3).
		while (startRow < ApplicationConstants.PLAYFIELD_SIZE_ROWS && startCol < ApplicationConstants.PLAYFIELD_SIZE_COLS) {
			states.add(this.field[startRow][startCol]);
			startRow++;
			startCol++;
		}
				
		SlotState[] statesArray = new SlotState[states.size()];
		for (int i = 0; i < states.size(); i++)
			statesArray[i] = states.get(i);
		
		return statesArray;
	}
	
	/**
	 * this method return the given start point the slot state array for the falling..
	 * for example the diagonal
	 *		0 X X X
	 *		X 1 X X
	 *	 	X X 2 X
	 * 		X X X 3
	 * 
	 * this method returns the diagonal with the given start point 
	 * @param startRow
	 * @param startCol
	 * @return
	 */
	public SlotState[] getDiagonalFalling(int startRow, int startCol) {
		ArrayList<SlotState> states = new ArrayList<SlotState>();
			
		// Walks down-right. On a 6-row, 7-column board, start (5,1) yields
		// (5,1),(4,2),(3,3),(2,4),(1,5),(0,6) and stops when the row would become -1.
		while(startRow < ApplicationConstants.PLAYFIELD_SIZE_ROWS && startCol <ApplicationConstants.PLAYFIELD_SIZE_COLS && startRow >= 0) {
			states.add(this.field[startRow][startCol]);
			
			startRow--;
			startCol++;
		}
		
		SlotState[] statesArray = new SlotState[states.size()];
		for (int i = 0; i < states.size(); i++)
			statesArray[i] = states.get(i);
		
		return statesArray;
	}
	
	/**
	 * method to turn in the playfield in their usable kind
	 * put the current added key into the field data structure
	 * @param col - which col the user has klicked
	 */
	public void doTurn(int col, SlotState state) {
		// check for populated field
		for (int i = 0; i < rows; i++) {
			// The stone lands in the lowest empty row. On a full column nothing changes, not even
			// the undo position. col must be in range.
			if (this.field[i][col] == SlotState.EMPTY) {
				this.lastTurnRow = i;
				this.lastTurnCol = col;
				this.setState(i, col, state);
				return;
			}
		}
	}
	
	/**
	 * undo - the last doTurn
	 */
	public void undoTurn() {
		// Only the most recent move can be undone, and a second call does nothing.
		if (this.lastTurnRow == -1 || this.lastTurnCol == -1)
			return;
		
		this.setState(this.lastTurnRow, this.lastTurnCol, SlotState.EMPTY);
		this.lastTurnRow = -1;
		this.lastTurnCol = -1;
	}
	
	/**
	 * sets the state for a specific slot
	 * @param row
	 * @param col
	 * @param state
	 */
	public void setState(int row, int col, SlotState state) {
		this.field[row][col] = state;
		
		// Every single slot change notifies the one listener, if one is set.
		if (listener != null)
			listener.playfieldChanged(this);
	}
	
	/**
	 * reads the state for a specific slot
	 * @param row
	 * @param col
	 * @return
	 */
	public SlotState getState(int row, int col) {
		return this.field[row][col];
	}
	
	/**
	 * reads the state for a specific slot as number
	 * 1 for player1, -1 for player2, 0 for no owner
	 * @param row
	 * @param col
	 * @return
	 */
	public int getStateNum(int row, int col) {
		// Out-of-range coordinates give Integer.MIN_VALUE instead of throwing.
		if (row >= this.rows || col >= this.cols || row < 0 || col < 0)
			return Integer.MIN_VALUE;
		
		if (this.field[row][col] == SlotState.PLAYER_1)
			return 1;
		
		if (this.field[row][col] == SlotState.PLAYER_2)
			return -1;
		
		return 0;
		
	}
	
	public int getCols() {
		return cols;
	}

	public int getRows() {
		return rows;
	}
	
	/**
	 * Replaces any earlier listener, since only one is kept.
	 */
	public void addChangeListener(PlayfieldChangeListener oListener) {
		listener = oListener;
	}
	
	@Override
	public String toString() {
		String ret = "[Playfield]\n";
		ret += "[rows = " + this.rows + " / cols = "+ this.cols + "] \n";
		
		// Prints the top row first so the text reads like the board, with row 0 last.
		for (int i = rows-1; i >= 0; i--) {
			for (int j = 0; j < cols; j++) {
				SlotState state = this.field[i][j];

				switch (state) {
				case EMPTY:
					ret += "- \t";
					break;
				case PLAYER_1:
					ret += "1 \t";
					break;
				case PLAYER_2:
					ret += "2 \t";
					break;
				default:
					ret += "NA";
				}
			}
			ret += "\n";
		}
		
		ret += "[End of Playfield]";
		return ret;
	}
	
	public enum SlotState {
		EMPTY,
		PLAYER_1,
		PLAYER_2;
	}
	
	//###########################################################################
}
