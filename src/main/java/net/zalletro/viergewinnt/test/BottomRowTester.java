/*
 * Builds a 4x4 Playfield, sets six slots to PLAYER_1 and prints the field, the columns returned by
 * getAllLegalTurns, and getMostBottomRow for each of them.
 */
package net.zalletro.viergewinnt.test;

import java.util.Arrays;

import net.zalletro.viergewinnt.objects.Playfield;

public class BottomRowTester
{
	public static void main(String[] args)
	{
		Playfield tPlayfield = new Playfield(4, 4);
		
		tPlayfield.setState(0, 0, Playfield.SlotState.PLAYER_1);
		tPlayfield.setState(0, 1, Playfield.SlotState.PLAYER_1);
		tPlayfield.setState(0, 2, Playfield.SlotState.PLAYER_1);
		tPlayfield.setState(0, 3, Playfield.SlotState.PLAYER_1);
		tPlayfield.setState(1, 2, Playfield.SlotState.PLAYER_1);
		tPlayfield.setState(2, 2, Playfield.SlotState.PLAYER_1);
		
		System.out.println(tPlayfield);
		
		int[] tLeagalTurns = tPlayfield.getAllLegalTurns();
		
		System.out.println(Arrays.toString(tLeagalTurns));
		
		// Each printed pair shows a returned turn value and the bottom-row result for it.
		for (int i = 0; i < tLeagalTurns.length; i++)
		{
			System.out.println(tLeagalTurns[i] + " => " + tPlayfield.getMostBottomRow(tLeagalTurns[i]));
		}
	}
}
