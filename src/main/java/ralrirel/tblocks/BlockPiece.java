/*
 * Holds one piece as integer block offsets plus the outline edges used to draw it, turns it in
 * 90-degree steps, and deals out random copies from static piece sets. initPieces fills the three
 * static sets, selectSet then chooses which sets are active and counts their pieces, and
 * randomPiece maps a random number onto that combined list and copies the chosen template.
 * Rotations change a piece's arrays in place, so randomPiece hands out copies and the templates
 * keep their orientation. Edge points use a doubled grid: a block at offset c spans 2c-1 to 2c+1
 * on each axis, so the block at x=1 runs from 1 to 3.
 */
package ralrirel.tblocks;

import java.util.Random;
import java.util.Vector;

//Stores blocks positions and edges coordinates
//Produces random pieces
public class BlockPiece {

    //block coordinates
    public int[][] coords;
    //edge coordinates
    public int[][][] edges;
    /**
     * Holds the chosen set Vectors themselves, in selection order, not the pieces; randomPiece
     * walks them as one concatenated list.
     */
    private static Vector activePieces = new Vector();
    /**
     * Total of the active sets' sizes, recomputed only by selectSet; it stays 0 until selectSet
     * runs after initPieces.
     */
    static int pieceCount;
    /**
     * One generator shared by every randomPiece call.
     */
    private static Random rnd = new Random();
    //---Piece Sets
    static Vector commonPieces = new Vector();
    /**
     * As initPieces fills them, flatPieces holds the four-in-a-row and the 2x2 square,
     * commonPieces six pieces lying in z=0, and spatialPieces three pieces with a block at z=1.
     */
    static Vector flatPieces = new Vector();
    static Vector spatialPieces = new Vector();


    /**
     * Keeps the given arrays without copying, so the caller must not change or reuse them;
     * initPieces builds fresh arrays for each piece.
     */
    BlockPiece(int[][] coords, int[][][] edges) {
        this.coords = coords;
        this.edges = edges;
    }

    /**
     * Deep copy: each block triple and each edge endpoint gets its own array, so rotating the copy
     * leaves p unchanged; every triple is assumed to have exactly three entries.
     */
    BlockPiece(BlockPiece p) {
        this.coords = new int[p.coords.length][3];
        for (int i = 0; i < coords.length; i++) {
            System.arraycopy(p.coords[i], 0, coords[i], 0, 3);
        }
        this.edges = new int[p.edges.length][2][3];
        for (int i = 0; i < edges.length; i++) {
            for (int j = 0; j < 2; j++) {
                System.arraycopy(p.edges[i][j], 0, edges[i][j], 0, 3);
            }
        }
    }

    //performs rotation around Y axis by +/- 90 degrees
    public void rotateY(boolean cw) {
        // cw maps (x,z) to (z,-x), so the block at (1,0,0) moves to (0,0,-1); the other direction
        // maps (x,z) to (-z,x), so one call each way, or four calls one way, restore the piece.
        // tmp keeps the old x because x is overwritten first.
        for (int i = 0; i < coords.length; i++) {
            int tmp = coords[i][0];
            coords[i][0] = cw ? coords[i][2] : -coords[i][2];
            coords[i][2] = cw ? -tmp : tmp;
        }
        // Both endpoints of every edge get the same mapping as the blocks, so the outline stays on
        // the rotated blocks.
        for (int i = 0; i < edges.length; i++) {
            int tmp = edges[i][0][0];
            edges[i][0][0] = cw ? edges[i][0][2] : -edges[i][0][2];
            edges[i][0][2] = cw ? -tmp : tmp;
            tmp = edges[i][1][0];
            edges[i][1][0] = cw ? edges[i][1][2] : -edges[i][1][2];
            edges[i][1][2] = cw ? -tmp : tmp;
        }
    }

    //performs rotation around X axis by +/- 90 degrees
    public void rotateX(boolean cw) {
        // cw maps (y,z) to (-z,y), so (0,1,0) goes to (0,0,1); the other direction maps (y,z) to
        // (z,-y). Turns are about the origin, and every piece built in initPieces contains block
        // (0,0,0), so that block stays in place.
        for (int i = 0; i < coords.length; i++) {
            int tmp = coords[i][1];
            coords[i][1] = cw ? -coords[i][2] : coords[i][2];
            coords[i][2] = cw ? tmp : -tmp;
        }
        for (int i = 0; i < edges.length; i++) {
            int tmp = edges[i][0][1];
            edges[i][0][1] = cw ? -edges[i][0][2] : edges[i][0][2];
            edges[i][0][2] = cw ? tmp : -tmp;
            tmp = edges[i][1][1];
            edges[i][1][1] = cw ? -edges[i][1][2] : edges[i][1][2];
            edges[i][1][2] = cw ? tmp : -tmp;
        }
    }

    //performs rotation around Z axis by +/- 90 degrees
    public void rotateZ(boolean cw) {
        // cw maps (x,y) to (-y,x), so (1,0,0) goes to (0,1,0); the other direction maps (x,y) to
        // (y,-x).
        for (int i = 0; i < coords.length; i++) {
            int tmp = coords[i][1];
            coords[i][1] = cw ? coords[i][0] : -coords[i][0];
            coords[i][0] = cw ? -tmp : tmp;
        }
        for (int i = 0; i < edges.length; i++) {
            int tmp = edges[i][0][1];
            edges[i][0][1] = cw ? edges[i][0][0] : -edges[i][0][0];
            edges[i][0][0] = cw ? -tmp : tmp;
            tmp = edges[i][1][1];
            edges[i][1][1] = cw ? edges[i][1][0] : -edges[i][1][0];
            edges[i][1][0] = cw ? -tmp : tmp;
        }
    }

    /**
     * "flat" selects flatPieces then commonPieces, "3x3" commonPieces then spatialPieces, "3d" all
     * three; with the sets from initPieces that is 8, 9 and 11 pieces. Any other name leaves the
     * list empty and pieceCount 0.
     */
    public static void selectSet(String pieceSet) {
        // Dropping the previous selection keeps repeated calls from stacking sets.
        activePieces.setSize(0);
        if (pieceSet.equals("flat")) {
            activePieces.addElement(flatPieces);
            activePieces.addElement(commonPieces);
        } else if (pieceSet.equals("3x3")) {
            activePieces.addElement(commonPieces);
            activePieces.addElement(spatialPieces);
        } else if (pieceSet.equals("3d")) {
            activePieces.addElement(flatPieces);
            activePieces.addElement(commonPieces);
            activePieces.addElement(spatialPieces);
        }
        // Counted from the set sizes at this moment, so initPieces must run first, and pieces
        // added later are not counted until selectSet runs again.
        pieceCount = 0;
        for (int i = 0; i < activePieces.size(); i++) {
            pieceCount += ((Vector) activePieces.elementAt(i)).size();
        }
    }

    //returns a copy of a random piece
    public static BlockPiece randomPiece() {
        // p becomes one index over all active pieces, as if the sets were joined in selection
        // order.
        int p;
        try {
            // The sign is dropped so the modulo yields 0..pieceCount-1. -1 maps to 0, so the
            // minimum int stays in range.
            p = rnd.nextInt();
            if (p < 0) {
                p = -(p + 1);
            }
            // With pieceCount 0 this modulo throws ArithmeticException, which the catch below
            // turns into a null result.
            p = p % pieceCount;
            // Subtract each set's size until p falls inside one: with "flat" and p=5, flatPieces
            // (2) leaves p=3, which lies inside commonPieces (6), so commonPieces[3] is copied.
            for (int i = 0; i < activePieces.size(); i++) {
                if (p < ((Vector) activePieces.elementAt(i)).size()) {
                    // A copy, so the caller can rotate it without changing the template.
                    return new BlockPiece((BlockPiece) ((Vector) activePieces.elementAt(i)).elementAt(p));
                } else {
                    p = p - ((Vector) activePieces.elementAt(i)).size();
                }
            }
            //won't happen
            return null;
        } catch (Exception WeNeverGetHere) {
            WeNeverGetHere.printStackTrace();
            return null;
        }
    }

    /**
     * Each call appends another copy of every piece, so repeated calls would list each piece
     * twice. Each edges entry is a pair of endpoints on the doubled grid: the outline at z=-1, the
     * same outline at z=+1, and the vertical segments at its corners, tracing the outline of the
     * whole piece rather than of each cube.
     */
    static void initPieces() {

 	int[][] coords;
	int[][][] edges;

	// Two offset rows: (-1,0) and (0,0) below, (0,1) and (1,1) above; the first edge, (-3,1,-1) to
	// (-1,1,-1), is the top side of the block at x=-1.
	coords = new int[][] { {0,0,0}  , {-1,0,0}, {0,1,0}, {1,1,0} };
        edges = new int[][][]{
                         
            { {-3,+1,-1}, {-1,1,-1}}, { {-1,1,-1}, {-1,3,-1 }},
            { {-1,3,-1 }, { 3,3,-1}}, { { 3,3,-1 }, { 3,1,-1}},
            { { 3,1,-1 }, { 1,1,-1}}, { { 1,1,-1 }, { 1,-1,-1}},
            { { 1,-1,-1}, {-3,-1,-1}},{ {-3,-1,-1}, {-3,1,-1 }},
                    
            {{-3,+1,1 }, {-1,1,1 }}, { {-1,1,1 }, {-1,3,1 }},
            {{-1,3,1 },  { 3,3,1 }}, { { 3,3,1 }, { 3,1,1 }},
            {{ 3,1,1 },  { 1,1,1 }}, { { 1,1,1 }, { 1,-1,1}},
            {{ 1,-1,1 }, {-3,-1,1}}, {{-3,-1,1}, {-3,1,1 }},
                    
            {{-3,1,1 },  {-3,1,-1 }},{ {-1,1,1 },  {-1,1,-1 }},
            {{-1,3,1 },  {-1,3,-1 }},{ { 3,3,1 },  { 3,3,-1 }},
            {{ 3,1,1 },  { 3,1,-1 }},{ { 1,1,1 },  { 1,1,-1 }},
            {{ 1,-1,1 }, { 1,-1,-1}},{ {-3,-1,1 }, {-3,-1,-1}}};
            
	commonPieces.addElement(new BlockPiece(coords,edges));

	// A row of three along x with one block above the middle.
	coords = new int[][]  {{-1,0,0},{0,0,0},{1,0,0},{0,1,0}};
        edges = new int[][][] {
        
            {{-3,1,1 }, {-1,1,1 }}, {{-1,1,1 }, {-1,3,1 }},
            {{-1,3,1 }, { 1,3,1 }}, {{ 1,3,1 }, { 1,1,1 }},
            {{ 1,1,1 }, { 3,1,1 }}, {{ 3,1,1 }, { 3,-1,1}},
            {{ 3,-1,1 },{-3,-1,1}}, {{-3,-1,1}, {-3,1,1 }},
                     
            {{-3,1,-1 },{-1,1,-1 }},{{-1,1,-1 },{-1,3,-1 }},
            {{-1,3,-1}, { 1,3,-1}}, {{ 1,3,-1 },{ 1,1,-1 }},
            {{ 1,1,-1}, { 3,1,-1 }},{ {3,1,-1 },{ 3,-1,-1}},
            {{3,-1,-1}, {-3,-1,-1}},{ {-3,-1,-1},{-3,1,-1 }},
                     
            {{-3,1,-1 },{-3,1,1 }},{ {-1,1,-1 },{-1,1,1 }},  
            {{-1,3,-1 },{-1,3,1 }},{ {1,3,-1 }, { 1,3,1 }},   
            {{ 1,1,-1 },{ 1,1,1 }},{ {3,1,-1 }, { 3,1,1 }},
            {{3,-1,-1 },{ 3,-1,1 }},{{-3,-1,-1},{-3,-1,1 }}};
                                
	commonPieces.addElement(new BlockPiece(coords,edges));

	// Three blocks in an L.
	coords = new int[][] {{0,0,0},{1,0,0},{0,1,0}};
        edges = new int[][][] {
                        
            {{-1,-1,1 },{-1,3,1 }},{{-1,3,1 }, {1,3,1}},
            {{1,3,1 }, { 1,1,1}},  {{1,1,1 }, {3,1,1}},
            {{3,1,1 }, { 3,-1,1}}, {{3,-1,1}, {-1,-1,1}},
                          
            {{-1,-1,-1 },{-1,3,-1 }},{ {-1,3,-1 },{1,3,-1}},
            {{1,3,-1 }, { 1,1,-1}},  {{1,1,-1 }, {3,1,-1}},
            {{3,1,-1 }, { 3,-1,-1}}, {{3,-1,-1}, {-1,-1,-1}},
                          
            {{-1,-1,-1},{-1,-1,1}},{ {-1,3,-1 },{-1,3,1}},
            {{1,3,-1 }, {1,3,1 }}, {{1,1,-1 }, {1,1,1}},
            {{3,1,-1 }, {3,1,1}},  {{3,-1,-1 },{3,-1,1}}};
            
	commonPieces.addElement(new BlockPiece(coords,edges));
		
	// Four in a row; the outline has only four corners per face, so it needs just 12 edges.
	coords = new int[][] {{-1,0,0},{0,0,0},{1,0,0},{2,0,0}};
        edges = new int[][][] {
                
            {{-3,+1,+1},{5,1,1}},  {{5,1,1}, {5,-1,1}},
            {{5,-1,1 },{-3,-1,1}}, {{-3,-1,1}, {-3,1,1}},
            {{-3,+1,-1},{5,1,-1}},  {{5,1,-1}, {5,-1,-1}},
            {{5,-1,-1 },{-3,-1,-1}}, {{-3,-1,-1}, {-3,1,-1}},
                        
            {{-3,1,-1},{-3,1,1}},
            {{5,1,-1},{5,1,1}},
            {{5,-1,-1 },{5,-1,1}},
            {{-3,-1,-1},{-3,-1,1}}};
             
	flatPieces.addElement(new BlockPiece(coords,edges));
	// A 2x2 square, again with 12 edges.
	coords = new int[][] {{0,0,0},{1,0,0},{1,1,0},{0,1,0}};
        edges = new int[][][]{
                 
            {{-1,-1,1 },{-1,3,1 }}, {{-1,3,1 },{ 3,3,1 }},
            {{3,3,1 },  { 3,-1,1}}, {{3,-1,1 },{ -1,-1,1}},
            {{-1,-1,-1},{-1,3,-1}}, {{-1,3,-1},{ 3,3,-1}},
            {{3,3,-1},  { 3,-1,-1}},{{3,-1,-1},{ -1,-1,-1}},
                     
            {{-1,-1,-1},{-1,-1, 1}},{ {-1,3,-1},{-1,3,1}},
            {{3,3,-1},  { 3,3,1 }}, {{3,-1,-1},{ 3,-1,1}}};
        flatPieces.addElement(new BlockPiece(coords, edges));

	// A row of three with one block above the right end.
	coords = new int[][] {{-1,0,0},{0,0,0},{1,0,0},{1,1,0}};
        edges = new int[][][] {
                        
            {{-3,+1,+1},{1,1,1 }}, {{1,1,1 }, {1,3,1 }},
            {{1,3,1 },  { 3,3,1 }},{{3,3,1 }, { 3,-1,1}},
            {{3,-1,1 }, {-3,-1,1}},{{-3,-1,1},{-3,1,1 }},
                         
            {{-3,+1,-1},{1,1,-1 }}, {{1,1,-1 }, {1,3,-1 }},
            {{1,3,-1 },  { 3,3,-1}},{{3,3,-1 }, { 3,-1,-1}},
            {{3,-1,-1 }, {-3,-1,-1}},{{-3,-1,-1},{-3,1,-1 }},
                          
            {{-3,1,-1},{-3,1,1 }}, {{1,1,-1 },{1,1,1 }},
            {{1,3,-1 },{1,3,1 }},  {{3,3,-1 }, { 3,3,1 }},
            {{3,-1,-1 },{ 3,-1,1}},{{-3,-1,-1},{-3,-1,1 }}};
                          
	commonPieces.addElement(new BlockPiece(coords, edges));

	// The block at z=1 spans z=1 to z=3 on the doubled grid, so this outline has faces at z=-1, 1
	// and 3.
	coords= new int[][] {{0,0,0},{0,1,0},{1,0,0},{1,0,1}};
        edges= new int[][][] {
                        
            {{-1,-1,-1},{-1,3,-1}}, {{ -1,3,-1 },{ 1,3,-1 }},
            {{1,3,-1 }, {1,1,-1 }}, {{1,1,-1 }, {3,1,-1 }},
            {{3,1,-1 }, {3,-1,-1 }},{{3,-1,-1}, {-1,-1,-1 }},
                             
            {{-1,-1,1 },{-1,3,1 }}, {{ -1,3,1 }, {1,3,1 }},
            {{1,3,1 },  { 1,-1,1}}, {{1,-1,1 }, {-1,-1,1 }},
            {{1,1,3 }, {3,1,3 }},   {{3,1,3 },  {3,-1,3}},
            {{3,-1,3 },{1,-1,3}},   {{1,-1,3 }, {1,1,3 }},
                
            {{-1,-1,-1},{-1,-1,1}}, {{-1,3,-1 }, {-1,3,1 }},
            {{1,3,-1 }, {1,3,1 }},  {{1,1,-1 }, {1,1,3 }},
            {{3,1,-1 }, {3,1,3 }},  {{3,-1,-1}, {3,-1,3 }},
            {{1,-1,1 }, {1,-1,3}}};

        spatialPieces.addElement(new BlockPiece(coords,edges));

        coords= new int[][] {{0,0,0},{0,1,0},{1,0,0},{0,1,1}};
        edges= new int[][][] {
            {{-1,-1,-1},{-1,3,-1}}, {{-1,3,-1},{ 1,3,-1 }},
            {{1,3,-1 }, { 1,1,-1}},{{ 1,1,-1 },{ 3,1,-1 }},
            {{3,1,-1 }, { 3,-1,-1}},{{ 3,-1,-1}, {-1,-1,-1}},
                             
            {{-1,-1,1},{-1,1,1 }}, {{-1,1,1},{ 3,1,1 }},
            {{3,1,1 },  {3,-1,1 }}, {{3,-1,1},{ -1,-1,1 }},
                               
            {{-1,1,3},{ -1,3,3}},   {{-1,3,3},{1,3,3 }},
            {{1,3,3 }, { 1,1,3 }},  {{1,1,3},{ -1,1,3 }},
                      
            {{-1,-1,-1},{ -1,-1,1 }}, {{-1,1,1},{ -1,1,3 }},
            {{-1,3,-1 },{-1,3,3 }}, {{1,3,-1},{1,3,3 }},
            {{1,1,-1 }, {1,1,3}},   {{3,1,-1 },{ 3,1,1 }},
            {{3,-1,-1}, {3,-1,1}}};
                                    
	spatialPieces.addElement(new BlockPiece(coords, edges));

	// Two blocks side by side along x.
	coords = new int[][] {{0,0,0},{1,0,0}};
        edges = new int[][][] {
             
            {{-1,-1,-1},{ -1,1,-1 }}, {{ -1,1,-1},{3,1,-1}},
            {{3,1,-1 }, {3,-1,-1 }},  {{ 3,-1,-1},{ -1,-1,-1}},
                                    
            {{-1,-1,1},{ -1,1,1 }},   {{ -1,1,1},{3,1,1 }},
            {{3,1,1 },  {3,-1,1 }},   {{ 3,-1,1}, {-1,-1,1}},
                                  
            {{-1,-1,1},{ -1,-1,-1}}, { {-1,1,1},{-1,1,-1}},
            {{3,1,1 },  {3,1,-1}},   {{3,-1,1}, {3,-1,-1}}};
                                  
	commonPieces.addElement(new BlockPiece(coords, edges));

	// Three in a row centred on the origin.
	coords = new int[][]  {{0,0,0},{-1,0,0},{1,0,0}};
        edges = new int[][][] {
                        
            {{-3,-1,-1},{-3,1,-1}}, {{ -3,1,-1},{3,1,-1}},
            { {3,1,-1 }, {3,-1,-1 }},  {{ 3,-1,-1},{ -3,-1,-1}},
                             
            {{-3,-1,1 },{-3,1,1 }},{ {-3,1,1},{3,1,1 }},
            { {3,1,1 },  {3,-1,1 }},   {{ 3,-1,1},{ -3,-1,1}},
                                  
            { {-3,-1,1},{-3,-1,-1}},{ {-3,1,1},{-3,1,-1}},
            { {3,1,1 },  {3,1,-1}},   {{3,-1,1}, {3,-1,-1}}};
                                   
	commonPieces.addElement(new BlockPiece(coords, edges));

	// Three arms leaving the origin, one each along x, y and z.
	coords = new int[][] {{0,0,0},{1,0,0},{0,1,0},{0,0,1}};
        edges = new int[][][] {
                         
            {{-1,-1,-1},{-1,3,-1}}, {{ -1,3,-1},{ 1,3,-1 }},
            {{1,3,-1 }, {1,1,-1 }},{{ 1,1,-1 },{ 3,1,-1 }},
            {{3,1,-1 }, {3,-1,-1 }},{{ 3,-1,-1},{ -1,-1,-1 }},
                         
            {{-1,1 ,1}, {-1,3,1 }}, { {-1,3,1},{1,3,1 }},
            {{1,3,1 },  {1,1,1 }},  { {1,1,1 },{3,1,1 }},
            {{3,1,1 },  {3,-1,1 }}, { {3,-1,1},{1,-1,1 }},
                               
            {{-1,-1,3},{-1,1,3 }},{ {-1,1,3},{1,1,3 }},
            {{1,1,3 },  { 1,-1,3}},{{1,-1,3},{ -1,-1,3 }},
                             
            {{-1,-1,-1},{ -1,-1,3 }}, {{-1,1,1},{ -1,1,3 }},
            {{-1,3,-1 }, {-1,3,1 }},  {{1,3,-1 },{1,3,1 }},
            {{1,1,-1 }, {1,1,3 }},    {{3,1,-1 },{3,1,1 }},
            {{3,-1,-1}, {3,-1,1 }},   {{1,-1,1},{1,-1,3}}};
             
	spatialPieces.addElement(new BlockPiece(coords, edges));
    }
}
