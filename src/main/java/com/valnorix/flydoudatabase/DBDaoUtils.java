/*
 * Handles every read and write of the app's five SQLite tables (content, info, saved idioms, type
 * and visit records) through one shared cacheOpenHelper. Construct an instance first, because the
 * constructor sets the static helper that all methods use, then call tableIsOrNo to create any
 * table missing from an older database file. Each method opens a database handle and runs one
 * query, insert, update or delete, binding its arguments to ? placeholders. It then copies cursor
 * columns by position into ContentBeans or InfoBeans. Each bind array must hold exactly one value
 * per placeholder, in placeholder order.
 */
package com.valnorix.flydoudatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DBDaoUtils {

	/**
	 * Static, so all instances share one helper, and the most recently constructed DBDaoUtils
	 * replaces it for every other instance; it stays null until the first constructor call, and
	 * any method called before then throws a NullPointerException.
	 */
	public static cacheOpenHelper mcacheOpenHelper = null;
	public DBDaoUtils(Context context) {
		mcacheOpenHelper = new cacheOpenHelper(context);
	}
	
	/**
	 * 表是否存在，不存在则创建
	 */
	public void tableIsOrNo() {
		// Each check counts the sqlite_master rows for one table name; count(*) always returns
		// exactly one row, so each loop runs once and creates the table only when the count is 0.
		// The five definitions repeat those in cacheOpenHelper.onCreate and must stay identical to
		// them.
		String strsql = "select count(*) from sqlite_master where type ='table' and name ='chengyucontent';";
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(strsql, null);
		while (cursor.moveToNext()) {
			int iresult = cursor.getInt(0);
			if (iresult <= 0) {
				strsql = "create table chengyucontent (_id INTEGER PRIMARY KEY AUTOINCREMENT,contentcn TEXT,contenten TEXT,contenttitle TEXT,contenthref TEXT,contentcontent TEXT,contenttips TEXT,contenttype TEXT,contentnexthref TEXT,contentdate TEXT)";
				db.execSQL(strsql);
			}
		}
		
		strsql = "select count(*) from sqlite_master where type ='table' and name ='chengyuinfo';";
		cursor.close();
		cursor = db.rawQuery(strsql, null);
		while (cursor.moveToNext()) {
			int iresult = cursor.getInt(0);
			if (iresult <= 0) {
				strsql = "create table chengyuinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,infotitle TEXT,infocontent TEXT,infocn TEXT)";
				db.execSQL(strsql);
			}
		}
		
		strsql = "select count(*) from sqlite_master where type ='table' and name ='tab_my_chengyu';";
		cursor.close();
		cursor = db.rawQuery(strsql, null);
		while (cursor.moveToNext()) {
			int iresult = cursor.getInt(0);
			if (iresult <= 0) {
				strsql = "create table tab_my_chengyu (_id INTEGER PRIMARY KEY AUTOINCREMENT,chengyu_title TEXT,chengyu_content TEXT)";
				db.execSQL(strsql);
			}
		}
		
		strsql = "select count(*) from sqlite_master where type ='table' and name ='chengyutype';";
		cursor.close();
		cursor = db.rawQuery(strsql, null);
		while (cursor.moveToNext()) {
			int iresult = cursor.getInt(0);
			if (iresult <= 0) {
				strsql = "create table chengyutype (_id INTEGER PRIMARY KEY AUTOINCREMENT,typetitle TEXT,typehref TEXT,typecn TEXT)";
				db.execSQL(strsql);
			}
		}
		
		strsql = "select count(*) from sqlite_master where type ='table' and name ='tab_my_recorddb';";
		cursor.close();
		cursor = db.rawQuery(strsql, null);
		while (cursor.moveToNext()) {
			int iresult = cursor.getInt(0);
			if (iresult <= 0) {
				strsql = "create table tab_my_recorddb(_id INTEGER PRIMARY KEY AUTOINCREMENT,recorddb_title TEXT,recorddb_href TEXT)";
				db.execSQL(strsql);
			}
		}
		
		cursor.close();
		db.close();
	}
	
	/**
	 *数据表内容获取
	 */
	public ArrayList<ContentBeans> getContent(String[] arrTitle) {
		ArrayList<ContentBeans> arrValue = new ArrayList<ContentBeans>();																											
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		// arrTitle supplies the single contenttype value. Columns are read by position from select
		// *, so index 1 is contentcn through index 9 contentdate, following the order of the
		// create statement; reordering columns there would shift every field. No match yields an
		// empty list.
		Cursor cursor = db.rawQuery("select * from chengyucontent where contenttype = ?", arrTitle);
		while (cursor.moveToNext()) {
			ContentBeans contentBeans = new ContentBeans();
			contentBeans.strCN = cursor.getString(1);
			contentBeans.strEN = cursor.getString(2);
			contentBeans.strTitle = cursor.getString(3);
			contentBeans.strHref = cursor.getString(4);
			contentBeans.strContent = cursor.getString(5);
			contentBeans.strTips = cursor.getString(6);
			contentBeans.strType = cursor.getString(7);
			contentBeans.strNextHref = cursor.getString(8);
			contentBeans.strDate = cursor.getString(9);
			arrValue.add(contentBeans);
		}
		
		cursor.close();
		db.close();
		return arrValue;
	}

	/**
	 * 数据表根据位置返回_id
	 */
	public int getContentById(int iIndex) {
		// Rows come back in no declared order, and iIndex must lie between 0 and the row count
		// minus 1; outside that range the cursor has no current row and getInt throws. Example:
		// with rows whose _id values 4, 7 and 9 are returned in that order, iIndex 1 gives 7.
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from chengyucontent", null);
		cursor.moveToPosition(iIndex);
		int iId = cursor.getInt(0);
		cursor.close();
		db.close();
		return iId;
	}
	
	/**
	 * 数据表是否存在对应值
	 */
	public int getContentByMore(String[] arrValue) {
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		// arrValue binds contentcn, contenthref and contenttype in that order; the count is 0 when
		// no row matches, and can exceed 1 because insertContent does not prevent duplicates.
		Cursor cursor = db.rawQuery("select * from chengyucontent where contentcn = ? and contenthref = ? and contenttype = ?", arrValue);
		int iResult = cursor.getCount();
		cursor.close();
		db.close();
		return iResult;
	}
	
	/**
	 * 数据表根据strType删除内容
	 */
	public int deleteContent(String[] arrValue) {
		// Removes every row with the given contenttype and returns how many were removed.
		String whereClause = "contenttype=?";
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		int iresult =db.delete("chengyucontent", whereClause, arrValue);
		db.close();
		return iresult;
	}
	
	/**
	 * 数据表插入内容
	 */
	public long insertContent(String strcn, String strEN, String strTitle, String strHref, String strContent, String strTips, String strtype, String strnexthref, String strdate) {
		// Returns the new _id, or -1 if SQLiteDatabase.insert fails; the nine arguments map to the
		// nine non-id columns in the order written below.
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("contentcn", strcn);
		cv.put("contenten",strEN);
		cv.put("contenttitle", strTitle);
		cv.put("contenthref", strHref);
		cv.put("contentcontent", strContent);
		cv.put("contenttips", strTips);
		cv.put("contenttype", strtype);
		cv.put("contentnexthref", strnexthref);
		cv.put("contentdate",strdate);
		long iret = db.insert("chengyucontent", null, cv);
		db.close();
		return iret;
	}
////////////////////////////////info表//////////////////////////////////////////////////	
//////////////////////////////info表/////////////////////////////////////////////////
//////////////////////////////info表/////////////////////////////////////////////////
//////////////////////////////info表/////////////////////////////////////////////////
/**
 * 数据表内容获取
 */
public ArrayList<InfoBeans> getInfo(String[] arrValue) {
	ArrayList<InfoBeans> arrInfo = new ArrayList<InfoBeans>();
	SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
	// arrValue binds infocn; columns 1 to 3 map onto strTitle, strContent and strCN.
	Cursor cursor = db.rawQuery("select * from chengyuinfo where infocn = ?", arrValue);
	while (cursor.moveToNext()) {
		InfoBeans infoBeans = new InfoBeans();
		infoBeans.strTitle = cursor.getString(1);
		infoBeans.strContent = cursor.getString(2);
		infoBeans.strCN = cursor.getString(3);
		arrInfo.add(infoBeans);
	}
	
	cursor.close();
	db.close();
	return arrInfo;
}
	
	/**
	 * 数据表根据cn删除内容
	 */
	public int deleteinfo(String[] arrValue) {
		// Deletes all rows that share the infocn value and returns the number removed.
		String whereClause = "infocn = ?";
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		int iresult =db.delete("chengyuinfo", whereClause, arrValue);
		db.close();
		return iresult;
	}
	
	/**
	 * 数据表插入内容
	 */
	public long insertInfo(String strTitle, String strContent, String strcn) {
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("infotitle", strTitle);
		cv.put("infocontent",strContent);
		cv.put("infocn", strcn);
		long iret = db.insert("chengyuinfo", null, cv);
		db.close();
		return iret;
	}
	
	/**
	 * 数据表是否存在组合对应值
	 */
	public int getInfoByTogether(String[] arrValue) {
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		// arrValue holds infotitle first, then infocn; a result of 0 means that pair is absent,
		// which makes it usable as a check before insertInfo.
		Cursor cursor = db.rawQuery("select * from chengyuinfo where infotitle = ? and infocn = ?", arrValue);
		int iResult = cursor.getCount();
		cursor.close();
		db.close();
		return iResult;
	}
	
	
////////////////////////////////Save表//////////////////////////////////////////////////	
//////////////////////////////Save表/////////////////////////////////////////////////
//////////////////////////////Save表/////////////////////////////////////////////////
//////////////////////////////Save表/////////////////////////////////////////////////
/**
 * 保存表内容获取
 */
public ArrayList<InfoBeans> getSave() {
	ArrayList<InfoBeans> arrValue = new ArrayList<InfoBeans>();
	SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
	// Reads the whole saved table; strCN stays empty because the table has no such column.
	Cursor cursor = db.rawQuery("select * from tab_my_chengyu", null);
	while (cursor.moveToNext()) {
		InfoBeans infoBeans = new InfoBeans();
		infoBeans.strTitle = cursor.getString(1);
		infoBeans.strContent = cursor.getString(2);
		arrValue.add(infoBeans);
	}
	
	cursor.close();
	db.close();
	return arrValue;
}
	
    /**
	 * 保存表根据标题字段内容删除内容
	 */
	public int deleteSave(String strtitle) {
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();                                                      
		// Appending an empty string turns a null title into the literal text null, so the bound
		// value is never null; every row with that title is deleted, duplicates included.
		String[] arrTitle = new String[] {strtitle + ""};
		String whereClause = "chengyu_title=?";
		int iDelete =db.delete("tab_my_chengyu", whereClause, arrTitle);
		db.close();
		return iDelete;
	}
	
	/**
	 * 保存表插入内容
	 */
	public long insertSave(String strTitle, String strContent) {
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("chengyu_title", strTitle);
		cv.put("chengyu_content",strContent);
		// No existing title is checked for, so calling this twice stores two rows, which
		// deleteSave later removes together.
		long iret = db.insert("tab_my_chengyu", null, cv);
		db.close();
		return iret;
	}
	
	
	
	
////////////////////////////////type表//////////////////////////////////////////////////	
//////////////////////////////type表/////////////////////////////////////////////////
//////////////////////////////type表/////////////////////////////////////////////////
//////////////////////////////type表/////////////////////////////////////////////////
/**
 * type表内容获取
 */
public ArrayList<InfoBeans> getType(String[] arrTitle) {
	ArrayList<InfoBeans> arrInfo = new ArrayList<InfoBeans>();
	SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
	// Binds the single typecn value; typetitle goes to strTitle, typehref to strContent and typecn
	// to strCN.
	Cursor cursor = db.rawQuery("select * from chengyutype where typecn = ?", arrTitle);
	while (cursor.moveToNext()) {
		InfoBeans infoBeans = new InfoBeans();
		infoBeans.strTitle = cursor.getString(1);
		infoBeans.strContent = cursor.getString(2);
		infoBeans.strCN = cursor.getString(3);
		arrInfo.add(infoBeans);
	}
	
	cursor.close();
	db.close();
	return arrInfo;
}
	
	
	/**
	 * type表插入内容
	 */
	public long insertType(String strTitle, String strContent, String strcn) {
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("typetitle", strTitle);
		// strContent is stored in the typehref column, which getType reads back into strContent.
		cv.put("typehref",strContent);
		cv.put("typecn",strcn);
		long iret = db.insert("chengyutype", null, cv);
		db.close();
		return iret;
	}
	
	/**
	 * type表根据cn删除内容
	 */
	public int deleteType(String[] args) {
		SQLiteDatabase db = mcacheOpenHelper.getWritableDatabase();
		String whereClause = "typecn = ?";
		// Removes all rows for the given typecn; args must hold exactly one value.
		int iDelete = db.delete("chengyutype", whereClause, args);
		db.close();
		return iDelete;
	}

	/**
	 * type表根据cn查询内容
	 */
	public int getTypeByCN(String[] arrCN) {
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		// Returns only the number of matching rows, not their contents; 0 means no types are
		// stored under that typecn.
		Cursor cursor = db.rawQuery("select * from chengyutype where typecn = ?", arrCN);
		int iResult = cursor.getCount();
		cursor.close();
		db.close();
		return iResult;
	}
		
	
		
////////////////////////////////recorddb//////////////////////////////////////////////////	
//////////////////////////////recorddb/////////////////////////////////////////////////
//////////////////////////////recorddb/////////////////////////////////////////////////
//////////////////////////////recorddb/////////////////////////////////////////////////
	/**
	 * 记录表内容获取
	 */
	public ArrayList<InfoBeans> select() {
		ArrayList<InfoBeans> arrValue = new ArrayList<InfoBeans>();
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		// Returns every record row; the href column goes into strContent, and strCN stays empty.
		Cursor cursor = db.rawQuery("select * from tab_my_recorddb", null);
		while (cursor.moveToNext()) {
			InfoBeans infoBeans = new InfoBeans();
			infoBeans.strTitle = cursor.getString(1);
			infoBeans.strContent = cursor.getString(2);
			arrValue.add(infoBeans);
		}
		
		cursor.close();
		db.close();
		return arrValue;
	}

	/**
	 * 记录表根据对应值个数
	 */
	public int selectByTitle(String[] arrValue) {
		SQLiteDatabase db = mcacheOpenHelper.getReadableDatabase();
		// Exact title match; the count tells the caller whether a record already exists before
		// calling insert.
		Cursor cursor = db.rawQuery("select * from tab_my_recorddb where recorddb_title = ?",arrValue );
		int iret = cursor.getCount();
		cursor.close();
		db.close();
		return iret;
	}
	
	/**
	 * 根据标题查询记录
	 */
	public ArrayList<InfoBeans> getRecordByTitle(String[] arrTitle) {
		ArrayList<InfoBeans> arrRecord = new ArrayList<InfoBeans>();
		SQLiteDatabase db  = mcacheOpenHelper.getReadableDatabase();
		// Uses LIKE, so the caller supplies the wildcards: %ab% matches any title containing ab,
		// while a value without % or _ behaves as an exact match that ignores case for ASCII
		// letters.
		Cursor cursor = db.rawQuery("select * from tab_my_recorddb where recorddb_title like ?",arrTitle );
		while (cursor.moveToNext()) {
			InfoBeans infoBeans = new InfoBeans();
			infoBeans.strTitle = cursor.getString(1);
			infoBeans.strContent = cursor.getString(2);
			arrRecord.add(infoBeans);
		}
		
		cursor.close();
		db.close();
		return arrRecord;
	}
	
	/**
	 * 记录表插入内容
	 */
	public long insert(String title, String href) {
		SQLiteDatabase db = mcacheOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("recorddb_title", title);
		cv.put("recorddb_href", href);
		// Returns the new row id, or -1 when the insert fails.
		long row = db.insert("tab_my_recorddb", null, cv);
		return row;
	}
	
	/**
	 * 记录表删除内容
	 */
	public int delete(String[] args) {
		SQLiteDatabase db = mcacheOpenHelper.getWritableDatabase();
		// args holds the title and then the href; only rows that match both are removed.
		String whereClause = "recorddb_title = ? and recorddb_href = ?";
		int iDelete = db.delete("tab_my_recorddb", whereClause, args);
		db.close();
		return iDelete;
	}
	
	/**
	 * 记录表根据标题删除
	 */
	public int deleteRecord(String[] arrValue) {
		SQLiteDatabase db = mcacheOpenHelper.getWritableDatabase();
		String whereClause = "recorddb_title = ?";	
		// Matches on title alone, so it removes every href recorded under that title.
		int iDelete = db.delete("tab_my_recorddb", whereClause, arrValue);
		db.close();
		return iDelete;
	}
	
	
	/**
	 * Rewrites the title and href of the row whose _id equals id; the id is converted to text for
	 * the ? binding, and the affected-row count from update is not passed back to the caller.
	 */
	public void update(int id, String title, String href) {
		SQLiteDatabase db = mcacheOpenHelper.getWritableDatabase();
		String where = "_id = ?";
		String[] whereValue = { Integer.toString(id) };
		ContentValues cv = new ContentValues();
		cv.put("recorddb_title", title);
		cv.put("recorddb_href", href);
		db.update("tab_my_recorddb", cv, where, whereValue);
	}
}
