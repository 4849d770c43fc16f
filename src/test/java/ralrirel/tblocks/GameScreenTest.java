/*
 * JUnit tests that start TBlocks headless through Phone and drive a GameScreen by keys, commands
 * and direct calls, covering movement, falling, dropping, layer clearing and game over. Level
 * settings and scores are shared statics, so each test sets what it relies on.
 */
package ralrirel.tblocks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class GameScreenTest {

    MainMenu menu;

    //a game started from the main menu, its falling stopped so the test takes each step
    GameScreen newGame(int width, String blockSet) throws Exception {
        TBlocks.width = width;
        TBlocks.depth = 5;
        TBlocks.height = 10;
        TBlocks.blockSet = blockSet;
        menu.onSelect(0);
        GameScreen game = (GameScreen) Phone.after(menu);
        // Waits for showNotify to start the falling thread; stopping it earlier would let the
        // later showNotify start falling again.
        while (game.thread == null) {
            Thread.sleep(10);
        }
        // Clearing thread ends the falling loop at its next check, so the piece moves only when
        // the test calls step.
        game.hideNotify();
        return game;
    }

    //every cell below the top layer but one corner's: no layer is full, the piece settles at once
    //and the next one finds no room
    static void fillBelowTheTop(GameScreen game) {
        for (int z = 1; z < game.height; z++) {
            for (int y = 0; y < game.depth; y++) {
                for (int x = 0; x < game.width; x++) {
                    game.cells[z][y][x] = x > 0 || y > 0;
                }
            }
        }
    }

    @Test
    public void pieceMovesRotatesFallsAndDropsForPoints() throws Exception {
        menu = Phone.startToMenu();
        GameScreen game = newGame(5, "flat");
        int[][] coords = new BlockPiece(game.piece).coords;
        game.keyPressed(Canvas.KEY_NUM3);
        assertFalse(Arrays.deepEquals(coords, game.piece.coords));
        // There are more presses than the pit is wide, so the piece ends against the left wall;
        // the surplus moves fail.
        for (int i = 0; i < 5; i++) {
            game.keyPressed(Canvas.KEY_NUM7);
        }
        int x = game.posX, left = 5;
        for (int i = 0; i < game.piece.coords.length; i++) {
            left = Math.min(left, x + game.piece.coords[i][0]);
        }
        assertEquals(0, left);
        game.keyPressed(game.getKeyCode(Canvas.RIGHT));
        assertEquals(x + 1, game.posX);
        game.step();
        assertEquals(1, game.posZ);

        // dropped from layer 1 to the floor, 8 layers skipped at level 0
        BlockPiece piece = game.piece;
        game.commandAction(TBlocks.instance.primaryCommand, game);
        // Level 0 and 8 skipped layers give (0+1)*(8+1) = 9 points.
        assertEquals(9, game.score);
        for (int i = 0; i < piece.coords.length; i++) {
            assertTrue(game.cells[9][game.posY + piece.coords[i][1]][x + 1 + piece.coords[i][0]]);
        }
        assertNotSame(piece, game.piece);

        game.commandAction(TBlocks.instance.secondaryCommand, game);
        assertTrue(Phone.after(game) instanceof MainMenu);
        assertNull(TBlocks.instance.currentView);
    }

    @Test
    public void fullLayerDisappearsAndThePileMovesDown() throws Exception {
        menu = Phone.startToMenu();
        GameScreen game = newGame(5, "flat");
        boolean[][] floor = game.cells[9];
        for (int y = 0; y < 5; y++) {
            Arrays.fill(floor[y], true);
        }
        // Holes under the piece's own cubes, so the drop fills the floor exactly and completes it.
        for (int i = 0; i < game.piece.coords.length; i++) {
            floor[game.posY + game.piece.coords[i][1]][game.posX + game.piece.coords[i][0]] = false;
        }
        // a cube on the floor's corner, which no piece placed at the centre covers
        game.cells[8][0][4] = true;
        game.keyPressed(Canvas.KEY_STAR);
        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 5; x++) {
                // The clear shifts every layer down one: the corner cube reaches the floor, and
                // layer 8 takes the empty layer from above it.
                assertEquals(y == 0 && x == 4, game.cells[9][y][x]);
                assertFalse(game.cells[8][y][x]);
            }
        }
    }

    @Test
    public void gameOverPutsAPresetLevelsHighScoreInItsTable() throws Exception {
        menu = Phone.startToMenu();
        TBlocks.scores[0] = new int[] {30, 20, 10, 0};
        TBlocks.scoreNames[0] = new String[] {"A", "B", "C", "Nobody"};
        GameScreen.bestScore = 0;
        GameScreen game = newGame(5, "flat");
        fillBelowTheTop(game);
        game.score = 24;
        // Unable to fall, the piece settles for (0+1)*(0+1) = 1 point, making 25, and the next
        // piece meets it at the top; 25 beats the third entry, 10, so a name is asked for.
        game.step();
        TextBox name = (TextBox) Phone.after(game);
        name.setString("Dee");
        // A null command from the name box enters the score.
        game.commandAction(null, name);
        assertTrue(Phone.after(name) instanceof MainMenu);
        // 25 moves past 10 and 20 and stops below 30; 10 drops into the spare slot.
        assertArrayEquals(new int[] {30, 25, 20, 10}, TBlocks.scores[0]);
        assertArrayEquals(new String[] {"A", "Dee", "B", "C"}, TBlocks.scoreNames[0]);
        assertEquals(25, GameScreen.bestScore);
        TBlocks.scores[0][1] = 0;
        // The restart reloads the table saved by enterScore, undoing the change above.
        menu = Phone.startToMenu();
        assertEquals(25, TBlocks.scores[0][1]);

        // on a level of the user's own the score is only told
        game = newGame(4, "flat");
        fillBelowTheTop(game);
        game.step();
        InfoDialog over = (InfoDialog) Phone.after(game);
        over.commandAction(null, over);
        assertTrue(Phone.after(over) instanceof MainMenu);
    }
}
