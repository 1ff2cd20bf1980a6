package net.zalletro.viergewinnt.util.logging;

import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * LoggingManager.java
 * 
 * The Loggingmanager managing the log4j loggers.
 * 
 * @see org.apache.log4j
 */
public class LoggingManager
{	
	/**
	 * Created when the class loads; the constructor does nothing.
	 */
	protected static LoggingManager theInstance =
		new LoggingManager();
	
	/**
	 * The Log4j log manager object
	 */
	protected static LogManager logManager = null;
	
	/**
	 * The properties used to configure the logging manager
	 */
	protected static Properties props = null;
	
	/**
	 * A boolean indicating whether this manager should
	 * print its own error messages to the console
	 */
	protected static boolean isLogging = false;

	/**
	 * "Private" constructor to demonstrate that this is like
	 * a static class.
	 */
	private LoggingManager()
	{}
	
	/**
	 * Sets the properties for configuration of the logging
	 * manager
	 * 
	 * @param props The configuration properties
	 */
	public static void setProperties(Properties props)
	{
		// Replacing the properties reconfigures log4j immediately.
		LoggingManager.props =
            props;
		
		// If the properties are set, a call to init()
		// is necessary to apply the configuration
		init();
	}

	/**
	 * Initializes this logging manager
	 */
	protected static void init()
	{
		try
		{
			// logManager is set only if configure does not throw. Otherwise getLogger keeps
			// returning null.
			PropertyConfigurator.configure(props);
			logManager = new LogManager();
		}
		catch (Exception e)
		{
			// This class never sets isLogging to true, so these messages stay silent by default.
			if (isLogging)
			{
				System.out.println("[FATAL] - LoggingManager - Creating logging manager failed");
			}
		}
	}
	
	/**
	 * Gets a logger object for the given name. If the given logger exists
	 * already, this class will return the existing logger object. 
	 * Otherwise, the logger will be created.
	 * 
	 * @param loggerName The name of the logger to get or create
	 * @return Logger The logger for the given name, or null if the
	 *                manager is not initialized
	 */
	public static Logger getLogger(String loggerName)
	{
		// Returns null until setProperties has succeeded. setProperties must therefore run before
		// classes that fetch their logger in a static initializer, such as DATFileLoader, are
		// loaded.
		Logger newLogger = null;
		
		// After initializing the logging manager, it can
		// be used to create and register loggers.
		if (logManager != null)
		{
			try
			{
				// A static call; the logManager instance only serves as an "initialized" flag.
				newLogger = LogManager.getLogger(loggerName);
			}
			catch (Exception e)
			{
				if (isLogging)
				{
					System.out.println("[FATAL] - LoggingManager -" +
						" Retrieving/Creating new logger " + loggerName + " failed");
				}
			}
		}
		else
		{
			// No logging manager has been created by the
			// initialization routine yet.
			if (isLogging)
			{
				System.out.println("[FATAL] - LoggingManager - " + 
					"Cannot create a logger named: " + loggerName + ". No properties for configuration set !");	
			}
		}
		
		return newLogger;
	}
	
	public static LoggingManager getInstance()
	{
		return theInstance;
	}
}
