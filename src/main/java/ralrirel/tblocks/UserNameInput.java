/*
 * First step of submitting a result: takes a user name of up to 10 characters, explains it under
 * Help, returns under Back, and on Ok hands the trimmed name to CommentInput.
 */
package ralrirel.tblocks;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

//Extra screen for result submition
class UserNameInput
        extends TextBox implements CommandListener {

    Displayable previous;

    UserNameInput(Displayable prev) {
        super("User Name", "", 10, TextField.ANY);

        previous = prev;

        this.setCommandListener(this);

        addCommand(new Command("Ok", Command.OK, 1));
        addCommand(new Command("Help", Command.SCREEN, 1));
        addCommand(new Command("Back", Command.BACK, 3));

    }

    public void commandAction(Command c, Displayable d) {
        switch (c.getCommandType()) {
            case Command.SCREEN:
                new InfoDialog("User Name",
                        "Enter a user name that will appear on the high-score page. " +
                        "Leave it empty if you want to use the unser name(s) in your " +
                        "phone's high score list", this);
                break;
            case Command.BACK:
                TBlocks.showScreen(previous);
                break;
            default:
                // Passes this screen's previous rather than this, so Back from the comment screen
                // skips the name prompt; an empty name goes on as an empty string, which the help
                // text offers.
                TBlocks.showScreen(new CommentInput(this.getString().trim(), previous));
                break;
        }
    }
}
