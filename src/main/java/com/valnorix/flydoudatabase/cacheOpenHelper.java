/*
 * Opens the chengyu_db SQLite file at schema version 1 and creates its five tables the first time
 * the file is created. DBDaoUtils keeps one instance and gets every database handle through it.
 */
package com.valnorix.flydoudatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class cacheOpenHelper extends SQLiteOpenHelper {
	
	public cacheOpenHelper(Context context) {
		// Null selects the default cursor factory; onUpgrade runs only when a number higher than 1
		// is passed here.
		super(context, "chengyu_db", null, 1);
	}

	/*
	 * 创建数据表
	 * contentcn
	 * contenten
	 * contenttitle
	 * contenthref
	 * contentcontent
	 * contenttips
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// These definitions must match those in DBDaoUtils.tableIsOrNo, since either one may
		// create the table.
		db.execSQL("create table chengyucontent (_id INTEGER PRIMARY KEY AUTOINCREMENT,contentcn TEXT,contenten TEXT,contenttitle TEXT,contenthref TEXT,contentcontent TEXT,contenttips TEXT,contenttype TEXT,contentnexthref TEXT,contentdate TEXT)");
		db.execSQL("create table chengyuinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,infotitle TEXT,infocontent TEXT,infocn TEXT)");
		db.execSQL("create table chengyutype (_id INTEGER PRIMARY KEY AUTOINCREMENT,typetitle TEXT,typehref TEXT,typecn TEXT)");
		db.execSQL("create table tab_my_chengyu (_id INTEGER PRIMARY KEY AUTOINCREMENT,chengyu_title TEXT,chengyu_content TEXT)");
		db.execSQL("create table tab_my_recorddb(_id INTEGER PRIMARY KEY AUTOINCREMENT,recorddb_title TEXT,recorddb_href TEXT)");
	}

	/**
	 * Left empty, so raising the version would leave existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
