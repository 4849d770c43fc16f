// Stand-in for the game's high-score server, which cannot be had. Not part of the game: it
// reads the body HighScoreEntry posts, keeps the entries per level in memory, prints what it
// received and answers with each entry's rank in its level among all it holds.
// Start: java stubs/HighScoreServer.java PORT

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class HighScoreServer implements HttpHandler {

    //level name -> the scores received for it
    Hashtable<String, Vector<Integer>> levels = new Hashtable<String, Vector<Integer>>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", new HighScoreServer());
        server.start();
        System.out.println("High-score stand-in listening on port " + args[0]);
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        DataInputStream in = new DataInputStream(exchange.getRequestBody());
        String userName = in.readUTF(), comment = in.readUTF();
        int count = in.readInt();
        System.out.println("Upload from '" + userName + "', comment '" + comment + "', " + count + " entries");
        StringBuffer answer = new StringBuffer();
        for (int i = 0; i < count; i++) {
            String level = in.readUTF();
            int score = in.readInt();
            String name = in.readUTF();
            System.out.println("  " + level + ": " + score + " by " + name);
            Vector<Integer> scores = levels.get(level);
            if (scores == null) {
                levels.put(level, scores = new Vector<Integer>());
            }
            scores.addElement(score);
            int rank = 1;
            for (int j = 0; j < scores.size(); j++) {
                if (scores.elementAt(j) > score) {
                    rank++;
                }
            }
            answer.append(name + ", " + level + " " + score + ": rank " + rank + " of " + scores.size() + "\n");
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
