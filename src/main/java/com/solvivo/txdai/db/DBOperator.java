/*
 * Process-wide data access object that maps Java objects to the tables DBHelper builds, using the
 * class simple name as the table name and public String fields as columns. Writes first read the
 * table's column names from a SELECT * cursor, then copy each matching non-empty field into
 * ContentValues. Reads create each object with its no-arg constructor and set fields from the
 * cursor strings, mapping the _ID column to an _id field. All methods share one writable
 * SQLiteDatabase, which ensureOpen reopens after close. The inner RegionQuery reads province, city
 * and county pairs from Table_Location, and the async entry points pass work to thread or task
 * objects that report through ResultCallback.
 */
package com.solvivo.txdai.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.solvivo.txdai.entity.Table_Location;
import com.solvivo.txdai.listener.ResultCallback;
import com.solvivo.txdai.util.LogUtil;
import com.solvivo.txdai.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DBOperator {
	private final String TAG = "DBOPER";
	/**
	 * Created on the first getInstance call and reused afterwards, so only the context passed on
	 * that first call reaches DBHelper.
	 */
	private static DBOperator dbOperator;
	DBHelper helper = null;
	/**
	 * Replaced by ensureOpen or importSql/countRows whenever it has been closed; the inner
	 * RegionQuery reads this same field.
	 */
	SQLiteDatabase db = null;
	private RegionQuery regionQuery;

	private DBOperator(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
		regionQuery = new RegionQuery();
	}

	public static DBOperator getInstance(Context context) {
		if (dbOperator == null) {
			dbOperator = new DBOperator(context);
		}
		return dbOperator;
	}

	/**
	 * Called at the start of most operations so they still work after close(). tableExists,
	 * queryCursor and showTable use db directly, so the database must already be open when they
	 * run.
	 */
	public void ensureOpen() {
		if (!db.isOpen()) {
			db = helper.getWritableDatabase();
		}
	}

	public void close() {
		try {
			if (db != null) {
				if (db.isOpen()) {
					db.close();
				}
			}

		} catch (Exception e) {
			LogUtil.logWarn("txdai db", e.toString());
		}

	}

	/**
	 * 行插入，异步（另起执行）执行，使用线程
	 * @param object
	 * @param tabname
	 */
	public void insertAsync(Object object, String tabname) {

		// Starts a new thread for every call and returns at once, so the row may not have been
		// written yet when this method returns.
		new Thread(new RowInserter(this, object, tabname)).start();

	}

	/**
	 * 行插入，同步执行
	 * @param object
	 * @param tablename
	 */
	private void insertRow(Object object, String tablename) {
		LogUtil.logVerbose(TAG, "add1 " + object.getClass().getSimpleName() + tablename);
		ensureOpen();
		// 使用ContentValues对象
		ContentValues cv = new ContentValues();

		// 使用数据库结构来进行过滤原始数据
		Cursor struct = db.rawQuery("SELECT * FROM " + tablename + " ", null);
		int colnum = struct.getColumnCount();

		for (int i = 0; i < colnum; i++) {
			// 根据colname**键取出字段值
			String colname = struct.getColumnName(i);

			// 存储单个数据
			String store = null;
			try {
				// A column with no matching public field throws NoSuchFieldException, which is
				// caught, so that column is skipped. The lookup is case-sensitive, so the _ID
				// column matches only a field spelled _ID.
				Field field = object.getClass().getField(colname);
				if (!"_id".equals(colname) && !"id".equals(colname)) {
					// The cast requires String fields; a field of any other type throws
					// ClassCastException here and its column is skipped.
					store = (String) field.get(object);
					// Null or empty values are left out, so those columns get their default value,
					// which is NULL for these TEXT columns.
					if (!StringUtils.isEmpty(store)) {
						cv.put(colname, store);

					}

				}
			} catch (Exception e) {
				LogUtil.logInfo("txdai db", e.toString());
			}

		}

		if (struct != null) {
			struct.close();
		}
		if (tablename.length() > 0) {

			// The row id returned by insert is not read.
			db.insert(tablename, "", cv);

		}

	}

	/**
	 * 对象列表的插入，同步执行，使用循环，然后单个插入操作
	 * @param datas
	 * @param tabname
	 */
	public <T> void insertList(List<T> datas, String tabname) {
		LogUtil.logVerbose(TAG, "addList " + datas + tabname);
		ensureOpen();

		// 使用数据库结构来进行过滤原始数据
		List<String> colname_list = new ArrayList<String>();
		// Column names are read once and reused for every object in the list. Unlike insertRow,
		// the id check below ignores case.
		Cursor struct = db.rawQuery("SELECT * FROM " + tabname + " ", null);
		int colnum = struct.getColumnCount();
		for (int i = 0; i < colnum; i++) {
			// 根据字段值所在的列
			colname_list.add(struct.getColumnName(i));
		}
		if (struct != null) {
			struct.close();
		}
		// Each object is inserted with its own statement, not inside a transaction, so a failure
		// partway leaves the earlier rows in place.
		for (T t : datas) {
			LogUtil.logVerbose(TAG, "addRunnable " + tabname + datas.size());
			ContentValues cv = new ContentValues();
			for (String colname : colname_list) {
				// 存储单个数据
				String store = null;
				try {
					Field field = t.getClass().getField(colname);
					if ("_id".equalsIgnoreCase(colname) || "id".equalsIgnoreCase(colname)) {
						continue;
					} else {
						store = (String) field.get(t);
						if (!StringUtils.isEmpty(store)) {
							cv.put(colname, store);

						}
					}
				} catch (Exception e) {
					LogUtil.logInfo("txdai db", e.toString());
				}

			}

			// 插入数据
			db.insert(tabname, "", cv);

		}

	}

	/**
	 * 对象插入行，其实就是对象的成员名name和表的字段名要相同！
	 * @param object
	 */
	public void insert(final Object object) {
		// The table name comes from the runtime class, so a subclass instance goes to a table
		// named after the subclass.
		insertAsync(object, object.getClass().getSimpleName());
	}

	/**
	 * 对象成员名name和表的字段名要相同！同步插入到以类名命名的表中
	 * @param object
	 */
	public void insertByClassName(final Object object) {

		insertRow(object, object.getClass().getSimpleName());

	}

	/**
	 * 对象删除行，指定的对象的表进行全删除
	 * @param cls
	 */
	public void deleteAll(Class<?> cls) {
		deleteRows(cls.getSimpleName(), "");
	}

	public void deleteWhere(Class<?> cls, String whereCondition) {
		deleteRows(cls.getSimpleName(), whereCondition);
	}

	/**
	 * 指定表的删除行
	 * @param tablename
	 * @param deleteCondition
	 */
	public void deleteRows(String tablename, String deleteCondition) {
		LogUtil.logVerbose(TAG, "delete " + tablename + deleteCondition);
		ensureOpen();
		// The condition is raw SQL placed after "where". Example: deleteWhere(Table_MyCity.class,
		// "a='1'") runs "delete from Table_MyCity where a='1'", and an empty condition deletes
		// every row.
		deleteCondition = StringUtils.isEmpty(deleteCondition) ? "" : "where " + deleteCondition;
		String sql = "delete from " + tablename + " " + deleteCondition;
		LogUtil.logVerbose("sql", sql);
		db.execSQL(sql);
	}

	private <T> List<T> readList(Class<T> cls, String sql) {
		LogUtil.logVerbose(TAG, "getList " + cls.getSimpleName() + sql);
		ensureOpen();
		List<T> items = new ArrayList<T>();
		Cursor cursor = null;
		boolean isNull = true;
		cursor = db.rawQuery(sql, null);
		// Despite its name, isNull is true when the query returned rows. It decides between
		// returning the list and returning null.
		isNull = cursor.getCount() > 0 ? true : false;
		T t;
		int colnum = cursor.getColumnCount();
		try {
			while (cursor.moveToNext()) {
				String id;
				// The class needs an accessible no-arg constructor. If newInstance throws, the
				// outer catch ends the loop and the list keeps only the rows read so far.
				t = cls.newInstance();
				for (int i = 0; i < colnum; i++) {

					id = cursor.getColumnName(i);
					// 由于自己设置了主键是_id，封装对象时应将此通用的_id取代_ID，保证id要么null，要么唯一的实体的id号
					if ("_ID".equalsIgnoreCase(id)) {
						// Turns the key column _ID into _id so that it fills a public field named
						// _id.
						id = id.toLowerCase(Locale.getDefault());
					}
					try {
						Field field1 = t.getClass().getField(id);
						if (field1 != null) {
							// getString is used for every column, so only String fields can be
							// set; for any other field type set throws, which is logged, and the
							// field keeps its default.
							field1.set(t, cursor.getString(i));
						}

					} catch (Exception e) {
						LogUtil.logWarn("txdai db", e.toString());

					}
				}
				if (t != null) {
					items.add(t);
				}
			}
		} catch (Exception e) {
			LogUtil.logWarn("txdai db", e.toString());

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (isNull) {
			return items;

		} else {
			// A query that matched no rows gives null, not an empty list, so callers must check
			// for null.
			return null;
		}

	}

	public <T> List<T> queryAll(Class<T> cls, String whereCondition) {
		LogUtil.logVerbose(TAG, "queryAll" + cls.getSimpleName() + whereCondition);
		whereCondition = StringUtils.isEmpty(whereCondition) ? "" : "where " + whereCondition;
		String sql = "SELECT * FROM " + cls.getSimpleName() + " " + whereCondition;
		LogUtil.logVerbose("sql==========", sql);
		return readList(cls, sql);
	}

	public <T> List<T> queryPage(Class<T> cls, int pagesize, int offset, String whereCondition, boolean reverseOrder) {
		// Example: pagesize 10, offset 20, an empty condition and reverseOrder true give "SELECT *
		// FROM X  order by _id desc limit 10 offset 20", which is the third page counted from the
		// newest _id.
		String limit = "limit " + pagesize + " offset " + offset;
		whereCondition = StringUtils.isEmpty(whereCondition) ? "" : "where " + whereCondition;
		String order = reverseOrder ? " order by _id desc" : "";
		String sql = "SELECT * FROM " + cls.getSimpleName() + " " + whereCondition + order + " " + limit;
		LogUtil.logVerbose("sql==========", sql);
		return readList(cls, sql);
	}

	public <T> List<T> queryAll(Class<T> cls) {

		return queryAll(cls, "");

	}

	// 以下为对象的getBean获得操作，以getBean表示，以区别getList列表表示

	public <T> T queryBeanBySql(Class<T> cls, String sql) {
		LogUtil.logVerbose(TAG, "getBean" + cls.getSimpleName() + sql);
		ensureOpen();
		T t = null;
		Cursor cursor = null;

		boolean isNull = true;
		try {
			cursor = db.rawQuery(sql, null);
			// True when at least one row matched. With zero rows the object built below is thrown
			// away and null is returned.
			isNull = cursor.getCount() > 0 ? true : false;
			t = cls.newInstance();
			int colnum = cursor.getColumnCount();
			String id;
			// Only the first row is copied, even when the SQL matches several rows.
			if (cursor.moveToFirst()) {
				for (int i = 0; i < colnum; i++) {
					id = cursor.getColumnName(i);
					// 由于自己设置了主键是_id，封装对象时应将此通用的_id取代_ID，保证id要么null，要么唯一的实体的id号
					if ("_ID".equalsIgnoreCase(id)) {
						id = id.toLowerCase(Locale.getDefault());
					}
					try {
						Field field1 = t.getClass().getField(id);
						if (field1 != null) {
							field1.set(t, cursor.getString(i));
						}
					} catch (Exception e) {
						LogUtil.logWarn("txdai db", e.toString());
					}
				}
			}
		} catch (Exception e) {
			LogUtil.logWarn("txdai db", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (isNull) {
			return t;
		} else {
			return null;
		}

	}

	/**
	 * 按条件查询单个对象，表名为类名
	 * @param cls
	 *            类型
	 * @param whereCondition
	 *            where后面的查询条件
	 */
	public <T> T queryBean(Class<T> cls, String whereCondition) {
		return queryBeanWhere(cls, cls.getSimpleName(), whereCondition);
	}

	private <T> T queryBeanWhere(Class<T> cls, String tablename, String whereCondition) {
		LogUtil.logVerbose(TAG, "queryObj" + cls.getSimpleName() + tablename + whereCondition);
		whereCondition = StringUtils.isEmpty(whereCondition) ? "" : "where " + whereCondition;
		String sql = "SELECT * FROM " + tablename + " " + whereCondition;
		LogUtil.logVerbose("sql", sql);
		return queryBeanBySql(cls, sql);
	}

	private <T> T queryFirstBean(Class<T> cls, String whereCondition) {
		// The whereCondition argument is not passed on; the empty string is, so the result is
		// always the row with the highest _id in the whole table.
		return queryFirstWhere(cls, cls.getSimpleName(), "");
	}

	private <T> T queryFirstWhere(Class<T> cls, String tablename, String whereCondition) {
		LogUtil.logVerbose(TAG, "queryFirst" + tablename + whereCondition);
		// The condition goes inside the subquery. With condition a=1 the SQL is "SELECT  * FROM X
		// where _id=(select max(_id) from X where a=1 ) ", which selects the matching row with the
		// highest _id.
		String subquery = "where _id=(select max(_id) from " + tablename + " ";
		whereCondition = StringUtils.isEmpty(whereCondition) ? subquery + " )"
				: subquery + "where " + whereCondition + " )";
		String sql = "SELECT  * FROM " + tablename + " " + whereCondition + " ";
		LogUtil.logVerbose("sql", sql);
		return queryBeanBySql(cls, sql);
	}

	public <T> T queryFirst(Class<T> cls) {
		return queryFirstBean(cls, "");
	}

	public <T> List<String> queryColumn(Class<T> cls, String whereCondition, String fieldname) {
		return queryColumnList(cls.getSimpleName(), whereCondition, fieldname);
	}

	private <T> List<String> queryColumnList(String tablename, String whereCondition, String fieldname) {
		LogUtil.logVerbose(TAG, "queryStrings" + tablename + whereCondition + fieldname);
		ensureOpen();
		List<String> strings = new ArrayList<String>();
		Cursor cursor = null;
		boolean isNull = true;
		whereCondition = StringUtils.isEmpty(whereCondition) ? "" : "where " + whereCondition;
		String sql = "SELECT " + fieldname + " FROM " + tablename + " " + whereCondition;
		LogUtil.logVerbose("sql", sql);
		cursor = db.rawQuery(sql, null);
		isNull = cursor.getCount() > 0 ? true : false;
		try {
			while (cursor.moveToNext()) {

				// fieldname must equal the result column's name for getColumnIndex to find it. A
				// SQL NULL value is added to the list as a null element.
				int colnum = cursor.getColumnIndex(fieldname);

				strings.add(cursor.getString(colnum));
			}
		} catch (Exception e) {
			LogUtil.logWarn("txdai db", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (isNull) {
			return strings;
		} else {
			return null;
		}
	}

	public <T> List<String> queryColumnWhere(Class<T> cls, String fieldname) {
		return queryColumn(cls, "", fieldname);
	}

	public <T> String queryJoined(Class<T> cls, String whereCondition, String fieldname) {
		return joinColumn(cls.getSimpleName(), whereCondition, fieldname);
	}

	public <T> String queryJoined(String tablename, String fieldname) {
		return joinColumn(tablename, "", fieldname);
	}

	public <T> String queryJoinedWhere(Class<T> cls, String fieldname) {
		return queryJoined(cls, "", fieldname);
	}

	public <T> String joinColumn(String tablename, String whereCondition, String fieldname) {
		LogUtil.logVerbose(TAG, "queryString " + tablename + whereCondition + fieldname);
		ensureOpen();
		Cursor cursor = null;
		boolean isNull = true;
		StringBuffer buffer = new StringBuffer();
		whereCondition = StringUtils.isEmpty(whereCondition) ? "" : "where " + whereCondition;
		String sql = "SELECT " + fieldname + " FROM " + tablename + " " + whereCondition;
		LogUtil.logVerbose("sql", sql);
		cursor = db.rawQuery(sql, null);
		isNull = cursor.getCount() > 0 ? true : false;
		try {
			while (cursor.moveToNext()) {
				int colnum = cursor.getColumnIndex(fieldname);
				buffer.append(cursor.getString(colnum));
				buffer.append(",");
			}
		} catch (Exception e) {
			LogUtil.logWarn("txdai db", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (isNull) {
			// Removes the trailing comma: rows "a" and "b" build "a,b," and return "a,b". A SQL
			// NULL value appears as the text null, because StringBuffer.append writes it that way.
			return buffer.toString().substring(0, buffer.toString().length() - 1);
		} else {
			return null;
		}
	}

	public <T> boolean exists(Class<T> cls, String whereCondition) {
		return hasRows(cls.getSimpleName(), whereCondition);
	}

	private <T> boolean hasRows(String tablename, String whereCondition) {
		LogUtil.logVerbose(TAG, "isExist " + tablename + whereCondition);
		ensureOpen();
		Cursor cursor = null;

		whereCondition = StringUtils.isEmpty(whereCondition) ? "" : "where " + whereCondition;
		// count(*) always gives one row, so the result is true exactly when that count is above
		// zero.
		String sql = "SELECT count(*) FROM " + tablename + " " + whereCondition;
		LogUtil.logVerbose("sql", sql);
		cursor = db.rawQuery(sql, null);
		int sum = 0;
		try {
			if (cursor.moveToFirst()) {
				sum = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtil.logWarn("txdai db", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return (sum > 0);
	}

	public <T> boolean exists(Class<T> cls) {
		return exists(cls, "");
	}

	public boolean tableExists(String tablename) {
		LogUtil.logVerbose(TAG, "isDBExist " + tablename);
		boolean result = false;
		// Table names are compared in Java with equals, so the match is case-sensitive.
		Cursor cursor = db.rawQuery("select name from sqlite_master WHERE type = 'table';", null);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();
			if (tablename.equals(cursor.getString(0))) {
				result = true;
				break;
			}
		}
		cursor.close();
		return result;
	}

	public <T> Cursor queryCursor(Class<T> cls, String cols[], String whereCondition) {
		LogUtil.logVerbose(TAG, "getCursor " + cls.getSimpleName() + cols + whereCondition);
		// Unlike the other methods, whereCondition goes in as the selection without the word
		// "where", and the caller owns the returned cursor and must close it.
		return db.query(cls.getSimpleName(), cols, whereCondition, null, null, null, null);
	}

	/**
	 * Cursor.getType exists only from API 11, which is why this method is marked for that level.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public <T> void showTable(Class<T> cls, String[] colums, String whereCondition) {
		LogUtil.logVerbose(TAG, "showTable " + cls.getSimpleName() + colums + whereCondition);
		Cursor cursor = db.query(cls.getSimpleName(), colums, whereCondition, null, null, null, null);
		String[] cols;
		if (cursor != null) {

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				cols = cursor.getColumnNames();
				String msg = "";
				for (int i = 0; i < cols.length; i++) {

					// BLOB columns match none of these branches and are left out of the logged
					// row.
					if (cursor.getType(cursor.getColumnIndex(cols[i])) == cursor.FIELD_TYPE_INTEGER) {
						msg += cols[i] + "===" + cursor.getLong(cursor.getColumnIndex(cols[i])) + "+++";
					} else if (cursor.getType(cursor.getColumnIndex(cols[i])) == cursor.FIELD_TYPE_FLOAT) {
						msg += cols[i] + "===" + cursor.getFloat(cursor.getColumnIndex(cols[i])) + "+++";
					} else if (cursor.getType(cursor.getColumnIndex(cols[i])) == cursor.FIELD_TYPE_STRING) {
						msg += cols[i] + "===" + cursor.getString(cursor.getColumnIndex(cols[i])) + "+++";
					} else if (cursor.getType(cursor.getColumnIndex(cols[i])) == cursor.FIELD_TYPE_NULL) {
						msg += cols[i] + "===" + "NULL +++";
					}

				}
				LogUtil.logVerbose("查询结果行" + cursor.getPosition() + "为：：：：：", msg);
			}
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void execSql(String sql) {
		LogUtil.logVerbose(TAG, "updateData " + sql);
		ensureOpen();
		db.execSQL(sql);
	}

	/**
	 * 用对象信息更新表中所有行，要注意，表的结构和对象的结构必须一致
	 * string的字串对应变量名
	 * @param object
	 * @param tabname
	 */

	public void updateRow(Object object, String tabname) {
		LogUtil.logVerbose(TAG, "updateData222 " + object + tabname);
		ensureOpen();
		// 使用ContentValues对象
		ContentValues cv = new ContentValues();

		Cursor struct = db.rawQuery("SELECT * FROM " + tabname + " ", null);
		int colnum = struct.getColumnCount();

		for (int i = 0; i < colnum; i++) {
			// 根据colname**键取出字段值
			String colname = struct.getColumnName(i);
			// 存储单个数据
			String store = null;

			try {
				Field field = object.getClass().getField(colname);
				if (!"_id".equals(colname) && !"id".equals(colname)) {
					store = (String) field.get(object);
					if (!StringUtils.isEmpty(store)) {
						cv.put(colname, store);

					}
				}

			} catch (Exception e) {
				LogUtil.logWarn("txdai db", e.toString());
			}
		}

		if (struct != null) {
			struct.close();
		}
		if (tabname.length() > 0) {
			// An empty whereClause updates every row in the table. Null or empty fields are not
			// put, so those columns keep their old values.
			db.update(tabname, cv, "", null);
		}

	}

	public void updateField(String tabname, String rules, String column, String replace) {
		LogUtil.logVerbose(TAG, "updateData333 " + tabname + rules + column + replace);
		// 新值以参数绑定，避免拼接进SQL
		String sql = "update " + tabname + " set " + column + "=?" + rules;
		ensureOpen();
		db.execSQL(sql, new Object[] { replace });
	}

	public RegionQuery getRegionDao() {
		return regionQuery;
	}

	/**
	 * Each query returns [id, name] pairs; grouping by the id column gives one pair per id even
	 * though Table_Location repeats a province or city on many rows.
	 */
	public class RegionQuery {

		public List<String[]> getProvinces() {
			return queryRegion(new String[] { "provinceid", "province" }, null, null, "provinceid", "provinceid");
		}

		public List<String[]> getCities(String provinceId) {
			return queryRegion(new String[] { "cityid", "cityname" }, "provinceid = ?", new String[] { provinceId },
					"cityid", "cityid");
		}

		public List<String[]> getCounties(String cityId) {
			return queryRegion(new String[] { "countryid", "countryname" }, "cityid = ?", new String[] { cityId },
					"countryid", "countryid");
		}

		/**
		 * Synchronized on the RegionQuery instance, so region lookups run one at a time, but not
		 * against the other DBOperator methods. The result is never null; when there is no match
		 * it is an empty list.
		 */
		private synchronized List<String[]> queryRegion(String[] colNames, String whereCondition,
				String[] whereParams, String groupBy, String orderBy) {
			ensureOpen();
			List<String[]> lst = new ArrayList<String[]>();
			Cursor c = db.query(Table_Location.class.getSimpleName(), colNames, whereCondition, whereParams, groupBy,
					null, orderBy);
			if (c != null && c.getColumnCount() != 0) {
				while (c.moveToNext()) {
					lst.add(new String[] { c.getString(c.getColumnIndex(colNames[0])),
							c.getString(c.getColumnIndex(colNames[1])) });
				}
			}
			if (c != null) {
				c.close();
			}
			return lst;
		}
	}

	public <T> void query(Class<T> cls, String whereCondition, ResultCallback callback) {
		// The result reaches the callback through the task, not through a return value.
		new CountTask(this, cls, whereCondition, callback).execute();
	}

	public <T> void queryExistsAsync(Class<T> cls, String whereCondition, Object arg, ResultCallback callback) {
		new ExistsTask(this, cls, whereCondition, callback, arg).execute();
	}

	public void query(Object object, ResultCallback callback, int mode, String whereClause, String[] params,
			String targetTable) {

		// Only the arguments are passed on to SaveTask; the effect of mode, whereClause and params
		// is decided there.
		new SaveTask(this, object, mode, whereClause, params, targetTable, callback).execute();

	}

	public void loadTable(Context context, Class<?> cls, ResultCallback callback) {
		new InsertIfAbsentTask(this, cls, context, callback).execute();

	}

	public synchronized boolean importSql(Context context, Class<?> type) {
		if (!db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		db.beginTransaction();
		try {
			InputStream inputStream = context.getResources().getAssets()
					.open(type.getSimpleName() + ".sql");
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
			String sql;
			while ((sql = in.readLine()) != null) {
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			LogUtil.logError("txdai dbh", e.toString());
			// A failing line ends the loop before setTransactionSuccessful, so endTransaction
			// rolls back every line already run, and the method returns false.
			return false;
		} finally {
			db.endTransaction();
		}

	}

	public synchronized <T> int countRows(Class<T> cls, String where) {
		if (!db.isOpen()) {
			db = helper.getWritableDatabase();
		}
		int rowCount = 0;
		// where is appended without the word "where", so the caller must include it, for example
		// "where a='1'". The rows are counted with cursor.getCount rather than count(*).
		String sql = "SELECT * FROM " + cls.getSimpleName() + " " + where;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			rowCount = cursor.getCount();
		}
		if (cursor != null) {
			cursor.close();
		}
		return rowCount;
	}
}
