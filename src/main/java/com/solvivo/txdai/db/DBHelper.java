/*
 * Creates and upgrades the app's SQLite database, building each table by reflection from an entity
 * class: the table is named after the class's simple name and gets an autoincrement _ID key plus
 * one TEXT column per public field. SQLiteOpenHelper calls onCreate on a new database and
 * onUpgrade when the stored version is below DB_VERSION, and both paths end in createTables.
 */
package com.solvivo.txdai.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvivo.txdai.entity.Table_Location;
import com.solvivo.txdai.entity.Table_MyCity;
import com.solvivo.txdai.entity.Table_PushMessageList;
import com.solvivo.txdai.entity.Table_PushServerletParams;
import com.solvivo.txdai.util.LogUtil;

import java.lang.reflect.Field;

/***
 * 数据库帮助类，用于创建或更新数据库表
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on an existing database the next
	 * time it is opened.
	 */
	public static final int DB_VERSION = 38;
	public static final String DB_NAME = "solvivo_txdai.db";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.logVerbose("msg" + getClass().getSimpleName(), "onCreate");
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.logVerbose("msg" + getClass().getSimpleName(), oldVersion + "  " + newVersion);
		// Because newVersion is DB_VERSION, every upgrade passes this check. Only Table_Location
		// is dropped and rebuilt empty; the other three tables keep their rows and, because of "if
		// not exists", their old columns.
		if (oldVersion < DB_VERSION) {
			dropTables(db);
		}
		createTables(db);
	}

	/**
	 * 批量创建表
	 */
	private void createTables(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			db.execSQL(this.createTableSql(Table_Location.class));
			db.execSQL(this.createTableSql(Table_MyCity.class));
			db.execSQL(this.createTableSql(Table_PushServerletParams.class));
			db.execSQL(this.createTableSql(Table_PushMessageList.class));
			// If any statement throws, this line is skipped, so endTransaction commits none of the
			// four creations; the error is only logged.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.logWarn("txdai dbh", e.toString());
		} finally {
			db.endTransaction();

		}

	}

	private <T> String createTableSql(Class<T> cls) {
		return buildCreateSql(cls, cls.getSimpleName());
	}

	// 反射遍历类的公共成员，每个成员对应表中一个TEXT类型的列
	private <T> String buildCreateSql(Class<T> cls, String name) {
		StringBuffer createSql = new StringBuffer();
		createSql.append("create table if not exists " + name + " ("
				+ "_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");

		Field[] fields = cls.getFields();

		for (Field field : fields) {
			// getFields also returns inherited public fields, so the Parcelable constants are
			// excluded; _id is excluded because it would clash with the _ID key, as SQLite column
			// names ignore case.
			if (field.getName().equals("_id") || "CREATOR".equals(field.getName())
					|| "CONTENTS_FILE_DESCRIPTOR".equals(field.getName())
					|| "PARCELABLE_WRITE_RETURN_VALUE".equals(field.getName())) {
				continue;
			}

			createSql.append(field.getName() + " " + "TEXT" + ",");
		}
		// Removes the trailing comma. For a class with fields name and code the result is create
		// table if not exists X (_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,name TEXT,code
		// TEXT);
		createSql.deleteCharAt(createSql.length() - 1);
		createSql.append(");");
		return createSql.toString();
	}

	/**
	 * 删除需要重建的表
	 */
	private void dropTables(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			db.execSQL(this.dropTableSql(Table_Location.class));
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.logWarn("txdai dbh", e.toString());
		} finally {
			db.endTransaction();
		}
	}

	private String dropTableSql(Class<?> cls) {
		return "drop table if exists " + cls.getSimpleName() + ";";
	}

}
