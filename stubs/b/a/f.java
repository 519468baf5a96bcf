// Stand-in (stubs/) for the persistence library's model base: save() writes the annotated fields as
// one row.
package b.a;

import android.content.ContentValues;

import java.lang.reflect.Field;

public abstract class f {

	long id = -1;

	public void save() {
		ContentValues values = new ContentValues();
		try {
			for (Field field : getClass().getFields()) {
				if (field.isAnnotationPresent(b.a.a.a_2.class)) {
					Object value = field.get(this);
					values.put(field.getAnnotation(b.a.a.a_2.class).name(), value == null ? null : value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		if (id < 0) id = a_2.db.insert(a_2.table(getClass()), null, values);
		else a_2.db.update(a_2.table(getClass()), values, "Id = ?", new String[]{String.valueOf(id)});
	}
}
