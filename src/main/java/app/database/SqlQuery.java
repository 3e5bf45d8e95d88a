/*
 * Pairs a SQL string with a bindTo step that applies its arguments to a BindStatement.
 */
package app.database;

public interface SqlQuery {
    void bindTo(BindStatement bindStatement);

    String getSql();

}
