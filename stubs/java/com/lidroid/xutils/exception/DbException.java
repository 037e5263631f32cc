/* Stand-in for xUtils 2's DbException: a failed DbUtils operation (an SQLite error such as a duplicate primary key). */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
