package ralrirel.tblocks;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//Menu canvas every screen of the program is built on
abstract class OptionMenu extends Canvas implements CommandListener {

    /**
     * Kept as given, so a subclass that rewrites the array sees its texts shown.
     */
    String[] options;
    String title;
    Displayable parent;
    String[] helpTexts;
    int selected = 0;

    OptionMenu(String[] options, String title, Displayable parent, String[] helpTexts) {
        this.options = options;
        this.title = title;
        this.parent = parent;
        this.helpTexts = helpTexts;
        // Only a menu with somewhere to return to gets a Back command.
        if (parent != null) {
            addCommand(new Command("Back", Command.BACK, 1));
            setCommandListener(this);
        }
    }

    /**
     * Called with the index of the chosen item.
     */
    protected abstract void onSelect(int n);

    void goBack() {
        TBlocks.showScreen(parent);
    }

    public void commandAction(Command c, Displayable d) {
        goBack();
    }

    protected void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            case UP:
                selected = (selected + options.length - 1) % options.length;
                break;
            case DOWN:
                selected = (selected + 1) % options.length;
                break;
            case FIRE:
                onSelect(selected);
                break;
        }
        repaint();
    }

    protected void paint(Graphics g) {
        Font font = Font.getDefaultFont();
        int h = font.getHeight(), y = 2;
        g.setFont(font);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (title != null) {
            g.setColor(255, 255, 0);
            g.drawString(title, getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
            y += h + 4;
        }
        // The selected item is drawn on a bar of its own.
        for (int i = 0; i < options.length; i++, y += h + 2) {
            if (i == selected) {
                g.setColor(0, 0, 200);
                g.fillRect(0, y - 1, getWidth(), h + 2);
            }
            g.setColor(255, 255, 255);
            g.drawString(options[i], 8, y, Graphics.TOP | Graphics.LEFT);
        }
        if (helpTexts != null && helpTexts[selected] != null) {
            g.setColor(0, 255, 0);
            g.drawString(helpTexts[selected], 2, getHeight() - 2, Graphics.BOTTOM | Graphics.LEFT);
        }
    }
}
