/*
 * Swing window that draws a Playfield as a grid of icons, with an arrow above the column under the
 * mouse. The frame hands its Playfield to an inner panel, which makes itself the field's change
 * listener so that every setState leads to a repaint. Each mouse move over the frame is turned
 * into a column and forwarded to the panel. The panel uses the current player from
 * VierGewinntStartup to decide whether to draw the arrow and in which colour. Closing the window
 * ends the process.
 */
package net.zalletro.viergewinnt.objects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.AffineTransform;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import net.zalletro.viergewinnt.VierGewinntStartup;
import net.zalletro.viergewinnt.constants.ApplicationConstants;
import net.zalletro.viergewinnt.player.AbstractPlayer;
import net.zalletro.viergewinnt.player.HumanPlayer;

public class PlayfieldFrame extends JFrame implements WindowListener, MouseMotionListener {
	
	// Attributes
	// ---------------------------------------------------------------------------
	protected Playfield field = null;
	/**
	 * The panel keeps the arrow column and does all drawing; the frame only forwards mouse
	 * positions to it.
	 */
	protected PlayfieldPanel fieldPanel = null;
	
	//###########################################################################
	
	public PlayfieldFrame(Playfield oPlayfield) {
		super(ApplicationConstants.FRAME_TITLE);
		this.field = oPlayfield;
		
		addWindowListener(this);
		addMouseMotionListener(this);
		
		// Set start size
		setSize(ApplicationConstants.PLAYFIELD_STATE_ICON_WIDTH*ApplicationConstants.PLAYFIELD_SIZE_COLS+10, 
				ApplicationConstants.WINDOW_MARGIN_TOP+ApplicationConstants.PLAYFIELD_STATE_ICON_HEIGHT*ApplicationConstants.PLAYFIELD_SIZE_ROWS+28);
		
		// Closing is also handled by windowClosing, which exits with status 1.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		
		// Building the panel registers it on the Playfield; addChangeListener keeps a single
		// listener, so an earlier one is replaced.
		this.fieldPanel = new PlayfieldPanel(oPlayfield);
		getContentPane().add(this.fieldPanel, BorderLayout.CENTER);
	}
	
	public void windowActivated(WindowEvent event) {

	}
	
	public void windowClosed(WindowEvent event) {

	}
	
	public void windowClosing(WindowEvent event) {
		// Ends the whole JVM on any close of this window.
		System.exit(1);
	}
	
	public void windowDeactivated(WindowEvent event) {

	}
	
	public void windowDeiconified(WindowEvent event) {

	}
	
	public void windowIconified(WindowEvent event) {
		
	}
	
	public void windowOpened(WindowEvent event) {
		
	}
	
	public void mouseDragged(MouseEvent event) {
		
	}
	
	public void mouseMoved(MouseEvent e) {
		// Arrow zeichnen
		Point p = e.getPoint();
		// The column is x divided by the width of one column, measured on the whole frame; e.g. a
		// frame 700 pixels wide with 7 columns maps x = 350 to 350 / 100 = column 3.
		int col = (int) (p.getX() / (getSize().getWidth() / ApplicationConstants.PLAYFIELD_SIZE_COLS));
		
		AbstractPlayer oPlayer = VierGewinntStartup.getCurrentPlayer();
		// The arrow is shown only while a human is to move; -1 hides it. Without a player object,
		// state 0 still shows it.
		if (oPlayer != null) {
			if (oPlayer instanceof HumanPlayer) this.fieldPanel.displayPlayerArrow(col);
			else this.fieldPanel.displayPlayerArrow(-1);
		} else {
			if (VierGewinntStartup.CURRENT_PLAYER == 0) this.fieldPanel.displayPlayerArrow(col);
			else this.fieldPanel.displayPlayerArrow(-1);
		}
	}
	
	// Inner classes
	// ---------------------------------------------------------------------------
	class PlayfieldPanel extends JPanel implements PlayfieldChangeListener {
		protected Playfield field = null;
		/**
		 * Board column of the arrow, or -1 for no arrow.
		 */
		protected int playerArrowCol = -1;
		
		public PlayfieldPanel(Playfield oPlayfield) {
			this.field = oPlayfield;
			// From now on every slot write on the field calls playfieldChanged and so repaints
			// this panel.
			this.field.addChangeListener(this);
		}

		@Override
		protected void paintComponent(Graphics g) {			
			super.paintComponent(g);
			
		    Graphics2D g2 = (Graphics2D) g;
		    g2.setColor(Color.WHITE);
		    // Cleared before the transform, so the whole panel is covered at its real size.
		    g2.fillRect(0, 0, this.getWidth(), this.getHeight());
		    
		    // Unscaled size of the playfield
		    int neededPixelWidth = ApplicationConstants.PLAYFIELD_STATE_ICON_WIDTH*field.getCols();
		    // The height includes the top margin, where the arrow is drawn at y 0.
		    int neededPixelHeight = ApplicationConstants.PLAYFIELD_STATE_ICON_HEIGHT*field.getRows()+ApplicationConstants.WINDOW_MARGIN_TOP;
		    
		    // Calculate scaling rate
		    AffineTransform trans = new AffineTransform();
		    double xScale = ((double)this.getWidth()/neededPixelWidth);
		    double yScale = ((double)this.getHeight()/neededPixelHeight);
		    
		    // Scaling differs per axis, so the fixed-size layout stretches to fill the panel; e.g.
		    // a panel twice as wide as needed gives xScale 2.0.
		    trans.scale(xScale, yScale);
		    g2.transform(trans);
		    
			for (int i=0; i<field.getRows(); i++) {
				for (int j=0; j<field.getCols(); j++) {
					Playfield.SlotState state = field.getState(i, j);
					ImageIcon icon = null;
					
					switch (state) {
						case EMPTY:
							icon = ApplicationConstants.PLAYFIELD_STATE_EMPTY;
							break;
						case PLAYER_1:
							icon = ApplicationConstants.PLAYFIELD_STATE_GREEN;
							break;
						case PLAYER_2:
							icon = ApplicationConstants.PLAYFIELD_STATE_RED;
							break;
						default:
							System.err.println("ERROR");
					}
					
					// Set final positions
					int iconX = j*ApplicationConstants.PLAYFIELD_STATE_ICON_WIDTH;
					// Row 0 is the bottom row, so the row index is flipped; e.g. with 6 rows, row
					// 0 is drawn at 5 icon heights below the margin.
					int iconY = ((ApplicationConstants.PLAYFIELD_SIZE_ROWS-i-1)*ApplicationConstants.PLAYFIELD_STATE_ICON_HEIGHT)+ApplicationConstants.WINDOW_MARGIN_TOP;
					
					// Draw image
					g2.drawImage(icon.getImage(), iconX, iconY, null);
				}
			}
			
			// Print player arrow
			AbstractPlayer oPlayer = VierGewinntStartup.getCurrentPlayer();
			if (VierGewinntStartup.CURRENT_PLAYER == 1 && oPlayer != null) {
				// The return only skips the arrow, which is the last thing painted.
				if (playerArrowCol == -1 || !(oPlayer instanceof HumanPlayer)) return;
				ImageIcon arrowIcon = ApplicationConstants.PLAYFIELD_ARROW_GREEN;
				int iconX = playerArrowCol*ApplicationConstants.PLAYFIELD_STATE_ICON_WIDTH;
				int iconY = 0;
				g2.drawImage(arrowIcon.getImage(), iconX, iconY, null);
			} else if (VierGewinntStartup.CURRENT_PLAYER == 2 && oPlayer != null) {
				if (playerArrowCol == -1 || !(oPlayer instanceof HumanPlayer)) return;
				ImageIcon arrowIcon = ApplicationConstants.PLAYFIELD_ARROW_RED;
				int iconX = playerArrowCol*ApplicationConstants.PLAYFIELD_STATE_ICON_WIDTH;
				int iconY = 0;
				g2.drawImage(arrowIcon.getImage(), iconX, iconY, null);
			} else if (VierGewinntStartup.CURRENT_PLAYER == 0) {
				// State 0 draws the ARROW_OVER icon without looking at the player object.
				if (playerArrowCol == -1) return;
				ImageIcon arrowIcon = ApplicationConstants.PLAYFIELD_ARROW_OVER;
				int iconX = playerArrowCol*ApplicationConstants.PLAYFIELD_STATE_ICON_WIDTH;
				int iconY = 0;
				g2.drawImage(arrowIcon.getImage(), iconX, iconY, null);
			}
		}
		
		public void displayPlayerArrow(int nTargetCol) {
			// Called on every mouse move; each call repaints, even if the column did not change.
			playerArrowCol = nTargetCol;
			repaint();
		}
		
		public void playfieldChanged(Playfield oChangedPlayfield) {			
			// The argument is ignored; repaint redraws from the field the panel already holds.
			repaint();
		}
	}
}
