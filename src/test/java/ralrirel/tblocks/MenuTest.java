/*
 * JUnit tests that run TBlocks headless through Phone and walk main-menu items 1 to 6 by calling
 * onSelect with their index, then follow the screens that appear with Phone.after. Several tests
 * restart the MIDlet after changing statics to check that the setting was saved and read back at
 * start.
 */
package ralrirel.tblocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class MenuTest {

    static void assertLevel(int width, int depth, int height, String blockSet) {
        assertEquals(width, TBlocks.width);
        assertEquals(depth, TBlocks.depth);
        assertEquals(height, TBlocks.height);
        assertEquals(blockSet, TBlocks.blockSet);
    }

    /**
     * The InfoDialog's first item holds its text as a StringItem.
     */
    static String text(InfoDialog dialog) {
        return ((StringItem) dialog.get(0)).getText();
    }

    //opens an item's submenu of the user-defined level and takes one of its options
    static void choose(CustomBlockMenu custom, int item, int option) throws Exception {
        custom.onSelect(item);
        // Each Phone.after waits out a screen change: first into the item's submenu, then back out
        // of it.
        OptionMenu submenu = (OptionMenu) Phone.after(custom);
        submenu.onSelect(option);
        Phone.after(submenu);
    }

    @Test
    public void startShowsTheSplashThenTheMainMenu() throws Exception {
        Phone.start();
        StartupScreen splash = (StartupScreen) Phone.after(null);
        // Without a key, the splash hands on after its 2000 ms timer, inside the 5 s that
        // Phone.after waits (100 tries of 50 ms).
        assertTrue(Phone.after(splash) instanceof MainMenu);
    }

    @Test
    public void presetsSetTheLevelAndSaveIt() throws Exception {
        MainMenu menu = Phone.startToMenu();
        menu.onSelect(1);
        OptionMenu setLevel = (OptionMenu) Phone.after(menu);
        setLevel.onSelect(2);
        assertLevel(3, 3, 8, "3x3");
        setLevel.onSelect(1);
        assertLevel(5, 5, 10, "3d");
        setLevel.onSelect(0);
        assertLevel(5, 5, 10, "flat");
        // The clobbered values must come back from the settings saved by the preset choice.
        TBlocks.width = 0;
        TBlocks.blockSet = "";
        Phone.startToMenu();
        assertLevel(5, 5, 10, "flat");
    }

    @Test
    public void userDefinedLevelFollowsItsRulesAndChangesOnlyOnAccept() throws Exception {
        MainMenu menu = Phone.startToMenu();
        menu.onSelect(1);
        OptionMenu setLevel = (OptionMenu) Phone.after(menu);
        // Starts from the 3d preset, then option 3 opens the user-defined level.
        setLevel.onSelect(1);
        setLevel.onSelect(3);
        CustomBlockMenu custom = (CustomBlockMenu) Phone.after(setLevel);
        // a size of 3 takes the 3x3 set
        choose(custom, 0, 0);
        assertEquals(3, custom.sizeX);
        assertEquals("3x3", custom.blockSet);
        // any other set raises sizes below 4
        choose(custom, 3, 0);
        assertEquals(4, custom.sizeX);
        assertEquals("flat", custom.blockSet);
        choose(custom, 2, 4);
        assertEquals(12, custom.sizeZ);
        // Back leaves the settings as they were
        custom.commandAction(null, custom);
        assertSame(setLevel, Phone.after(custom));
        assertLevel(5, 5, 10, "3d");

        // On the second visit, depth is set to 4 through item 1, then item 5 accepts and returns
        // to Set Level.
        setLevel.onSelect(3);
        custom = (CustomBlockMenu) Phone.after(setLevel);
        choose(custom, 1, 1);
        custom.onSelect(5);
        assertSame(setLevel, Phone.after(custom));
        assertLevel(5, 4, 10, "3d");
        // The cleared depth must return from the saved settings on restart.
        TBlocks.depth = 0;
        Phone.startToMenu();
        assertLevel(5, 4, 10, "3d");
    }

    @Test
    public void highScoresShowTheLevelsEntriesAndUploadNeedsAScore() throws Exception {
        MainMenu menu = Phone.startToMenu();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Only row 1 holds scores, 30, 20 and 10; rows 0 and 2 are all zero.
                TBlocks.scores[i][j] = i == 1 ? 30 - 10 * j : 0;
                TBlocks.scoreNames[i][j] = "P" + i + j;
            }
        }
        menu.onSelect(2);
        OptionMenu highScores = (OptionMenu) Phone.after(menu);
        // Option 1 shows row 1 under its level's title, one name: score line per entry in slot
        // order.
        highScores.onSelect(1);
        InfoDialog dialog = (InfoDialog) Phone.after(highScores);
        assertEquals("3dMaster", dialog.getTitle());
        assertEquals("P10: 30\nP11: 20\nP12: 10", text(dialog));
        dialog.commandAction(null, dialog);
        assertSame(highScores, Phone.after(dialog));

        // A fresh four-slot row of zeros leaves no score above 0, so option 3 answers with the No
        // Scores alert.
        TBlocks.scores[1] = new int[4];
        highScores.onSelect(3);
        assertEquals("No Scores", ((Alert) Phone.after(highScores)).getTitle());
    }

    @Test
    public void effectsSwitchTheSoundAndSaveIt() throws Exception {
        MainMenu menu = Phone.startToMenu();
        // Sound on is saved first, so the switch below is a real change.
        GameScreen.soundEnabled = true;
        TBlocks.saveSettings();
        menu.onSelect(3);
        EffectsScreen effects = (EffectsScreen) Phone.after(menu);
        // The highlight starts on Sound on because sound is enabled.
        assertEquals(0, effects.selected);
        effects.onSelect(1);
        assertSame(menu, Phone.after(effects));
        assertFalse(GameScreen.soundEnabled);
        // This is set back in memory only; the restart must restore the saved off.
        GameScreen.soundEnabled = true;
        Phone.startToMenu();
        assertFalse(GameScreen.soundEnabled);
    }

    @Test
    public void helpAndAboutShowTheirTextsAndReturn() throws Exception {
        MainMenu menu = Phone.startToMenu();
        menu.onSelect(4);
        InfoDialog help = (InfoDialog) Phone.after(menu);
        assertEquals(TBlocks.helpText, text(help));
        help.commandAction(null, help);
        assertSame(menu, Phone.after(help));
        menu.onSelect(5);
        InfoDialog about = (InfoDialog) Phone.after(menu);
        assertEquals("About", about.getTitle());
        about.commandAction(null, about);
        assertSame(menu, Phone.after(about));
    }

    @Test
    public void quitSavesWhatTheNextStartRestores() throws Exception {
        MainMenu menu = Phone.startToMenu();
        // Width 6 is saved and 7 only set, so reading 7 after the restart shows that Quit saved
        // the settings.
        TBlocks.width = 6;
        TBlocks.saveSettings();
        TBlocks.width = 7;
        TBlocks.blockSet = "3d";
        GameScreen.bestScore = 77;
        TBlocks.scores[2][0] = 40;
        TBlocks.scoreNames[2][0] = "Quitter";
        menu.onSelect(6);
        // Everything Quit should have saved is cleared before the restart reads it back.
        TBlocks.width = 0;
        TBlocks.blockSet = "";
        GameScreen.bestScore = 0;
        TBlocks.scores[2][0] = 0;
        TBlocks.scoreNames[2][0] = "";
        Phone.startToMenu();
        assertEquals(7, TBlocks.width);
        assertEquals("3d", TBlocks.blockSet);
        assertEquals(77, GameScreen.bestScore);
        assertEquals(40, TBlocks.scores[2][0]);
        assertEquals("Quitter", TBlocks.scoreNames[2][0]);
    }
}
