/*
 * A SQLiteOpenHelper that creates the table on the first open and seeds every flag off; getAll and
 * getSelected read the flags and updateTable writes them. onCreate runs only when the database
 * file is first made, so the count passed at that moment fixes which rows exist.
 */
package com.landalin.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One row per fruit, ids 1 to count, each with a selected flag. Each call closes the database
 * when it is done.
 */
public class MySQLite extends SQLiteOpenHelper {
	static final String TABLE = "fruits";
	int count;

	public MySQLite(Context context, int count) {
		super(context, "fruits.db", null, 1);
		this.count = count;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, selected INTEGER NOT NULL)");
		// A later, larger count has ids with no row, and getAll leaves those flags false.
		for (int id = 1; id <= count; id++) {
			ContentValues v = new ContentValues();
			v.put("id", id);
			v.put("selected", 0);
			db.insert(TABLE, null, v);
		}
	}

	/**
	 * At version 1 there is nothing to migrate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Every fruit's flag, index 0 for id 1.
	 */
	public boolean[] getAll() {
		boolean[] all = new boolean[count];
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT id, selected FROM " + TABLE + " WHERE id <= ?",
				new String[] { Integer.toString(count) });
		// The WHERE limit keeps id - 1 below count, so the array index stays in range.
		while (c.moveToNext())
			all[c.getInt(0) - 1] = c.getInt(1) != 0;
		c.close();
		close();
		return all;
	}

	public void updateTable(boolean[] selected) {
		SQLiteDatabase db = getWritableDatabase();
		for (int i = 0; i < selected.length; i++) {
			ContentValues v = new ContentValues();
			v.put("id", i + 1);
			v.put("selected", selected[i] ? 1 : 0);
			// replace inserts or overwrites by primary key, so index 0 writes id 1, and an array
			// longer than count adds new rows.
			db.replace(TABLE, null, v);
		}
		close();
	}

	/**
	 * The ids of the selected fruits in ascending order, or null when none is selected.
	 */
	public int[] getSelected() {
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT id FROM " + TABLE + " WHERE selected = ? ORDER BY id", new String[] { "1" });
		int[] ids = null;
		// Returns null, not an empty array, when nothing matches.
		if (c.getCount() > 0) {
			ids = new int[c.getCount()];
			for (int i = 0; c.moveToNext(); i++)
				ids[i] = c.getInt(0);
		}
		c.close();
		close();
		return ids;
	}
}
