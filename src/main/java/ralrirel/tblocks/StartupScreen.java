package ralrirel.tblocks;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//Splash screen; it shows itself and hands on to next after a while or on any key
class StartupScreen extends Canvas {

    TBlocks midlet;
    Runnable next;
    Timer timer = new Timer();

    StartupScreen(TBlocks midlet, Runnable next) {
        this.midlet = midlet;
        this.next = next;
        TBlocks.showScreen(this);
        timer.schedule(new TimerTask() {
            public void run() {
                done();
            }
        }, 2000);
    }

    /**
     * Runs next only once, whether the timer or a key comes first.
     */
    synchronized void done() {
        timer.cancel();
        if (next != null) {
            next.run();
            next = null;
        }
    }

    protected void keyPressed(int keyCode) {
        done();
    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 0);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString("TBlocks", midlet.startX, midlet.startY, Graphics.TOP | Graphics.LEFT);
    }
}
