/*
 * Edits the board size on three axes and the piece set on working copies of the TBlocks settings,
 * and writes them back and saves only on Accept. Each value opens a sub-menu, an anonymous
 * OptionMenu that sets the enclosing fields and calls goBack; the two sub-menus that touch both
 * sizes and set keep them consistent, and paint then shows the current values in the labels.
 */
package ralrirel.tblocks;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

//Dialog for the user-defined sizes and block set
class CustomBlockMenu extends OptionMenu {

    /**
     * X starts from TBlocks.width, Y from depth and Z from height; changes reach TBlocks only on
     * Accept.
     */
    int sizeX, sizeY, sizeZ;
    String blockSet;

    /**
     * Item 4 is blank and onSelect has no case for it, so selecting it does nothing; paint
     * rewrites items 0 to 3 of this static array.
     */
    static String[] menuLabels = {
        "Size X",
        "Size Y",
        "Size Z",
        "Block Set",
        "",
        "Accept"
    };

    public CustomBlockMenu(Displayable prev) {
        super(menuLabels, "User Defined", prev, null);
        sizeX = TBlocks.width;
        sizeY = TBlocks.depth;
        sizeZ = TBlocks.height;
        blockSet = TBlocks.blockSet;
    }

    protected void onSelect(int itemIndex) {
        final String[] XYSizes = {"3", "4", "5", "6", "7"};
        final String[] ZSizes = {"8", "9", "10", "11", "12"};
        switch (itemIndex) {

            case 0: //size x
                TBlocks.showScreen(new OptionMenu(XYSizes, "Size X", this, null) {

                    public void onSelect(int option) {
                        // Option i means size i+3, matching the labels, so option 2 gives 5; only
                        // option 0 (size 3) forces the 3x3 set.
                        sizeX = option + 3;
                        //a size of 3 only takes the 3x3 block set
                        if (sizeX <= 3) {
                            blockSet = "3x3";
                        }
                        goBack();
                    }
                });
                break;

            case 1: //size y
                TBlocks.showScreen(new OptionMenu(XYSizes, "Size Y", this, null) {

                    public void onSelect(int option) {
                        sizeY = option + 3;
                        if (sizeY <= 3) {
                            blockSet = "3x3";
                        }
                        goBack();
                    }
                });
                break;
            case 2: //size z
                TBlocks.showScreen(new OptionMenu(ZSizes, "Size Z", this, null) {

                    public void onSelect(int option) {
                        // Option i means height i+8, so option 4 gives 12; height places no limit
                        // on the block set.
                        sizeZ = option + 8;
                        goBack();
                    }
                });
                break;
            case 3: //block set
                final String[] setOptions = {"flat", "3x3", "3d"};
                final String[] setHints = {"Only flat blocks (sizeZ=1)",
                    "Only blocks not bigger than 3x3x3", "All Blocks"};
                TBlocks.showScreen(new OptionMenu(setOptions, "Block Set", this, setHints) {

                    public void onSelect(int option) {
                        blockSet = options[option];
                        //other block sets need sizes of at least 4
                        if (!blockSet.equals("3x3")) {
                            if (sizeX < 4) {
                                sizeX = 4;
                            }
                            if (sizeY < 4) {
                                sizeY = 4;
                            }
                        }
                        goBack();
                    }
                });
                break;
            case 5: //"Accept"
                // X goes to width, Y to depth and Z to height before saving.
                TBlocks.width = sizeX;
                TBlocks.depth = sizeY;
                TBlocks.height = sizeZ;
                TBlocks.blockSet = blockSet;
                TBlocks.saveSettings();
                goBack();
        }
    }

    public void paint(Graphics g) {
        // Labels are rebuilt from the working values on every paint, before super.paint draws
        // them.
        menuLabels[0] = "Size X (" + sizeX + ")";
        menuLabels[1] = "Size Y (" + sizeY + ")";
        menuLabels[2] = "Size Z (" + sizeZ + ")";
        menuLabels[3] = "Block Set (" + blockSet + ")";
        super.paint(g);
    }
}
