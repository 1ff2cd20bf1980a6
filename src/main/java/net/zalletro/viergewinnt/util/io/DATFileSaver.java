package net.zalletro.viergewinnt.util.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;

import net.zalletro.viergewinnt.constants.ApplicationConstants;
import net.zalletro.viergewinnt.objects.Playfield;
import net.zalletro.viergewinnt.util.logging.LoggingManager;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * DATFileSaver.java
 * 
 * This class saves the current playfield content to 
 * a text file.
 * 
 * @see DATFileLoader
 */
public class DATFileSaver
{	
	/**
	 * The logger associated to this class
	 */
	protected static Logger localLogger = 
		LoggingManager.getLogger(DATFileSaver.class.getName());
	
	
	/**
	 * "Private" constructor to indicate that this class
	 * is like a static class.
	 */
	protected DATFileSaver()
	{
	
	}
	
	/**
	 * Saves the given playfield to the given
	 * file.
	 * 
	 * @param datFile	The file to which the playfield should be saved.
	 * @param playfield	The playfield which should be saved.
	 * @return boolean True if the storage succeed, false otherwise.
	 */
	public static boolean save(File datFile, Playfield playfield)
	{
		try 
		{
			StringWriter writer = 
				new StringWriter();
			
			// Create a file content where each row
			// contains the states of the playfield,
			// starting with the topmost row
			for (int rowIndex = playfield.getRows()-1; rowIndex >= 0; rowIndex--)
			{
				for (int colIndex = 0; colIndex < playfield.getCols(); colIndex++)
				{
					Playfield.SlotState tCurrentState =
						playfield.getState(rowIndex, colIndex);
					
					switch (tCurrentState)
					{
						case EMPTY:
							// Every value is followed by a space, so each line ends with one. The
							// loader's split tolerates this.
							writer.write(String.valueOf(ApplicationConstants.FILE_PLAYER_EMPTY));
							writer.write(' ');
							break;
							
						case PLAYER_1:
							writer.write(String.valueOf(ApplicationConstants.FILE_PLAYER_1));
							writer.write(' ');
							break;
							
						case PLAYER_2:
							writer.write(String.valueOf(ApplicationConstants.FILE_PLAYER_2));
							writer.write(' ');
							break;
							
						default:
							if (localLogger.isEnabledFor(Level.ERROR))
							{
								localLogger.log(Level.ERROR, 
									"Error while saving the dat file ! Unknown playfield state: " + tCurrentState);
							}
							return false;
					}
				}
				writer.write('\n');
			}

			String content = writer.toString();
			// With append false the file is truncated only here, once the content is built, so a
			// return false above leaves it as it was.
			FileOutputStream outputStream = 
				new FileOutputStream(datFile, false);
			
			// The platform default charset is used. Closing flushes the text and closes
			// outputStream.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
			outputStreamWriter.write(content);
			outputStreamWriter.close();
			
			return true;
		}
		catch (Exception e)
		{
			if (localLogger.isEnabledFor(Level.ERROR))
			{
				localLogger.log(Level.ERROR, 
					"Saving file failed: " + datFile.getName(), e);
			}
		}
		
		return false;
	}
}
