/* Stand-in for xUtils 2's Selector: a query on the table of a bean class, Selector.from(Class).where(column, operator, value). */
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> entityType;
    private String whereClause;
    private String[] whereArgs;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** 例如 where("id", "=", id)；值以文本绑定，null 时为 IS NULL / IS NOT NULL */
    public Selector where(String columnName, String op, Object value) {
        String column = "\"" + columnName.replace("\"", "\"\"") + "\"";
        if (value == null) {
            whereClause = column + ("=".equals(op) ? " IS NULL" : " IS NOT NULL");
            whereArgs = new String[0];
        } else {
            whereClause = column + " " + op + " ?";
            whereArgs = new String[] { value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value) };
        }
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** the WHERE condition with ? placeholders, or null */
    public String getWhereClause() {
        return whereClause;
    }

    public String[] getWhereArgs() {
        return whereArgs;
    }
}
