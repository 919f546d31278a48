/*
 * One history row: a preformatted date string and the scanned text.
 */
package app.qrscan.ui;

public class HistoryEntry {

    public String date;
    public String text;
}
