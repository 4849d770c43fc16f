package ralrirel.tblocks;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

//Starts TBlocks in MicroEmulator as the start command does, headless and in this VM
class Phone {

    static void start() throws Exception {
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system",
            "--propertiesjad", "stubs/local.jad", "ralrirel.tblocks.TBlocks"});
    }

    //starts TBlocks and skips its splash with a key
    static MainMenu startToMenu() throws Exception {
        start();
        StartupScreen splash = (StartupScreen) after(null);
        splash.keyPressed(0);
        return (MainMenu) after(splash);
    }

    static Displayable current() {
        return Display.getDisplay(TBlocks.instance).getCurrent();
    }

    //the screen shown once it is no longer the given one (setCurrent takes effect later)
    static Displayable after(Displayable from) throws Exception {
        for (int i = 0; i < 100 && current() == from; i++) {
            Thread.sleep(50);
        }
        if (current() == from) {
            throw new AssertionError("still showing " + from);
        }
        return current();
    }
}
