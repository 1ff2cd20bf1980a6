/*
 * Callback that Playfield.setState invokes with the field after every slot write.
 */
package net.zalletro.viergewinnt.objects;

public interface PlayfieldChangeListener {

	public void playfieldChanged(Playfield oChangedPlayfield);
	
}
