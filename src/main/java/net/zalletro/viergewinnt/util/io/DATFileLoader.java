package net.zalletro.viergewinnt.util.io;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.zalletro.viergewinnt.constants.ApplicationConstants;
import net.zalletro.viergewinnt.objects.Playfield;
import net.zalletro.viergewinnt.util.logging.LoggingManager;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * DATFileLoader.java
 * 
 * This class loads a playfield from a dat text file.
 * 
 * @see DATFileSaver
 */
public class DATFileLoader
{	
	/**
	 * The logger associated to this class 
	 */
	protected static Logger localLogger =
		LoggingManager.getLogger(DATFileLoader.class.getName());
	
	/**
	 * "Private" constructor to demonstrate that this is like
	 * a static class.
	 */
	protected DATFileLoader()
	{}
	
	/**
	 * Loads a saved playfield from the given dat file.
	 * The first line of the file holds the topmost row.
	 * 
	 * @param datFile	The dat file from which the playfield should be loaded
	 * @return Playfield The loaded playfield, or null on error
	 */
	@SuppressWarnings("unchecked")
	public static Playfield load(File datFile)
	{
		Playfield tPlayfield =
			new Playfield(ApplicationConstants.PLAYFIELD_SIZE_ROWS, ApplicationConstants.PLAYFIELD_SIZE_COLS);
		
		try
		{
			// A null encoding makes FileUtils read with the platform default charset.
			List<String> fileContent =
				FileUtils.readLines(datFile, null);
			
			// File line i becomes row ROWS - i - 1, so the first line is the top row. For example,
			// with 6 rows line 0 goes to row 5.
			for (int i = 0; i < fileContent.size(); i++)
			{
				String currentLine = fileContent.get(i);
				// split drops trailing empty tokens, so the trailing space written by DATFileSaver
				// is harmless. A leading space would add an empty first token.
				String[] currentContents = currentLine.split("\\s+");
				
				// A single line with the wrong token count rejects the whole file.
				if (currentContents.length != ApplicationConstants.PLAYFIELD_SIZE_COLS)
				{
					if (localLogger.isEnabledFor(Level.ERROR))
					{
						localLogger.log(Level.ERROR, "Contents in line do not match:" + currentContents.length);
						localLogger.log(Level.ERROR, currentLine);
					}
					return null;
				}
				
				for (int k = 0; k < ApplicationConstants.PLAYFIELD_SIZE_COLS; k++)
				{
					// A non-numeric entry throws NumberFormatException, which the IOException
					// handler does not catch. Codes other than the three known ones leave the slot
					// unchanged.
					int currentFieldEntry =
						Integer.parseInt(currentContents[k]);
					
					// Set the slot state according to the file entry
					if (currentFieldEntry == ApplicationConstants.FILE_PLAYER_EMPTY)
					{
						tPlayfield.setState(ApplicationConstants.PLAYFIELD_SIZE_ROWS - i-1, k, Playfield.SlotState.EMPTY);
					}
					else if (currentFieldEntry == ApplicationConstants.FILE_PLAYER_1)
					{
						tPlayfield.setState(ApplicationConstants.PLAYFIELD_SIZE_ROWS - i -1, k, Playfield.SlotState.PLAYER_1);
					}
					else if (currentFieldEntry == ApplicationConstants.FILE_PLAYER_2)
					{
						tPlayfield.setState(ApplicationConstants.PLAYFIELD_SIZE_ROWS - i -1, k, Playfield.SlotState.PLAYER_2);
					}
				}
			}
		}
		catch (IOException e)
		{
			if (localLogger.isEnabledFor(Level.ERROR))
			{
				localLogger.log(Level.ERROR,
					"Error while loading the log file !", e);
			}
			
			return null;
		}
		
		return tPlayfield;
	}
}
