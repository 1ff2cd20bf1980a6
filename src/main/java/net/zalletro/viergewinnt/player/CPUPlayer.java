package net.zalletro.viergewinnt.player;

import java.util.ArrayList;

import net.zalletro.viergewinnt.constants.ApplicationConstants;
import net.zalletro.viergewinnt.objects.Playfield;
import net.zalletro.viergewinnt.objects.Playfield.SlotState;
import net.zalletro.viergewinnt.util.logging.LoggingManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * CPUPlayer
 * Description: An automated CPU-player. He uses a mini-max algorithm for determining his next turn.
 */
public class CPUPlayer extends AbstractPlayer {

	/**
	 * Shared by all instances. Every log call below is guarded by isEnabledFor, so the message
	 * strings are only built when INFO is enabled.
	 */
	protected static Logger localLogger = LoggingManager.getLogger(CPUPlayer.class.getName());

	/**
	 * Number of plies that min and max explore below the first move. Recursion counts treeLevel up
	 * from 0 and stops only when it equals this value exactly.
	 */
	protected int maxTreeDepth = 2; // The current maximum tree-depth to calculate. Default: 2
	
	/**
	 * Instance state that minMaxInit writes and doTurn reads. -1 means no column has been chosen
	 * yet.
	 */
	protected int bestTurnCol = -1; // Determined best tun by the algorithm
	
	/**
	 * The two player numbers are negations of each other. The window tests rely on this: they
	 * treat getStateNum == -numPlayer as the opponent and 0 as empty.
	 */
	protected final static int NUM_PLAYER_1 = 1; // Representative number of PLAYER_1
	protected final static int NUM_PLAYER_2 = -1; // Representative number of PLAYER_2
	
	/**
	 * Each weight is at least ten times the one below it, so one window closer to completion
	 * outweighs several weaker ones. Example: a full PLAYER_1 group against a one-missing PLAYER_2
	 * group gives a global value of 10000 - 100 = 9900.
	 */
	protected final int HVALUE_TWO_MISSING = 10;  // Weight of a group with two stones to connect
	protected final int HVALUE_ONE_MISSING = 100; // Weight of a group with one stone to connect
	/**
	 * Also the cutoff threshold in max and min: any score at or beyond +/-HVALUE_FULL_GROUP is
	 * treated as a completed group.
	 */
	protected final int HVALUE_FULL_GROUP  = 10000;  // Weight of a completed group
	
	/**
	 * Constructor of CPU-Player. When constructing the player, the default tree depth (2) gets specified.
	 */
	public CPUPlayer(){
		this.maxTreeDepth = 2;
	}
	
	/**
	 * Additional constructor of CPU-Player. When constructing the player, a custom tree depth gets specified.
	 * @param level Custom tree depth to calculate. As larger as more computing time is needed!
	 */
	public CPUPlayer(int level){
		this.maxTreeDepth = level;
	}

	/**
	 * Method which makes the turn of this player. Will be called by the Game-Thread.
	 * localLogger used Log4J
	 * @param playField Playfield on which this player has to make his move
	 * @param slotState Current player-state for which this player has to make a move.
	 */
	@Override
	public void doTurn(Playfield playField, SlotState slotState) {
		
		// Copy the current playField - just in special case, so that this playField doesn't get modified anywhere else during calculation 
		Playfield copyField = new Playfield(playField);
		
		long startTime = System.currentTimeMillis();
		
		// Start calculation method
		int value = minMaxInit(copyField, slotState);
		
		// Elapsed milliseconds; it is only logged.
		long elapsedTime = System.currentTimeMillis() - startTime;
		
		// Log calculation time and determined value for every turn taken
		if(localLogger.isEnabledFor(Level.INFO)){
			localLogger.log(Level.INFO, "CPUPlayer - MiniMax (depth=" + this.maxTreeDepth +  ") complete: " + elapsedTime + " ms");
			localLogger.log(Level.INFO, "Turn / Heuristic : " + this.bestTurnCol + " / " + value);
		}
		
		// Perform the actual turn
		playField.doTurn(this.bestTurnCol, slotState);
		
		// Reset the global values afterwards (for the next turn!)
		this.bestTurnCol = -1;
		
		// Runs after the move has been applied, so the pause delays the return to the caller, not
		// the move. An interrupt only prints the stack trace and the turn stands.
		try {
			// Pause for a fixed second after each turn
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Method, which starts the minMax-Algorithm for the lowest level. 
	 * However this method doesn't return absolutely correct values, because the Max-tree step won't be included.
	 * The determined best turn and the highest numerical value gets returned.
	 * @param playField Playfield which the used to make the turn.
	 * @param slotState Current player-state for which this player should do his move.
	 * @return Highest numerical value the algorithm got so far.
	 */
	protected int minMaxInit(Playfield playField, SlotState slotState){
		
		// Define lists for turns/values.
		ArrayList<Integer> bestTurns = new ArrayList<Integer>();
		ArrayList<Integer> bestTurnsHeuristic = new ArrayList<Integer>();
		
		// Starts from the worst value for the moving side, so the first legal column always
		// replaces it.
		int bestHeuristic = 0;
		if(slotState == SlotState.PLAYER_1){
			bestHeuristic = Integer.MIN_VALUE;
		}
		else{
			bestHeuristic = Integer.MAX_VALUE;
		}
		
		
		// Each candidate is placed with setState and cleared back to EMPTY before the next one, so
		// no stones are left behind on the copied field.
		int allLegalTurnCols[] = playField.getAllLegalTurns();
		
		for(int colIndex = 0; colIndex < allLegalTurnCols.length; colIndex++){
			
			// always calc the most bottom row for every turn separately (so that no double operation for legal-turn-evaluation is done)
			int col = allLegalTurnCols[colIndex];
			int row = playField.getMostBottomRow(col);
			
			// calc recursive with modified setState at the most bottom row
			playField.setState(row, col, slotState);
			// The opponent moves next, so PLAYER_1 candidates are scored by min and PLAYER_2
			// candidates by max, both starting at tree level 0.
			int heuristic = 0;
			if(slotState == SlotState.PLAYER_1){
				heuristic = min(playField, 0);
			}
			else{
				heuristic = max(playField, 0);
			}
			
			// The comparisons use <= and >=, so among equal scores the last column in
			// getAllLegalTurns order is kept.
			if(slotState == SlotState.PLAYER_1){
				// Gefundene neue Spitze der h-Werte
				if(bestHeuristic <= heuristic){
					bestHeuristic = heuristic;
					this.bestTurnCol = col;
				}
			}
			else{
				// Gefundene neue Spitze der h-Werte
				if(bestHeuristic >= heuristic){
					bestHeuristic = heuristic;
					this.bestTurnCol = col;
				}
			}
			
			// Both lists grow together, so bestTurnsHeuristic.get(i) always belongs to column
			// bestTurns.get(i). Stages two and three depend on this pairing.
			bestTurnsHeuristic.add(heuristic);
			bestTurns.add(col);
			
			// Reset changes
			playField.setState(row, col, SlotState.EMPTY);
		}
		
		if(localLogger.isEnabledFor(Level.INFO)){
			localLogger.log(Level.INFO, "CPUPlayer - First evaluation stage complete");
			
			// Log determined best turns
			localLogger.log(Level.INFO, "Determined best turns (col / heuristic) : ");
		}
		
		for(int i = 0; i < bestTurns.size(); i++){
			if(bestTurns.get(i) == this.bestTurnCol){
				if(localLogger.isEnabledFor(Level.INFO)){
					localLogger.log(Level.INFO, "     " + bestTurns.get(i) + " / " + bestTurnsHeuristic.get(i) + " <=");
				}
			}
			else{
				if(localLogger.isEnabledFor(Level.INFO)){
					localLogger.log(Level.INFO, "     " + bestTurns.get(i) + " / " + bestTurnsHeuristic.get(i));
				}
			}
		}
		
		// ###########################################################################################
		
		
		ArrayList<Integer> reBestTurns = new ArrayList<Integer>();
		ArrayList<Integer> reBestTurnsHeuristic = new ArrayList<Integer>();
		
		// With a depth of 1 or less, the stage-one column and value are returned unchanged.
		if(this.maxTreeDepth > 1){
		
			// ### Nachbewertung ###
			// Jeder mögliche Turn (aus bestTurns) wird durchgeführt und das entstehende Spielfeld
			// erneut bewertet
			
			int newBestHeuristic = 0;
			// Stays -1 only if no candidate beats the start value; the stage-one column is then
			// kept.
			int newBestTurn = -1;
			if(slotState == SlotState.PLAYER_1){
				newBestHeuristic = Integer.MIN_VALUE;
			}
			else{
				newBestHeuristic = Integer.MAX_VALUE;
			}
			
			for(int i = 0; i < bestTurns.size(); i++){
				// Get the current col
				// Unlike stage one, this stage uses doTurn/undoTurn on the field's turn history.
				// It scores the resulting position directly with calcHeuristic, without recursion.
				int currentTurn = bestTurns.get(i);
					
				// Perform turn in playfield and add to turn-history
				playField.doTurn(currentTurn, slotState);
					
				// Calculate value of current field after this sub-turn
				HeuristicResult fieldHeuristic = this.calcHeuristic(playField);
					
				// The comparisons here are strict, so on ties the earliest column wins, the
				// reverse of stage one.
				if(slotState == SlotState.PLAYER_1){
					// Gefundene neue Spitze der h-Werte
					if(fieldHeuristic.heuristicGlobal > newBestHeuristic){
						newBestHeuristic = fieldHeuristic.heuristicGlobal;
						newBestTurn = currentTurn;
					}
				}
				else{
					// Gefundene neue Spitze der h-Werte
					if(fieldHeuristic.heuristicGlobal < newBestHeuristic){
						newBestHeuristic = fieldHeuristic.heuristicGlobal;
						newBestTurn = currentTurn;
					}
				}
					
				// Appended in bestTurns order, so the stage-two lists stay index-aligned with the
				// stage-one lists.
				reBestTurnsHeuristic.add(fieldHeuristic.heuristicGlobal);
				reBestTurns.add(currentTurn);
					
				// Reset change
				playField.undoTurn();
			}
			
			if(newBestTurn != -1){
				this.bestTurnCol = newBestTurn;
			}
			
			if(localLogger.isEnabledFor(Level.INFO)){
				localLogger.log(Level.INFO, "CPUPlayer - Second evaluation stage complete");
					
				// Log determined best turns
				localLogger.log(Level.INFO, "Determined re-evaluated best turns (col / heuristic) : ");
			}
			
			// Log all re-evaluated turns
			for(int i = 0; i < reBestTurns.size(); i++){
				// The marker shows the stage-two choice, which stage three may still replace.
				if(reBestTurns.get(i) == this.bestTurnCol){
					if(localLogger.isEnabledFor(Level.INFO)){
						localLogger.log(Level.INFO, "     " + reBestTurns.get(i) + " / " + reBestTurnsHeuristic.get(i) + " <=");
					}
				}
				else{
					if(localLogger.isEnabledFor(Level.INFO)){
						localLogger.log(Level.INFO, "     " + reBestTurns.get(i) + " / " + reBestTurnsHeuristic.get(i));
					}
				}
			}
			
			if(localLogger.isEnabledFor(Level.INFO)){
				localLogger.log(Level.INFO, "End of all re-evaluated best turns");
			}
			
			// ### Third Evaluation stage ###
			// die ersten beiden Heuristiken werden addiert um den besten Zug auszuwählen
			
			int thirdBestHeuristic = 0;
			int thirdBestTurn = -1;
			if(slotState == SlotState.PLAYER_1){
				thirdBestHeuristic = Integer.MIN_VALUE;
			}
			else{
				thirdBestHeuristic = Integer.MAX_VALUE;
			}
			
			// 1. Get Best value of combined h-values
			for(int i = 0; i < reBestTurns.size(); i++){
				// Adds the recursive score and the static score of the same column, held within the
				// int range. Example: 110 from stage one and 100 from stage two give 210.
				int currentCombinedHeuristic = addHeuristics(bestTurnsHeuristic.get(i), reBestTurnsHeuristic.get(i));
				
				if(slotState == SlotState.PLAYER_1){
					// Gefundene neue Spitze der h-Werte
					if(currentCombinedHeuristic > thirdBestHeuristic){
						thirdBestHeuristic = currentCombinedHeuristic;
					}
				}
				else{
					// Gefundene neue Spitze der h-Werte
					if(currentCombinedHeuristic < thirdBestHeuristic){
						thirdBestHeuristic = currentCombinedHeuristic;
					}
				}
			}
			
			// 2. Get multiple cols with the best h-value
			ArrayList<Integer> bestThirdTurns = new ArrayList<Integer>();
			// A second pass collects every column whose sum equals the best, so several columns
			// can tie.
			for(int i = 0; i < reBestTurns.size(); i++){
				int currentCombinedHeuristic = addHeuristics(bestTurnsHeuristic.get(i), reBestTurnsHeuristic.get(i));
				
				if(currentCombinedHeuristic == thirdBestHeuristic){
					bestThirdTurns.add(reBestTurns.get(i));
				}
			}
			
			// 3. Get one of these cols randomly
			int turnIndex = (int)(Math.random()*bestThirdTurns.size());
			
			// Math.random() is below 1, so turnIndex lies in 0..size-1 and each tied column is
			// equally likely.
			thirdBestTurn = bestThirdTurns.get(turnIndex);
			
			if(thirdBestTurn != -1){
				this.bestTurnCol = thirdBestTurn;
			}
			
			// The result is a sum of two heuristics, so its scale differs from a single
			// evaluation. doTurn only logs it.
			return thirdBestHeuristic;
		}
		
		return bestHeuristic;
		
	}
	
	/**
	 * Adds two heuristic values, held within the int range.
	 */
	protected static int addHeuristics(int first, int second){
		return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, (long) first + second));
	}
	
	/**
	 * Method which evaluates the following tree. This method represents the AI of the player.
	 * @param playField Playfield on which this player should do his next move.
	 * @return The best value for PLAYER_1.
	 */
	protected int max(Playfield playField, int treeLevel){
		// When no legal column remains, this stays Integer.MIN_VALUE and is returned.
		int bestHeuristic = Integer.MIN_VALUE;

		// Calculate heuristic for current playField once, so that it doesn't need to be calculated in every loop turn
		HeuristicResult h = this.calcHeuristic(playField);
		
		// This terminal check runs before the depth check. A completed PLAYER_2 group ends the
		// branch at any level with its negative score.
		if(h.heuristicPlayer2 <= -HVALUE_FULL_GROUP){
			// return the worst-case value!
			return h.heuristicPlayer2;
		}
		
		// If max-tree-depth reached
		if(treeLevel == this.maxTreeDepth){
			// Calculate value of the playField and return this value
			return h.heuristicGlobal;
		}
		
		int turnCol;	// Current turn column (reference to getAllLegalTurns())

		int allLegalTurnCols[] = playField.getAllLegalTurns();
		
		for(int colIndex = 0; colIndex < allLegalTurnCols.length; colIndex++){
			
			// always calc the most bottom row for every turn separately (so that no double operation for legal-turn-evaluation is done)
			turnCol = allLegalTurnCols[colIndex];
			int turnRow = playField.getMostBottomRow(turnCol);
			
			// calc recursive with modified setState at the most bottom row
			playField.setState(turnRow, turnCol, SlotState.PLAYER_1);
			// The stone is removed right after the recursive call and before any return, so the
			// early exit below leaves the field as it was.
			int result = min(playField, (treeLevel + 1));
			playField.setState(turnRow, turnCol, SlotState.EMPTY);
			
			if(result >= HVALUE_FULL_GROUP){
				// A move that completes a PLAYER_1 group cannot be beaten, so the other moves are skipped
				// Return the winning value
				return result;
			}
			
			// Gefundene neue Spitze der h-Werte
			if(result > bestHeuristic){
				bestHeuristic = result;
			}
		}
		
		// Return the best value from the next tree step (for PLAYER_1)
		return bestHeuristic;
	}
	
	/**
	 * Method which reverses the functionality of max(). Again here a loop for every possible turn gets done.
	 * But the returned value by max for every possible turn will be rated of this player.
	 * @param playField Playfield on which this player should do his next move.
	 * @return The worst value for this player.
	 */
	protected int min(Playfield playField, int treeLevel){
		// TODO: Conditions for checking if turn was allowed or not
		int bestHeuristic = Integer.MAX_VALUE;
		
		// Calculate heuristic for current playField once, so that it doesn't need to be calculated in every loop turn
		HeuristicResult h = this.calcHeuristic(playField);
		
		// Mirror of max: a completed PLAYER_1 group ends the branch with its positive score. With
		// no legal column, Integer.MAX_VALUE is returned.
		if(h.heuristicPlayer1 >= HVALUE_FULL_GROUP){
			// return the worst-case value!
			return h.heuristicPlayer1;
		}
		
		// If max-tree-depth reached
		if(treeLevel == this.maxTreeDepth){
			// Calculate value of the playField and return this value
			return h.heuristicGlobal;
		}
		
		int turnCol;	// Current turn column (reference to getAllLegalTurns())

		int allLegalTurnCols[] = playField.getAllLegalTurns();
		
		for(int colIndex = 0; colIndex < allLegalTurnCols.length; colIndex++){
			
			// always calc the most bottom row for every turn separately (so that no double operation for legal-turn-evaluation is done)
			turnCol = allLegalTurnCols[colIndex];
			int turnRow = playField.getMostBottomRow(turnCol);
			
			// calc recursive with modified setState at the most bottom row
			playField.setState(turnRow, turnCol, SlotState.PLAYER_2);
			// Same restore-before-return order as in max.
			int result = max(playField, (treeLevel + 1));
			playField.setState(turnRow, turnCol, SlotState.EMPTY);
			
			if(result <= -HVALUE_FULL_GROUP){
				// A move that completes a PLAYER_2 group cannot be beaten, so the other moves are skipped
				// Return the winning value
				return result;
			}
			
			// Gefundene neue Spitze der h-Werte
			if(result < bestHeuristic){
				bestHeuristic = result;
			}
		}
		
		// Return the best value from the next tree step (for PLAYER_2)
		return bestHeuristic;
	}
	
	/**
	 * Method which calculates a heuristic value of the current playField.
	 * @param playField Playfield on which this player should do his next move.
	 * @return Calculated heuristic value
	 */
	protected HeuristicResult calcHeuristic(Playfield playField){
		
		// Scores every window of PLAYFIELD_WIN_SIZE slots in four directions for both players. The
		// loops use the field's own size, but the window bounds use ApplicationConstants, so both
		// must describe the same grid.
		HeuristicResult result = new HeuristicResult();
		
		// For-Schleifen zur Prüfung der Spalten, Zeilen und Diagonalen
				
		for(int row = 0; row < playField.getRows(); row++){
			for(int col = 0; col < playField.getCols(); col++){
						
				// Spaltenprobe
				if(row <= ApplicationConstants.PLAYFIELD_SIZE_ROWS - ApplicationConstants.PLAYFIELD_WIN_SIZE) {
					// A window is tested only where all of its slots fit on the field. A vertical
					// window starting at row r reads rows r..r+WIN-1. Example: with 6 rows and a
					// win size of 4, start rows are 0 to 2.
					result.heuristicPlayer1 += this.columnTest(playField, col, row, NUM_PLAYER_1);
					result.heuristicPlayer2 += this.columnTest(playField, col, row, NUM_PLAYER_2);
				}
						
				// Zeilenprobe
				if(col <= ApplicationConstants.PLAYFIELD_SIZE_COLS - ApplicationConstants.PLAYFIELD_WIN_SIZE) {
					result.heuristicPlayer1 += this.rowTest(playField, col, row, NUM_PLAYER_1);
					result.heuristicPlayer2 += this.rowTest(playField, col, row, NUM_PLAYER_2);
				}
						
				// Diagonalenprobe
				if(col <= ApplicationConstants.PLAYFIELD_SIZE_COLS - ApplicationConstants.PLAYFIELD_WIN_SIZE && row > ApplicationConstants.PLAYFIELD_SIZE_ROWS - ApplicationConstants.PLAYFIELD_WIN_SIZE) {
					// Falling windows read rows startRow down to startRow-WIN+1, so the start row
					// must be at least WIN-1. The > condition ensures this.
					result.heuristicPlayer1 += this.diagFallingTest(playField, col, row, NUM_PLAYER_1);
					result.heuristicPlayer2 += this.diagFallingTest(playField, col, row, NUM_PLAYER_2);
				}
						
				// Diagonalenprobe aufsteigend
				if(col <= ApplicationConstants.PLAYFIELD_SIZE_COLS - ApplicationConstants.PLAYFIELD_WIN_SIZE && row <= ApplicationConstants.PLAYFIELD_SIZE_ROWS - ApplicationConstants.PLAYFIELD_WIN_SIZE) {
					// Rising windows move up and to the right, so they share the row bound of the
					// column test and the column bound of the row test.
					result.heuristicPlayer1 += this.diagRaisingTest(playField, col, row, NUM_PLAYER_1);
					result.heuristicPlayer2 += this.diagRaisingTest(playField, col, row, NUM_PLAYER_2);
				}
			}
		}
		
		// Negiere nur h2
		result.heuristicPlayer2 = -1 * result.heuristicPlayer2;
		
		// heuristicPlayer2 is already negated, so this sum is the PLAYER_1 score minus the
		// PLAYER_2 score. A positive value favours PLAYER_1, which max maximises.
		result.heuristicGlobal = result.heuristicPlayer1 + result.heuristicPlayer2;
		
		// Return final heuristic value of playField
		// concept I: Heuristik = bewertung(Zustand für max) - bewertung(Zustand für min)
		return result;
	}
	
	/**
	 * Method which does tests for diagonal fine raising groups.
	 * @param playField Playfield on which this player should do his next move.
	 * @param startCol Col of the bottom left stone.
	 * @param startRow Row of the bottom left stone.
	 * @param numPlayer Numerical representative state of the player which should be tested.
	 * @return Calculated value for this bit of the playField on which the mini-max algorithm goes on.
	 */
	protected int diagRaisingTest(Playfield playField, int startCol, int startRow, int numPlayer){
		// Trainer von links unten!
		int group = 0;
		int obstacles = 0;
		for(int c = 0; c < ApplicationConstants.PLAYFIELD_WIN_SIZE; c++) {
			
			int playfieldColor = playField.getStateNum(startRow+c, startCol+c);
					
			// One opponent stone makes the window worthless for numPlayer, so the remaining slots
			// are not read.
			if(playfieldColor == -numPlayer) {
				// Gegner-Trainer
				return 0;
			}else if(playfieldColor == numPlayer){
				// Number of real own stones
				group++;
			}else if(playfieldColor == 0){
				// fictive stones
				obstacles += this.getNumberOfMissingStonesUnderPos(playField, startCol+c, startRow+c) - (startRow+c);
			}
		}
		obstacles = obstacles * 2;
		
		// Calc the quality rating of this group
		// most bottom group is single evaluated!
		if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE - 2){
			// Two stones for a complete group
			return HVALUE_TWO_MISSING;
		}
		else if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE - 1){
			// One stone for a complete group
			return HVALUE_ONE_MISSING;
		}else if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE){
			return HVALUE_FULL_GROUP;
		}
		
		return 0;
	}
	
	/**
	 * Method which does tests for diagonal fine falling groups.
	 * @param playField Playfield on which this player should do his next move.
	 * @param startCol Col of the top left stone.
	 * @param startRow Row of the top left stone.
	 * @param numPlayer Numerical representative state of the player which should be tested.
	 * @return Calculated value for this bit of the playField on which the mini-max algorithm goes on.
	 */
	protected int diagFallingTest(Playfield playField, int startCol, int startRow, int numPlayer){
		// Trainer von links oben!
		int group = 0;
		int obstacles = 0;
		for(int c = 0; c < ApplicationConstants.PLAYFIELD_WIN_SIZE; c++) {
					
			// The row index falls while the column rises, so startRow must be at least WIN-1.
			int playfieldColor = playField.getStateNum(startRow-c, startCol+c);
					
			if(playfieldColor == -numPlayer) {
				// Gegner-Trainer
				return 0;
			}else if(playfieldColor == numPlayer){
				// Number of real own stones
				group++;
			}else if(playfieldColor == 0){
				// fictive stones
				obstacles += this.getNumberOfMissingStonesUnderPos(playField, startCol+c, startRow-c) - (startRow-c);
			}
		}
		obstacles = obstacles * 2;
				
		// most bottom group is single evaluated!
		if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE - 2){
			// Two stones for a complete group
			return HVALUE_TWO_MISSING;
		}
		else if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE - 1){
			// One stone for a complete group
			return HVALUE_ONE_MISSING;
		}else if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE){
			return HVALUE_FULL_GROUP;
		}
		
		return 0;
	}
	
	/**
	 * Method which does tests for row groups.
	 * @param playField Playfield on which this player should do his next move.
	 * @param startCol Col of the left stone.
	 * @param startRow Row of the left stone.
	 * @param numPlayer Numerical representative state of the player which should be tested.
	 * @return Calculated value for this bit of the playField on which the mini-max algorithm goes on.
	 */
	protected int rowTest(Playfield playField, int startCol, int startRow, int numPlayer){
		// Trainer von links!
		int group = 0;
		int obstacles = 0;
		for(int c = 0; c < ApplicationConstants.PLAYFIELD_WIN_SIZE; c++) {
			
			int playfieldColor = playField.getStateNum(startRow, startCol+c);
					
			if(playfieldColor == -numPlayer) {
				// Gegner-Trainer
				return 0;
			}else if(playfieldColor == numPlayer){
				// Number of real own stones
				group++;
			}else if(playfieldColor == 0){
				// fictive stones
				obstacles += this.getNumberOfMissingStonesUnderPos(playField, startCol+c, startRow) - startRow;
			}
		}
		obstacles = obstacles * 2;
		
		// most bottom group is single evaluated!
		if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE - 2){
			// Two stones for a complete group
			return HVALUE_TWO_MISSING;
		}
		else if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE - 1){
			// One stone for a complete group
			return HVALUE_ONE_MISSING;
		}else if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE){
			return HVALUE_FULL_GROUP;
		}
		
		return 0;
	}

	/**
	 * Method which does tests for column groups.
	 * @param playField Playfield on which this player should do his next move.
	 * @param startCol Col of the bottom stone.
	 * @param startRow Row of the bottom stone.
	 * @param numPlayer Numerical representative state of the player which should be tested.
	 * @return Calculated value for this bit of the playField on which the mini-max algorithm goes on.
	 */
	protected int columnTest(Playfield playField, int startCol, int startRow, int numPlayer){
		// Same scoring as the other window tests: WIN-2 own stones give HVALUE_TWO_MISSING, WIN-1
		// give HVALUE_ONE_MISSING and WIN give HVALUE_FULL_GROUP. Fewer stones give 0, and empty
		// slots add nothing.
		int group = 0;
		for(int c = 0; c < ApplicationConstants.PLAYFIELD_WIN_SIZE; c++) {
					
			int playfieldColor = playField.getStateNum(startRow+c, startCol);
					
			if(playfieldColor == -numPlayer) {
				return 0;
			}else if(playfieldColor == numPlayer){
				group++;
			}
		}
				
		// most bottom group is single evaluated!
		if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE - 2){
			// Two stones for a complete group
			return HVALUE_TWO_MISSING;
		}
		else if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE - 1){
			// One stone for a complete group
			return HVALUE_ONE_MISSING;
		}else if(group == ApplicationConstants.PLAYFIELD_WIN_SIZE){
			return HVALUE_FULL_GROUP;
		}

		return 0;
	}

	/**
	 * Method which returns the number of NEEDED stones for the column at the given position to qualify as the bottom row.
	 * (Will be used in row/diag-test-methods to find missing or additional fictive stones)
	 * @param playField Playfield on which this player should do his next move.
	 * @param col Col which should be used fot testing
	 * @param row Row from which the next needed stones are checked
	 * @return Number of stones needed for the given column to get to the most bottom row
	 */
	protected int getNumberOfMissingStonesUnderPos(Playfield playField, int col, int row){
		// A plain difference of rows. Example: row 4 with a most-bottom row of 1 gives 3.
		int mostBottomRow = playField.getMostBottomRow(col);
	
		return row-mostBottomRow;
	}
	
	/**
	 * Internal class. Description: Contains the global heuristic-value and its different parts for each player.
	 */
	class HeuristicResult {
		/**
		 * After calcHeuristic this equals heuristicPlayer1 + heuristicPlayer2, where
		 * heuristicPlayer2 holds the negated PLAYER_2 score.
		 */
		public int heuristicGlobal = 0;	// Global calculated heuristic value (controversial player values are compensated) 
		public int heuristicPlayer1 = 0;	// Calculated heuristic value for PLAYER_1
		public int heuristicPlayer2 = 0;	// Calculated heuristic value for PLAYER_2

		public HeuristicResult(){
			this.heuristicGlobal = 0;
			this.heuristicPlayer1 = 0;
			this.heuristicPlayer2 = 0;
		}

		public HeuristicResult(int heuristicGlobal, int heuristicPlayer1, int heuristicPlayer2){
			this.heuristicGlobal = heuristicGlobal;
			this.heuristicPlayer1 = heuristicPlayer1;
			this.heuristicPlayer2 = heuristicPlayer2;
		} 
	}
	
	/**
	 * Method which returns the current maximum-tree-depth of the mini-max-algorithm.
	 * @return The current maximum-tree-depth of the mini-max-algorithm.
	 */
	public int getMaxTreeDepth() {
		return this.maxTreeDepth;
	}

	/**
	 * Method which sets the current maximum-tree-depth of the mini-max-algorithm.
	 * @param currentTreeDepth Tree-depth to set
	 */
	public void setMaxTreeDepth(int currentTreeDepth) {
		// Takes effect on the next minMaxInit call. Values of 1 or less skip stages two and three.
		this.maxTreeDepth = currentTreeDepth;
	}
	
}
