/*
 * Creates five tables when the database file is first made and refills all of them in one
 * transaction from a JSON object. Every getter runs fixed SQL and returns an open Cursor, which
 * the caller must close.
 */
package plus.sbs.AutoBillPay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The local copy of the user's services, prefixes, rates, permissions and used numbers, filled
 * from the login answer. Each getter returns its columns in the order its callers read them.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Each entry is a table name, a space, then its column list. fill finds the name by the first
     * space, so a table name cannot contain one.
     */
    private static final String[] TABLES = {
            "services (id INTEGER, name TEXT, type INTEGER, status INTEGER, min_amount INTEGER, max_amount INTEGER,"
                    + " pin INTEGER, nid INTEGER, sender INTEGER, acc_no INTEGER, acc_name INTEGER)",
            "prefixes (service INTEGER, type INTEGER, prefix TEXT)",
            "rates (service INTEGER, type INTEGER, prefix TEXT, rate REAL, discount REAL, charge REAL, status INTEGER)",
            "permissions (name TEXT, id INTEGER, enabled INTEGER)",
            "numbers (number TEXT)"};

    DatabaseHelper(Context context) {
        // Version 1 with a null cursor factory, so onCreate runs only when the file does not exist
        // yet.
        super(context, "autobillpay.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table);
        }
    }

    /**
     * This is empty, so raising the version number would leave the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces every table with the arrays of the login answer that carry its name; each array
     * element's keys are the table's column names.
     */
    void fill(JSONObject answer) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String table : TABLES) {
                // For example, "numbers (number TEXT)" yields "numbers".
                String name = table.substring(0, table.indexOf(' '));
                // Rows are deleted even when the answer has no array of that name, so a missing
                // key leaves the table empty.
                db.delete(name, null, null);
                JSONArray rows = answer.optJSONArray(name);
                // optJSONArray returns null for a missing or non-array key, and the null check
                // then ends the loop before any insert.
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // Every value is stored as text. SQLite's column affinity turns numeric
                        // text into numbers in INTEGER and REAL columns. A key that names no
                        // column makes insert return -1 instead of throwing, so that row is left
                        // out.
                        values.put(key, row.getString(key));
                    }
                    db.insert(name, null, values);
                }
            }
            // Without this mark, endTransaction rolls back all deletes and inserts. A
            // JSONException part-way through therefore keeps the previous contents of every table.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private Cursor query(String sql, String... args) {
        // Opens or reuses the readable database on each call.
        return getReadableDatabase().rawQuery(sql, args);
    }

    Cursor getServices() {
        return query("SELECT name, id, type, status FROM services");
    }

    Cursor getPrefixes(String serviceId, String type) {
        // Arguments are bound as text. They still equal INTEGER column values because SQLite
        // applies the column's numeric affinity to the bound text before comparing.
        return query("SELECT prefix FROM prefixes WHERE service = ? AND type = ?", serviceId, type);
    }

    /** A number that matched no prefix (null) finds no rate. */
    Cursor getRates(String serviceId, String type, String prefix) {
        // A null bind argument is rejected by rawQuery. String.valueOf therefore turns a null
        // prefix into the text "null" before binding.
        return query("SELECT rate, discount, charge, status FROM rates WHERE service = ? AND type = ? AND prefix = ?",
                serviceId, type, String.valueOf(prefix));
    }

    Cursor getServiceLimits(String serviceId) {
        // An id with no row gives an empty cursor, not an error.
        return query("SELECT min_amount, max_amount, pin, nid, sender FROM services WHERE id = ?", serviceId);
    }

    Cursor getServiceStatus(String serviceId) {
        return query("SELECT id, status, pin, nid, sender FROM services WHERE id = ?", serviceId);
    }

    Cursor getServiceById(String serviceId) {
        return query("SELECT acc_no, acc_name, pin, nid, sender FROM services WHERE id = ?", serviceId);
    }

    /** Every rate with its service name: name, type, prefix, rate, discount, charge. */
    Cursor getAllRates() {
        // The inner join drops rates whose service id has no row in services. The ordering groups
        // each service's rates by type, then by prefix.
        return query("SELECT s.name, r.type, r.prefix, r.rate, r.discount, r.charge FROM rates r"
                + " JOIN services s ON s.id = r.service ORDER BY r.service, r.type, r.prefix");
    }

    Cursor getPermissions() {
        return query("SELECT name, id, enabled FROM permissions");
    }

    Cursor getNumbers() {
        // Duplicates are returned as stored, since the table has no key or uniqueness constraint.
        return query("SELECT number FROM numbers");
    }
}
