package net.zalletro.viergewinnt.player;

import java.io.File;

import net.zalletro.viergewinnt.objects.Playfield;
import net.zalletro.viergewinnt.objects.Playfield.SlotState;
import net.zalletro.viergewinnt.util.io.DATFileLoader;
import net.zalletro.viergewinnt.util.io.DATFileSaver;
import net.zalletro.viergewinnt.util.logging.LoggingManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * ExternalPlayer
 * Description: Represents an external player which has to play using external program (e.g. Input-script through internet link).
 */
public class ExternalPlayer extends AbstractPlayer {

	protected static Logger localLogger = LoggingManager.getLogger(ExternalPlayer.class.getName());

	protected File datFile = null;
	
	/**
	 * Constructor of ExternalPlayer.
	 * @param datFile File-handle to the external player datFile.
	 */
	public ExternalPlayer(File datFile) {
		this.datFile = datFile;
	}

	/**
	 * Method which saves the current playFiled to a datFile so that an external program can perform a turn.
	 * @param playField Playfield which will be saved to the external program dat-file.
	 * @param slotState Current player-state which has to make the turn.
	 */
	@Override
	public void doTurn(Playfield playField, SlotState slotState) {
		// A failed save is only logged; the method still goes on to wait for the file to change.
		boolean saveOK = DATFileSaver.save(this.datFile, playField);

		if (saveOK == false) {
			if(localLogger.isEnabledFor(Level.ERROR)){
				localLogger.log(Level.ERROR, "Error while saving DAT file: " + this.datFile.getName());
			}
		}

		// Save current lastmodified of external file
		long lastModifiedTime = this.datFile.lastModified();

		// The timestamp is read after our own save, so a later write by the other program ends the
		// wait below. So does a board in the file other than ours once it was saved, should that
		// write have come first or kept the timestamp.
		if(localLogger.isEnabledFor(Level.INFO)){
			localLogger.log(Level.INFO, "DAT File saved. Last modified: " + lastModifiedTime);
			localLogger.log(Level.INFO, "Waiting for other players turn ...");
		}

		// The board does not change while waiting, so its text is built once.
		String savedBoard = playField.toString();

		// Wait for other program to finish and update the datFile
		while (lastModifiedTime == this.datFile.lastModified()
				&& (saveOK == false || savedBoard.equals(String.valueOf(DATFileLoader.load(this.datFile))))) {
			// Polls every 100 ms with no timeout. An interrupt is printed and the loop keeps
			// waiting.
			try {
				// Wait 100ms and retry
				Thread.sleep(100);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}

		// Now this program can load the turn of the other player from the dat file
		if(localLogger.isEnabledFor(Level.INFO)){
			localLogger.log(Level.INFO, "... other player completed turn.");
		}

		// The caller's playField object is updated in place through newPlayField; the reference
		// held by the caller does not change.
		Playfield newPlayField = DATFileLoader.load(this.datFile);

		if (newPlayField == null) {
			if(localLogger.isEnabledFor(Level.ERROR)){
				localLogger.log(Level.ERROR, "Error while loading DAT file: " + this.datFile.getName());
			}
		}

		// Write loaded playField to source playField
		playField.newPlayField(newPlayField);
	}

}
