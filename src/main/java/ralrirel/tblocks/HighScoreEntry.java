/*
 * Uploads the stored score table by HTTP POST to the address in the Highscore-URL application
 * property and reports the outcome in this form's status line. The constructor adds that line and
 * a Back command, then starts run on its own thread. run builds the body from TBlocks.scores and
 * scoreNames, sends it, and shows the server's reply or an error. Back returns to the main menu
 * without stopping the upload.
 */
package ralrirel.tblocks;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

//Sends the stored scores to the high-score server and shows its answer
class HighScoreEntry
        extends Form implements CommandListener, Runnable {

    String userName, comment;
    StringItem status = new StringItem(null, "Sending scores...");

    HighScoreEntry(String userName, String comment) {
        super("Upload");
        this.userName = userName;
        this.comment = comment;
        append(status);
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
        new Thread(this).start();
    }

    /**
     * Writes the body as the record store's records are written: user name, comment, the number
     * of entries, then level name, score and name of each stored score above 0. An empty user
     * name sends each entry's own name.
     */
    public void run() {
        HttpConnection c = null;
        try {
            // Entries go to their own buffer first because their count must be written ahead of
            // them and is only known after the loop.
            ByteArrayOutputStream entries = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(entries);
            int count = 0;
            for (int i = 0; i < 3; i++) {
                // j stops at 3, so the spare fourth slot of each row is never sent.
                for (int j = 0; j < 3; j++) {
                    if (TBlocks.scores[i][j] > 0) {
                        dos.writeUTF(TBlocks.levelNames[i]);
                        dos.writeInt(TBlocks.scores[i][j]);
                        dos.writeUTF(userName.length() > 0 ? userName : TBlocks.scoreNames[i][j]);
                        count++;
                    }
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            dos = new DataOutputStream(body);
            dos.writeUTF(userName);
            dos.writeUTF(comment);
            dos.writeInt(count);
            dos.write(entries.toByteArray());

            c = (HttpConnection) Connector.open(TBlocks.instance.getAppProperty("Highscore-URL"));
            c.setRequestMethod(HttpConnection.POST);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream os = c.openOutputStream();
            os.write(body.toByteArray());
            os.close();
            // Any status other than 200 becomes an exception, so it lands in the failure text
            // below.
            if (c.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("Server answered " + c.getResponseCode());
            }
            InputStream is = c.openInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // The reply is read byte by byte to the end of the stream, then decoded as UTF-8 for
            // display.
            for (int b = is.read(); b != -1; b = is.read()) {
                answer.write(b);
            }
            is.close();
            status.setText(new String(answer.toByteArray(), "UTF-8"));
        } catch (Exception e) {
            status.setText("Upload failed: " + e.toString());
        }
        // The connection is closed after success or failure alike; an error while closing is
        // ignored.
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception e) { }
    }

    public void commandAction(Command c, Displayable d) {
        TBlocks.showScreen(TBlocks.instance.menu);
    }
}
