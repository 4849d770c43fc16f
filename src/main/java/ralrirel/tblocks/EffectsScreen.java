/*
 * Menu preselecting the current sound state; a choice sets it, saves the settings and returns to
 * the main menu.
 */
package ralrirel.tblocks;

//Sound on or off, saved at once
class EffectsScreen extends OptionMenu {

    EffectsScreen() {
        super(new String[] {"Sound on", "Sound off"}, "Effects", TBlocks.instance.menu, null);
        selected = GameScreen.soundEnabled ? 0 : 1;
    }

    protected void onSelect(int n) {
        GameScreen.soundEnabled = (n == 0);
        TBlocks.saveSettings();
        goBack();
    }
}
