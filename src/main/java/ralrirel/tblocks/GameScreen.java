package ralrirel.tblocks;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;

//The game: the pit seen from above, the falling piece and the settled cubes
class GameScreen extends Canvas implements CommandListener, Runnable {

    static int bestScore = 0;
    static boolean soundEnabled = true;

    int width = TBlocks.width, depth = TBlocks.depth, height = TBlocks.height;
    /**
     * Settled cubes, indexed [layer][y][x]. Layer 0 is the uppermost, height-1 lies on the floor.
     */
    boolean[][][] cells = new boolean[height][depth][width];
    BlockPiece piece;
    //pit cell of the piece's pivot block (0,0,0)
    int posX, posY, posZ;
    int score = 0, level = 0, pieces = 0;
    boolean over = false;
    /**
     * The falling thread runs while it is the one held here; clearing it stops the falling.
     */
    Thread thread;
    TextBox nameInput;

    GameScreen() {
        addCommand(TBlocks.instance.primaryCommand);
        addCommand(TBlocks.instance.secondaryCommand);
        setCommandListener(this);
        newPiece();
    }

    /**
     * Places a random piece at the top, centred. When it does not fit, the game is over.
     */
    void newPiece() {
        piece = BlockPiece.randomPiece();
        posX = (width - 1) / 2;
        posY = (depth - 1) / 2;
        posZ = 0;
        for (int i = 0; i < piece.coords.length; i++) {
            posZ = Math.max(posZ, -piece.coords[i][2]);
        }
        if (!fits(posX, posY, posZ)) {
            gameOver();
        }
    }

    boolean fits(int x, int y, int z) {
        for (int i = 0; i < piece.coords.length; i++) {
            int cx = x + piece.coords[i][0], cy = y + piece.coords[i][1], cz = z + piece.coords[i][2];
            if (cx < 0 || cx >= width || cy < 0 || cy >= depth || cz < 0 || cz >= height || cells[cz][cy][cx]) {
                return false;
            }
        }
        return true;
    }

    //a move that would leave the pit or meet a settled cube does not happen
    synchronized boolean move(int dx, int dy, int dz) {
        if (over || !fits(posX + dx, posY + dy, posZ + dz)) {
            return false;
        }
        posX += dx;
        posY += dy;
        posZ += dz;
        repaint();
        return true;
    }

    //a rotation that would leave the pit or meet a settled cube is turned back
    synchronized void rotate(int axis, boolean cw) {
        if (!over) {
            turn(axis, cw);
            if (!fits(posX, posY, posZ)) {
                turn(axis, !cw);
            }
            repaint();
        }
    }

    //axis 0 is x, 1 is y, 2 is z
    void turn(int axis, boolean cw) {
        if (axis == 0) {
            piece.rotateX(cw);
        } else if (axis == 1) {
            piece.rotateY(cw);
        } else {
            piece.rotateZ(cw);
        }
    }

    /**
     * One tick: the piece falls a layer, or settles where it can fall no further.
     */
    synchronized void step() {
        if (!over && !move(0, 0, 1)) {
            settle(0);
        }
    }

    //takes the piece down at once; each layer skipped adds to its points
    synchronized void drop() {
        int skipped = 0;
        while (move(0, 0, 1)) {
            skipped++;
        }
        if (!over) {
            settle(skipped);
        }
    }

    void settle(int skipped) {
        for (int i = 0; i < piece.coords.length; i++) {
            cells[posZ + piece.coords[i][2]][posY + piece.coords[i][1]][posX + piece.coords[i][0]] = true;
        }
        score += (level + 1) * (skipped + 1);
        level = Math.min(9, ++pieces / 20);
        // A full layer disappears and the layers above move down one; the same layer is then
        // checked again.
        for (int z = height - 1; z >= 0;) {
            boolean full = true;
            for (int y = 0; y < depth; y++) {
                for (int x = 0; x < width; x++) {
                    full &= cells[z][y][x];
                }
            }
            if (!full) {
                z--;
                continue;
            }
            System.arraycopy(cells, 0, cells, 1, z);
            cells[0] = new boolean[depth][width];
            if (soundEnabled) {
                try {
                    Manager.playTone(72, 200, 80);
                } catch (Exception e) { }
            }
        }
        newPiece();
        repaint();
    }

    void gameOver() {
        over = true;
        thread = null;
        TBlocks.instance.currentView = null;
        if (score > bestScore) {
            bestScore = score;
        }
        TBlocks.saveSettings();
        int i = presetLevel();
        if (i >= 0 && score > TBlocks.scores[i][2]) {
            nameInput = new TextBox("Your Name", "", 10, TextField.ANY);
            nameInput.addCommand(new Command("Ok", Command.OK, 1));
            nameInput.setCommandListener(this);
            TBlocks.showScreen(nameInput);
        } else {
            new InfoDialog("Game Over", "Your score: " + score, TBlocks.instance.menu);
        }
    }

    /**
     * The index in TBlocks.levelNames of the Set Level preset this game is played on, or -1.
     */
    int presetLevel() {
        String[] sets = {"flat", "3d", "3x3"};
        for (int i = 0; i < 3; i++) {
            if (TBlocks.blockSet.equals(sets[i]) && width == (i < 2 ? 5 : 3) && depth == width
                    && height == (i < 2 ? 10 : 8)) {
                return i;
            }
        }
        return -1;
    }

    //the score goes into the spare fourth slot of its level's row and moves up past lower ones
    void enterScore(String name) {
        int row = presetLevel(), i = 3;
        for (; i > 0 && TBlocks.scores[row][i - 1] < score; i--) {
            TBlocks.scores[row][i] = TBlocks.scores[row][i - 1];
            TBlocks.scoreNames[row][i] = TBlocks.scoreNames[row][i - 1];
        }
        TBlocks.scores[row][i] = score;
        TBlocks.scoreNames[row][i] = name;
        TBlocks.saveSettings();
        TBlocks.showScreen(TBlocks.instance.menu);
    }

    public void commandAction(Command c, Displayable d) {
        if (d == nameInput) {
            enterScore(nameInput.getString().trim());
        } else if (c == TBlocks.instance.primaryCommand) {
            drop();
        } else {
            thread = null;
            TBlocks.instance.currentView = null;
            TBlocks.showScreen(TBlocks.instance.menu);
        }
    }

    protected void keyPressed(int keyCode) {
        // Number keys first: phones also give game actions for some of them.
        switch (keyCode) {
            case KEY_NUM7: move(-1, 0, 0); return;
            case KEY_NUM9: move(1, 0, 0); return;
            case KEY_NUM8: move(0, -1, 0); return;
            case KEY_NUM0: move(0, 1, 0); return;
            case KEY_NUM1: rotate(0, true); return;
            case KEY_NUM4: rotate(0, false); return;
            case KEY_NUM2: rotate(1, true); return;
            case KEY_NUM5: rotate(1, false); return;
            case KEY_NUM3: rotate(2, true); return;
            case KEY_NUM6: rotate(2, false); return;
            case KEY_STAR: drop(); return;
        }
        switch (getGameAction(keyCode)) {
            case LEFT: move(-1, 0, 0); break;
            case RIGHT: move(1, 0, 0); break;
            case UP: move(0, -1, 0); break;
            case DOWN: move(0, 1, 0); break;
            case FIRE: drop(); break;
        }
    }

    //the piece falls while the game is shown, faster with each level
    protected void showNotify() {
        if (!over) {
            thread = new Thread(this);
            thread.start();
        }
    }

    protected void hideNotify() {
        thread = null;
    }

    public void run() {
        Thread me = Thread.currentThread();
        while (thread == me) {
            try {
                Thread.sleep(1000 - 90 * level);
            } catch (InterruptedException e) { }
            if (thread == me) {
                step();
            }
        }
    }

    /**
     * Screen x of a point in doubled pit units (x2 from 0 to 2*width, z2 from the rim 0 down to
     * 2*height). The rim fills the canvas and the floor is drawn at half its size.
     */
    int sx(int x2, int z2) {
        return getWidth() / 2 + (x2 - width) * (getWidth() - 1) * height / (width * (2 * height + z2));
    }

    int sy(int y2, int z2) {
        return getHeight() / 2 + (y2 - depth) * (getHeight() - 1) * height / (depth * (2 * height + z2));
    }

    //a side face below the top edge a-b at depth z2
    void fillSide(Graphics g, int ax, int ay, int bx, int by, int z2) {
        g.fillTriangle(sx(ax, z2), sy(ay, z2), sx(bx, z2), sy(by, z2), sx(bx, z2 + 2), sy(by, z2 + 2));
        g.fillTriangle(sx(ax, z2), sy(ay, z2), sx(bx, z2 + 2), sy(by, z2 + 2), sx(ax, z2 + 2), sy(ay, z2 + 2));
    }

    protected void paint(Graphics g) {
        int w2 = 2 * width, d2 = 2 * depth, h2 = 2 * height;
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        // the pit: rim, corners and the floor's grid
        g.setColor(0, 128, 0);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        for (int x = 0; x <= w2; x += 2) {
            g.drawLine(sx(x, h2), sy(0, h2), sx(x, h2), sy(d2, h2));
        }
        for (int y = 0; y <= d2; y += 2) {
            g.drawLine(sx(0, h2), sy(y, h2), sx(w2, h2), sy(y, h2));
        }
        for (int x = 0; x <= w2; x += w2) {
            for (int y = 0; y <= d2; y += d2) {
                g.drawLine(sx(x, 0), sy(y, 0), sx(x, h2), sy(y, h2));
            }
        }
        // settled cubes, deepest first: hue by layer, the sides that face the centre darker
        for (int z = height - 1; z >= 0; z--) {
            int[][] hue = TBlocks.colors[(height - 1 - z) % 6];
            for (int y = 0; y < depth; y++) {
                for (int x = 0; x < width; x++) {
                    if (!cells[z][y][x]) {
                        continue;
                    }
                    int x2 = 2 * x, y2 = 2 * y, z2 = 2 * z;
                    g.setColor(hue[2][0], hue[2][1], hue[2][2]);
                    if (x2 > width && !cells[z][y][x - 1]) {
                        fillSide(g, x2, y2, x2, y2 + 2, z2);
                    }
                    if (x2 + 2 < width && !cells[z][y][x + 1]) {
                        fillSide(g, x2 + 2, y2, x2 + 2, y2 + 2, z2);
                    }
                    g.setColor(hue[3][0], hue[3][1], hue[3][2]);
                    if (y2 > depth && !cells[z][y - 1][x]) {
                        fillSide(g, x2, y2, x2 + 2, y2, z2);
                    }
                    if (y2 + 2 < depth && !cells[z][y + 1][x]) {
                        fillSide(g, x2, y2 + 2, x2 + 2, y2 + 2, z2);
                    }
                    int left = sx(x2, z2), top = sy(y2, z2);
                    g.setColor(hue[0][0], hue[0][1], hue[0][2]);
                    g.fillRect(left, top, sx(x2 + 2, z2) - left, sy(y2 + 2, z2) - top);
                    g.setColor(0, 0, 0);
                    g.drawRect(left, top, sx(x2 + 2, z2) - left, sy(y2 + 2, z2) - top);
                }
            }
        }
        // the falling piece as its outline
        g.setColor(255, 255, 255);
        for (int i = 0; i < piece.edges.length; i++) {
            int[] a = piece.edges[i][0], b = piece.edges[i][1];
            int az = 2 * posZ + 1 + a[2], bz = 2 * posZ + 1 + b[2];
            g.drawLine(sx(2 * posX + 1 + a[0], az), sy(2 * posY + 1 + a[1], az),
                    sx(2 * posX + 1 + b[0], bz), sy(2 * posY + 1 + b[1], bz));
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Score " + score + " Level " + level + " Best " + bestScore, 2, 2, Graphics.TOP | Graphics.LEFT);
    }
}
