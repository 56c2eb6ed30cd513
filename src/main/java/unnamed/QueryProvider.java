/*
 * Builds a compiled statement for its SQL on its database, picking read-only setup by kind.
 */
package unnamed;

public final class QueryProvider implements QueryFactoryContract {
    public final int kind;
    public final Database database;
    public final String sql;

    public QueryProvider(Database database, String str, int i) {
        this.kind = i;
        this.database = database;
        this.sql = str;
    }

    @Override // unnamed.QueryFactoryContract
    public final Object create() {
        switch (this.kind) {
            case 0:
                Database db = this.database;
                String query = this.sql;
                SupportSqliteStatement compileStatement = db.compileStatement(query);
                SqlUtils.executeSql(compileStatement, "PRAGMA query_only = 1");
                return compileStatement;
            default:
                return this.database.compileStatement(this.sql);
        }
    }
}
