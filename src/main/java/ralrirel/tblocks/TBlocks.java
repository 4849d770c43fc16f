/*
 * MIDlet entry point that also holds the game's shared static state: board size, block set, score
 * tables and the two commands. The constructor loads resources and restores settings from the
 * record store "tblockx", and saveSettings writes the same fields back in the same order, so the
 * two must change together. startApp shows a startup screen on the first call and afterwards calls
 * run, which brings up the main menu unless a game is current. Other screens change the display
 * through showScreen, which relies on instance being set in the constructor.
 */
package ralrirel.tblocks;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class TBlocks extends MIDlet implements Runnable
{
    /**
     * Set in the constructor; showScreen needs it to look up this MIDlet's Display.
     */
    static TBlocks instance = null;

    /**
     * Six colour rows, each with five RGB triples whose nonzero channels step down by 50, from 255
     * to 50.
     */
    static int colors[][][] = {
        { { 0,255,0 }, { 0,200,0 }, { 0,150,0 }, { 0,100,0 }, { 0,50,0 } },
        { { 0,0,255 }, { 0,0,200 }, { 0,0,150 }, { 0,0,100 }, { 0,0,50 } },
        { { 255,0,0 }, { 200,0,0 }, { 150,0,0 }, { 100,0,0 }, { 50,0,0 } },
        { { 255,255,0 }, { 200,200,0 }, { 150,150,0 }, { 100,100,0 }, { 50,50,0 } },
        { { 0,255,255 }, { 0,200,200 }, { 0,150,150 }, { 0,100,100 }, { 0,50,50 } },
        { { 255,0,255 }, { 200,0,200 }, { 150,0,150 }, { 100,0,100 }, { 50,0,50 } }
    };

    static String helpText =
     "Pile up as many of the falling blocks as you can. If a layer is complete, " +
     "it will disappear.\n\n" + 
     "Key Controls:\n"+
     "[7],[8],[9],[0] or joystick: Move block\n"+
     "[1],[4]: Rotate block about x-axis\n"+
     "[2],[5]: Rotate block about y-axis\n"+
     "[3],[6]: Rotate block about z-axis.\n"+
     "[*] or Fire: drop current block.\n\n"+
     
     "For each block you get points. Blocks will fall in increasing speed (level 0-9). "+
     "The higher the level and the earlier you drop, the more points you get. " + 
     "The game ends when your pile exceeds the uppermost layer.\n\n" +
     
     "Questions and bug reports: support@blockworks.example";




    /**
     * Built during instance initialization, which works because menuItems is static and already
     * assigned.
     */
    OptionMenu menu = new MainMenu(this,menuItems,null,null,null);




    private static final String[] menuItems = {"Start Game", "Set Level", "High Scores", "Effects", "Help" , "About", "Quit" };
    static final String levelNames[] = {"Flatland", "3dMaster", "Claustrophobia"};
    /**
     * Rows follow levelNames; each row has four slots, but only the first three are loaded, saved
     * and shown.
     */
    static String[][] scoreNames = {{"Nobody", "Nobody", "Nobody", "Nobody"}, {"Nobody", "Nobody", "Nobody", "Nobody"}, {"Nobody", "Nobody", "Nobody", "Nobody"}};
    static int[][] scores = new int[3][4];


    /**
     * Board dimensions; they are saved as shorts, so values beyond the short range would not
     * survive a save and reload.
     */
    public static int width=5,depth=5,height=10;
    public static String blockSet = "flat";


    static void showScreen(Displayable s)
    {
        Display.getDisplay(instance).setCurrent(s);
    }


	public TBlocks()
	{
        Resources.load();
        Resources.setBlockSet("3d");
        instance = this;
        RecordStore rs = null;
        try
        {
            // Opened without creating it, so on a first run the call fails and the defaults above
            // stay in place.
            rs = RecordStore.openRecordStore("tblockx",false);
            DataInputStream dis = new DataInputStream(
                new ByteArrayInputStream(rs.getRecord(1)));
            // The read order must match saveSettings: three shorts, the block set name, the best
            // score and the sound flag. A failure partway leaves the fields read so far updated
            // and the rest at their defaults.
            width = dis.readShort();
            depth = dis.readShort();
            height = dis.readShort();
            blockSet = dis.readUTF();
            GameScreen.bestScore = dis.readInt();
            GameScreen.soundEnabled = dis.readBoolean();
            dis = new DataInputStream(
                new ByteArrayInputStream(rs.getRecord(2)));
            // Record 2 holds nine score and name pairs, level by level.
            for(short i=0;i<3;i++)
                for(int j=0;j<3;j++)
                {
                    scores[i][j] = dis.readInt();
                    scoreNames[i][j] = dis.readUTF();
                }
        }
        catch(Exception e) { e.printStackTrace(); }
        try
        {
            // Closing happens in its own try, so a failed read still releases the store.
            if(rs!=null)
                rs.closeRecordStore();
        }
        catch(Exception e) { }
	}


    static void saveSettings()
    {
        try
        {
            // Deleting first means the new store's first two records get ids 1 and 2, the ids the
            // constructor reads.
            RecordStore.deleteRecordStore("tblockx");
        }
        catch(Exception e) { }
        RecordStore rs = null;
        try
        {
            rs = RecordStore.openRecordStore("tblockx",true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeShort(width);
            dos.writeShort(depth);
            dos.writeShort(height);
            dos.writeUTF(blockSet);
            dos.writeInt(GameScreen.bestScore);
            dos.writeBoolean(GameScreen.soundEnabled);
            rs.addRecord(baos.toByteArray(),0,baos.size());

            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            for(short i=0;i<3;i++)
                for(int j=0;j<3;j++)
                {
                    dos.writeInt(scores[i][j]);
                    dos.writeUTF(scoreNames[i][j]);
                }
            rs.addRecord(baos.toByteArray(),0,baos.size());

        }
        catch(Exception e) { e.printStackTrace(); }
        try
        {
            if(rs!=null)
                rs.closeRecordStore();
        }
        catch(Exception e) { }
    }

	protected void destroyApp(boolean unconditional)
	{
        // Settings are saved before the MIDlet ends, both on Quit from the menu and when the
        // platform destroys it.
        saveSettings();
		notifyDestroyed();
	}

	protected void pauseApp()
	{
        if(currentView!=null)
        {
        }
	}

    boolean firstStart = true;
	protected void startApp()
	{
        // The startup screen appears only on the first start; resuming after a pause goes straight
        // to run.
        if(firstStart)
        {
            firstStart = false;
            new StartupScreen(this,this);
        }
        else
        {
            run();
        }
    }

    public void run()
    {
        // A running game stays on screen; the menu appears only while currentView is null.
        if(currentView==null)
            showScreen(menu);
    }

    public static final Command
        dropCommand = new Command("Drop",Command.SCREEN,1),
    	exitCommand = new Command("Exit",Command.SCREEN,1);
    public Command
        primaryCommand = dropCommand, secondaryCommand = exitCommand;

    public int
    	startX	= 35,
    	startY	= 42;

    /**
     * Set by MainMenu when a game starts; null means no game is current.
     */
    protected GameScreen currentView = null;

}
