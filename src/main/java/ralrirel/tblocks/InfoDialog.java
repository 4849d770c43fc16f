/*
 * Shows a titled text with one Ok command and returns to the given screen on any command; the
 * constructor puts the dialog on screen itself, so callers only construct it.
 */
package ralrirel.tblocks;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

//Dialog with a [text + back] option
public class InfoDialog
        extends Form implements CommandListener {

    Displayable previous;

    public InfoDialog(String title, String description, Displayable prev) {
        super(title);
        append(new StringItem(null, description));
        addCommand(new Command("Ok", Command.BACK, 1));
        previous = prev;
        this.setCommandListener(this);
        TBlocks.showScreen(this);
    }

    public void commandAction(Command c, Displayable d) {
        TBlocks.showScreen(previous);
    }
}
