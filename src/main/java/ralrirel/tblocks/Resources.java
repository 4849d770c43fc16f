package ralrirel.tblocks;

//Piece sets shared by all games
class Resources {

    private static boolean loaded = false;

    /**
     * Builds the piece sets once. BlockPiece.initPieces appends, so it must not run again when the
     * MIDlet is created a second time in the same VM.
     */
    static void load() {
        if (!loaded) {
            BlockPiece.initPieces();
            loaded = true;
        }
    }

    static void setBlockSet(String name) {
        BlockPiece.selectSet(name);
    }
}
