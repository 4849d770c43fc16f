/*
 * Main menu screen that turns a selection index into an action: starting a game, picking a level
 * preset or the custom editor, viewing or uploading high scores, opening effects, help or about
 * text, or quitting. It reads and writes the static settings and score tables held by TBlocks, and
 * level presets are saved at once through TBlocks.saveSettings. Submenus are anonymous OptionMenu
 * subclasses with this menu as their parent, while the help and about dialogs get owner.menu. An
 * exception thrown while handling a selection is caught and printed rather than passed on.
 */
package ralrirel.tblocks;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

class MainMenu extends OptionMenu {
	/**
	 * The MIDlet whose currentView field this menu clears and sets and whose menu field the help
	 * and about dialogs receive.
	 */
	private final TBlocks owner;
	
	MainMenu(TBlocks owner, String[] items, String title, Displayable parent, String[] helpTexts) {
		super(items, title, parent, helpTexts);
		this.owner = owner;
	}

	/**
	 * The index n follows the order of TBlocks.menuItems, so 0 starts a game and 6 quits.
	 */
	protected void onSelect(int n) {
			try {
				switch(n) {
				case 0: 
					// Dropping the reference to the previous game before System.gc lets its memory
					// be reclaimed before the new GameScreen allocates its own.
					owner.currentView = null;
					System.gc();
					// The block set comes from the saved setting, so a preset chosen earlier under
					// Set Level takes effect here.
					Resources.setBlockSet(TBlocks.blockSet);
					// Storing the new screen in currentView keeps TBlocks.run from switching back
					// to the menu when the app resumes.
					TBlocks.showScreen(owner.currentView = new GameScreen());
					break;
                case 1:
                    String[] levelTypes = {TBlocks.levelNames[0],TBlocks.levelNames[1],TBlocks.levelNames[2],"User Defined..."};
                    String[] levelHelpTexts = {"5x5x10, 'flat' blockset","5x5x10, '3d' blockset","3x3x8, '3x3' blockset",null};
                    TBlocks.showScreen(new OptionMenu(levelTypes,"Set Level",this,levelHelpTexts) {
                    	protected void onSelect(int n) {
                    		switch(n) {
                    		case 0:
                    			// Each preset sets the dimensions and block set together and saves
                    			// at once, so the choice survives a restart.
                    			TBlocks.width = 5;
                    			TBlocks.depth = 5;
                    			TBlocks.height = 10;
                    			TBlocks.blockSet = "flat";
                    			TBlocks.saveSettings();
                    			break;
                    		case 1: 
                    			TBlocks.width = 5;
                    			TBlocks.depth = 5;
                    			TBlocks.height = 10;
                    			TBlocks.blockSet = "3d";
                    			TBlocks.saveSettings();
                    			break;
                    		case 2: 
                    			TBlocks.width = 3;
                    			TBlocks.depth = 3;
                    			TBlocks.height = 8;
                    			TBlocks.blockSet = "3x3";
                    			TBlocks.saveSettings();
                    			break;
                    		case 3:
                    			try {
                    				// The custom editor starts from the current settings and
                    				// returns to this menu. A construction failure is shown in a
                    				// dialog instead of leaving the menu.
                    				TBlocks.showScreen(new CustomBlockMenu(this));
                    			} catch (Exception e) {
                    				new InfoDialog("e", e.toString(), this);
                    			}
                    		}
                    }
                });
                break;
			case 2:
				String[] scoresItems = {TBlocks.levelNames[0],TBlocks.levelNames[1],TBlocks.levelNames[2],"Upload..."};
                TBlocks.showScreen(new OptionMenu(scoresItems, "High Scores", this, null) {
                     public void onSelect(int n) {
                    	 if(n < 3) {
                    		 // Only the first three slots of the level's score and name rows are
                    		 // listed, matching the three per level that TBlocks stores.
                    		 new InfoDialog(TBlocks.levelNames[n], TBlocks.scoreNames[n][0] + ": " + TBlocks.scores[n][0] + "\n" + TBlocks.scoreNames[n][1] + ": " + TBlocks.scores[n][1] + "\n" + TBlocks.scoreNames[n][2] + ": " + TBlocks.scores[n][2], this);
                    	 } else {
                    		 // Upload is offered only when at least one stored slot holds a
                    		 // positive score; with all nine slots at 0 the alert is shown
                    		 // instead.
                    		 boolean haveScores = false;

                    		 for(int i = 0; i < 3; ++i) {
                    			 for(int j = 0; j < 3; ++j) {
                    				 if(TBlocks.scores[i][j] > 0) {
                    					 haveScores = true;
                    				 }
                    			 }
                    		 }

                    		 if(haveScores) {
                    			 TBlocks.showScreen(new UserNameInput(this));
                    		 } else {
                    			 TBlocks.showScreen(new Alert("No Scores", "You have no scores yet.", null, AlertType.INFO));
                    		 }
                    	 }
                    }
				 });
                break;
			case 3: 
                TBlocks.showScreen(new EffectsScreen());
                break;
			case 4: 
                new InfoDialog("Help", TBlocks.helpText, owner.menu);
                break;
			case 5: 
                new InfoDialog("About", "TBlocks (c) 2003-2007 by Blockworks (www.blockworks.example) v3.0.\n" + "Terms of use apply (see http://blockworks.example/terms).", owner.menu);
                break;
			case 6: 
                // destroyApp saves the settings before ending the MIDlet, so quitting here keeps
                // the current level and scores.
                owner.destroyApp(true);
			}
		} catch (Exception e) {
	            e.printStackTrace();
		}
	
	}
	
}
