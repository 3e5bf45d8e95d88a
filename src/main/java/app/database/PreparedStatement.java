/*
 * A bindable statement that runs either as an update or delete returning an int, or as a query
 * returning one long.
 */
package app.database;

public interface PreparedStatement extends BindStatement {

    int executeUpdateDelete();

    long simpleQueryForLong();

}
