/*
 * Records which books have which purchase type in the purchase table and joins it with the
 * download table to list downloaded books. A shared instance is created on first use. All reads go
 * through raw SQL whose WHERE parts come from WhereClauses, and each read prints and swallows a
 * RuntimeException, returning whatever it had gathered so far. addPurchase checks for an existing
 * type and book pair before inserting, and setPurchase either rewrites an existing row's type or
 * falls back to addPurchase.
 */
package com.taldaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;

public class PurchaseDao extends DatabaseHelper {
    /**
     * Purchase type codes stored in purchase_type; of these only PURCHASE_TYPE_S makes isPurchased
     * return true.
     */
    public static final String PURCHASE_TYPE_B = "b";
    public static final String PURCHASE_TYPE_S = "s";
    public static final String PURCHASE_TYPE_R = "r";
    public static final String PURCHASE_TYPE_C = "c";
    private static volatile PurchaseDao instance;

    public static PurchaseDao getInstance(Context c) {
        if (instance == null) {
            synchronized (PurchaseDao.class) {
                if (instance == null) {
                    instance = new PurchaseDao(c);
                }
            }
        }

        return instance;
    }

    private PurchaseDao(Context c) {
        super(c);

        this.context = c;
        this.tableName = "purchase";
    }

    /**
     * Scans every row for the book rather than stopping at the first: with rows 's' then 'r' the
     * result is false, with 'r' then 's' it is true, and with no rows or only empty types it stays
     * false. Row order is whatever SQLite returns, since the query has no ORDER BY.
     */
    public boolean isPurchased(String bid) {
        Cursor c = null;
        boolean b = false;
        try {
            String where = "purchase" + " WHERE " + WhereClauses.byBookId(bid);
            String selectQuery = "SELECT * FROM " + where;
            c = getDatabase().rawQuery(selectQuery, null);
            while (c != null && c.moveToNext()) {
                String pt = c.getString(c.getColumnIndex("purchase_type"));
                if (!TextUtils.isEmpty(pt)) {
                    // The last non-empty type decides the result
                    b = pt.equals(PURCHASE_TYPE_S);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }

        return b;
    }

    /**
     * Returns the type from the last row read for the book, empty or null values included, or null
     * when the book has no row or the query fails.
     */
    public String getPurchaseType(String bid) {
        Cursor c = null;
        String pt = null;
        try {
            String where = "purchase" + " WHERE " + WhereClauses.byBookId(bid);
            String selectQuery = "SELECT * FROM " + where;
            c = getDatabase().rawQuery(selectQuery, null);
            while (c != null && c.moveToNext()) {
                pt = c.getString(c.getColumnIndex("purchase_type"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }

        return pt;
    }

    /**
     * Gets all download records sorted by Column Name.
     *
     * @param purchaseType purchase type to match
     * @param colName      Column Name to sort by
     * @return Downloaded book list
     */
    public ArrayList<DownloadRecord> getDownloadsSorted(String purchaseType, String colName) {
        Cursor c = null;
        ArrayList<DownloadRecord> list = new ArrayList<>();
        try {
            // colName is placed straight into the ORDER BY clause, so it must name a column of the
            // joined download and purchase rows; only books present in both tables are returned.
            String selectQuery = "SELECT * FROM " + "download" +
                    " INNER JOIN " + "purchase" + " ON " +
                    "download" + "." + "bid" + "=" + "purchase" + "." + "bid" +
                    " WHERE " + "purchase" + "." + WhereClauses.byPurchaseType(purchaseType) +
                    " order by " + colName;
            c = getDatabase().rawQuery(selectQuery, null);
            while (c != null && c.moveToNext()) {
                DownloadRecord r = new DownloadRecord(c);
                list.add(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }

        return list;
    }

    /**
     * Gets downloaded books of the given purchase type and item type.
     *
     * @param purchaseType purchase type to match
     * @param type         item type to match
     * @return downloaded list
     */
    public ArrayList<DownloadRecord> getDownloadsFiltered(String purchaseType, int type) {
        Cursor c = null;
        ArrayList<DownloadRecord> list = new ArrayList<>();
        try {
            // Same join as getDownloadsSorted, further narrowed by the download row's type and
            // left unsorted.
            String selectQuery = "SELECT * FROM " + "download" +
                    " INNER JOIN " + "purchase" + " ON " +
                    "download" + "." + "bid" + "=" + "purchase" + "." + "bid" +
                    " WHERE " + "purchase" + "." + WhereClauses.byPurchaseType(purchaseType) +
                    " AND " + "download" + "." + WhereClauses.byType(type);
            c = getDatabase().rawQuery(selectQuery, null);
            while (c != null && c.moveToNext()) {
                DownloadRecord r = new DownloadRecord(c);
                list.add(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
        }

        return list;
    }

    /**
     * Inserts new purchase info
     *
     * @param purchaseType purchase type
     * @param bid          Book Id
     */
    public void addPurchase(String purchaseType, String bid) {
        // The existence check stops a second identical type and book row from being inserted; a
        // book may still hold rows of several different types.
        if (!hasPurchase(purchaseType, bid)) {
            ContentValues c = new ContentValues();
            c.put("purchase_type", purchaseType);
            c.put("bid", bid);

            insertRow(c);
        }
    }

    /**
     * Checks if data already contains
     *
     * @param purchaseType purchase type
     * @param bid          Book Id
     * @return true if a matching row exists
     */
    public boolean hasPurchase(String purchaseType, String bid) {
        String selection = WhereClauses.byPurchaseTypeAndBook(purchaseType, bid);
        return hasRows(selection);
    }

    /**
     * Updates purchase type to new purchase type
     *
     * @param purchaseTypeFrom current purchase type
     * @param bid              Book Id
     * @param purchaseTypeTo   new purchase type
     */
    public void setPurchase(String purchaseTypeFrom, String bid, String purchaseTypeTo) {
        // When a row with the old type exists it is rewritten in place; otherwise the new type is
        // added, which itself does nothing if that row already exists. Example: setPurchase("r",
        // id, "s") with no 'r' row inserts an 's' row.
        if (hasPurchase(purchaseTypeFrom, bid)) {
            ContentValues c = new ContentValues();
            c.put("purchase_type", purchaseTypeTo);
            c.put("bid", bid);

            String where = WhereClauses.byPurchaseTypeAndBook(purchaseTypeFrom, bid);
            updateRows(where, c);
        } else {
            addPurchase(purchaseTypeTo, bid);
        }
    }

    /**
     * Unlike setPurchase, rewrites the type of every row for the book whatever its current type,
     * and inserts nothing when the book has no row.
     */
    public void updatePurchaseType(String bid, String purchaseType) {
        ContentValues c = new ContentValues();
        c.put("purchase_type", purchaseType);

        String where = WhereClauses.byBookId(bid);
        updateRows(where, c);
    }
}
