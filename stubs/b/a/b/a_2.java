// Stand-in (stubs/) for the persistence library's delete query: execute() deletes the matching rows
// and returns them.
package b.a.b;

import b.a.f;

import java.util.List;

public class a_2 extends d_2 {

	@Override
	public <T extends f> List<T> execute() {
		List<T> rows = super.execute();
		b.a.a_2.database().delete(b.a.a_2.table(model), where, args);
		return rows;
	}
}
