/*
 * Asks for an optional comment of up to 128 characters after the user name, then opens a
 * HighScoreEntry with the name and the trimmed comment; Help shows an explanation and Back returns
 * to the stored screen.
 */
package ralrirel.tblocks;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

//Another screen for result submition
class CommentInput
        extends TextBox implements CommandListener {

    /**
     * As UserNameInput builds it, this is the screen before the name prompt, so Back skips the
     * name step.
     */
    Displayable previous;
    String userName;

    CommentInput(String userName, Displayable prev) {
        super("Comment", "", 128, TextField.ANY);
        previous = prev;
        this.userName = userName;

        this.setCommandListener(this);

        addCommand(new Command("Ok", Command.OK, 1));
        addCommand(new Command("Help", Command.SCREEN, 1));
        addCommand(new Command("Back", Command.BACK, 3));
    }

    public void commandAction(Command c, Displayable d) {
        // Any command type other than SCREEN or BACK, Ok included, submits; an empty comment is
        // passed on as an empty string.
        switch (c.getCommandType()) {
            case Command.SCREEN:
                new InfoDialog("Comment",
                        "This optional comment will appear next to " +
                        "your entrie(s) in the high score list.", this);
                break;
            case Command.BACK:
                TBlocks.showScreen(previous);
                break;
            default:
                TBlocks.showScreen(new HighScoreEntry(userName, getString().trim()));
                break;
        }
    }
}
