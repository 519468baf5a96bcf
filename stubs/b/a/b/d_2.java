// Stand-in (stubs/) for the persistence library's select query; the where values are bound as
// parameters.
package b.a.b;

import android.database.Cursor;

import b.a.f;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class d_2 {

	Class<? extends f> model;
	String where;
	String[] args;

	public d_2 from(Class<? extends f> model) {
		this.model = model;
		return this;
	}

	public d_2 where(String where, Object... values) {
		this.where = where;
		args = new String[values.length];
		for (int i = 0; i < values.length; i++) args[i] = String.valueOf(values[i]);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends f> List<T> execute() {
		List<T> rows = new ArrayList<>();
		try (Cursor cursor = b.a.a_2.database().query(b.a.a_2.table(model), null, where, args, null, null, "Id")) {
			while (cursor.moveToNext()) {
				T row = (T) model.getDeclaredConstructor().newInstance();
				for (Field field : model.getFields()) {
					// Each column is read as text and set as is, unlike the library, which
					// converts it to the field's type.
					if (field.isAnnotationPresent(b.a.a.a_2.class)) field.set(row, cursor.getString(cursor.getColumnIndexOrThrow(field.getAnnotation(b.a.a.a_2.class).name())));
				}
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}
}
