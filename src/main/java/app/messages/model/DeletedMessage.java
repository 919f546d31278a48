/*
 * Holds one row of the messages table; it is Serializable so that MessageClickListener can pass it
 * whole as an Intent extra.
 */
package app.messages.model;

import java.io.Serializable;

public class DeletedMessage implements Serializable {

    // Row id; 0 lets the database assign one on insert
    public int messageId;

    /**
     * Any of these strings may be null, and the DAO then stores SQL NULL for it.
     */
    public String message;
    public String pkg;
    public String time;
    public String title;

    public DeletedMessage() {
    }

    public DeletedMessage(String message, String pkg, String time, String title) {
        this.message = message;
        this.pkg = pkg;
        this.time = time;
        this.title = title;
    }
}
