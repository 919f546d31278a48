/*
 * Declares no methods; MessageClickListener casts its instance to MainDeleteAct before starting an
 * activity.
 */
package app.messages.host;

public interface MessageHost {

}
