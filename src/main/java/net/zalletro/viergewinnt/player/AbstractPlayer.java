package net.zalletro.viergewinnt.player;

import net.zalletro.viergewinnt.objects.Playfield;
import net.zalletro.viergewinnt.objects.Playfield.SlotState;

/**
 * AbstractPlayer
 * Description: Abstract class for all actual player-classes. So that they all keep up with a defined template.
 */
public abstract class AbstractPlayer {

	/**
	 * Method which tells the player to do his turn. After this method, the given playField has to be changed on the given slotstate.
	 * @param playField Playfield on which the player can do his turn
	 * @param slotState Slotstate the player has to do his turn with
	 */
	public abstract void doTurn(Playfield playField, SlotState slotState);

}
