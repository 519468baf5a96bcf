// Stand-in (stubs/) for the persistence library's configuration: the context and the model classes.
package b.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

	final Context context;
	final List<Class<? extends f>> models;

	d_2(Context context, List<Class<? extends f>> models) {
		this.context = context;
		this.models = models;
	}

	public static class a_2 {
		final Context context;
		final List<Class<? extends f>> models = new ArrayList<>();

		public a_2(Context context) {
			this.context = context.getApplicationContext();
		}

		public a_2 addModelClass(Class<? extends f> model) {
			models.add(model);
			return this;
		}

		public d_2 create() {
			return new d_2(context, models);
		}
	}
}
