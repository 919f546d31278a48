/*
 * Declares no methods; MessageDaoImpl implements it and adds only fields.
 */
package app.messages.dao;

public interface MessageDao {

}
