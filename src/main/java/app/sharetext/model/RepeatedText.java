/*
 * Holds one saved row: its database id and its text.
 */
package app.sharetext.model;

public class RepeatedText {
    public int id;
    public String text;

    public RepeatedText(int id, String text){
        this.id = id;
        this.text = text;
    }
}
