// Stand-in (stubs/) for the persistence library that the launcher uses under these names: the
// database itself, opened on Android's SQLite with a table per model class.
package b.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public class a_2 {

	static SQLiteDatabase db;

	public static void initialize(d_2 configuration) {
		if (db != null) db.close();
		db = configuration.context.openOrCreateDatabase("launcher.db", Context.MODE_PRIVATE, null);
		for (Class<? extends f> model : configuration.models) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(model) + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : model.getFields()) {
				if (field.isAnnotationPresent(b.a.a.a_2.class)) sql.append(", ").append(field.getAnnotation(b.a.a.a_2.class).name()).append(" TEXT");
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	/** Keeps the database that is already open. */
	public static void initialize(Context context) {
		if (db == null) initialize(new d_2.a_2(context).create());
	}

	public static SQLiteDatabase database() {
		return db;
	}

	public static String table(Class<?> model) {
		return model.getAnnotation(b.a.a.b_2.class).name();
	}

	public static void beginTransaction() {
		db.beginTransaction();
	}

	public static void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public static void endTransaction() {
		db.endTransaction();
	}
}
