/*
 * Declares no fields or methods, so its instances carry no state.
 */
package app.messages.misc;

public class MessagePlaceholder {
}
