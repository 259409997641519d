package com.EvveVik.Common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One SQLite file in DB_Path. A file that does not exist yet is made by the subclass's
 * copyDataBase before it is opened; if that copy fails, an empty database is created instead.
 */
public abstract class DataBaseAdapter {

	protected Context myContext;
	protected String DB_Name;
	protected String DB_Path;
	protected int DB_FileType;
	protected SQLiteDatabase myDataBase;
	public OnProgressListener listener = null;

	public interface OnProgressListener {
		public void onProgress(int Percent);
	}

	public DataBaseAdapter(Context context, String DB_Name, String DB_Path, int DB_FileType)
	{
		this.myContext = context;
		this.DB_Name = DB_Name;
		this.DB_Path = DB_Path;
		this.DB_FileType = DB_FileType;

		if (!new File(DB_Path + DB_Name).exists())
		{
			try {
				copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		myDataBase = SQLiteDatabase.openDatabase(DB_Path + DB_Name, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	protected abstract void copyDataBase() throws IOException;

	/**
	 * Each row as a list of its columns' text; SQL NULL stays null.
	 */
	public ArrayList<ArrayList<String>> selectRecordsFromDBList(String sql, String[] args)
	{
		ArrayList<ArrayList<String>> Rows = new ArrayList<ArrayList<String>>();
		Cursor cursor = myDataBase.rawQuery(sql, args);
		try {
			while (cursor.moveToNext())
			{
				ArrayList<String> Row = new ArrayList<String>();
				for (int i = 0; i < cursor.getColumnCount(); i++)
					Row.add(cursor.getString(i));
				Rows.add(Row);
			}
		} finally {
			cursor.close();
		}
		return Rows;
	}

	public void execSQL(String sql)
	{
		myDataBase.execSQL(sql);
	}

	public boolean IsTableExists(String TableName)
	{
		return selectRecordsFromDBList("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { TableName }).size() > 0;
	}
}
