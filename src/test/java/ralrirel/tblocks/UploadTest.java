/*
 * Tests the high-score upload by driving screens through Phone.after, which returns the screen
 * shown after a given one. upload walks from the name input through the comment input to the
 * result entry, then waits for its status to change. The first test runs uploads against a local
 * HTTP server on the port from the Highscore-URL property, then runs one more after stopping it.
 * The second test checks the help dialogs and Back.
 */
package ralrirel.tblocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class UploadTest {

    //a command of the type the input screens dispatch on
    static Command command(int type) {
        return new Command("", type, 1);
    }

    MainMenu menu;
    OptionMenu highScores;

    UserNameInput openUpload() throws Exception {
        // main menu option 2 leads to the high-score menu, whose option 3 opens the name input
        menu.onSelect(2);
        highScores = (OptionMenu) Phone.after(menu);
        highScores.onSelect(3);
        return (UserNameInput) Phone.after(highScores);
    }

    //the answer HighScoreEntry shows once the upload is over
    String upload(String userName) throws Exception {
        UserNameInput user = openUpload();
        user.setString(userName);
        user.commandAction(command(Command.OK), user);
        CommentInput comment = (CommentInput) Phone.after(user);
        comment.setString(" well played ");
        comment.commandAction(command(Command.OK), comment);
        HighScoreEntry entry = (HighScoreEntry) Phone.after(comment);
        // waits at most 100 × 50 ms = 5 s while the status still starts with "Sending"
        for (int i = 0; i < 100 && entry.status.getText().startsWith("Sending"); i++) {
            Thread.sleep(50);
        }
        // a null command on the entry returns to the main menu
        entry.commandAction(null, entry);
        assertSame(menu, Phone.after(entry));
        return entry.status.getText();
    }

    @Test
    public void uploadSendsTheScoresAndShowsTheRanks() throws Exception {
        menu = Phone.startToMenu();
        // clears the 3×3 table so only the two scores set below are sent, and the server reports 2
        // entries
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                TBlocks.scores[i][j] = 0;
            }
        }
        TBlocks.scores[0][0] = 30;
        TBlocks.scoreNames[0][0] = "Ann";
        TBlocks.scores[2][1] = 12;
        TBlocks.scoreNames[2][1] = "Bob";
        String url = TBlocks.instance.getAppProperty("Highscore-URL");
        String port = url.substring(url.lastIndexOf(':') + 1, url.length() - 1);
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "stubs/HighScoreServer.java", port).start();
        try {
            BufferedReader printed = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // blocks until the server prints its first line, so no upload starts before it listens
            assertTrue(printed.readLine().startsWith("High-score stand-in listening"));
            assertEquals("Ann, Flatland 30: rank 1 of 1\nBob, Claustrophobia 12: rank 1 of 1\n", upload(""));
            assertEquals("Upload from '', comment 'well played', 2 entries", printed.readLine());
            assertEquals("  Flatland: 30 by Ann", printed.readLine());
            // the server now holds two equal scores per level, so each ranks 1 of 2
            assertEquals("Eve, Flatland 30: rank 1 of 2\nEve, Claustrophobia 12: rank 1 of 2\n", upload("Eve"));
        } finally {
            server.destroy();
        }
        // once the process has exited nothing listens on the port, so the upload must fail
        server.waitFor();
        assertTrue(upload("Eve").startsWith("Upload failed"));
    }

    @Test
    public void inputsGiveHelpAndBackSkipsTheNameInput() throws Exception {
        menu = Phone.startToMenu();
        TBlocks.scores[1][0] = 5;
        UserNameInput user = openUpload();
        user.commandAction(command(Command.SCREEN), user);
        InfoDialog help = (InfoDialog) Phone.after(user);
        help.commandAction(null, help);
        assertSame(user, Phone.after(help));
        user.commandAction(command(Command.OK), user);
        CommentInput comment = (CommentInput) Phone.after(user);
        comment.commandAction(command(Command.SCREEN), comment);
        help = (InfoDialog) Phone.after(comment);
        help.commandAction(null, help);
        assertSame(comment, Phone.after(help));
        // Back skips the name input and returns to the high-score menu
        comment.commandAction(command(Command.BACK), comment);
        assertSame(highScores, Phone.after(comment));
    }
}
