// Stand-in replacing the outside afinal library (database helper), which no registry serves;
// it has only the members this project calls.
package net.tsz.afinal;

import android.content.Context;

public class FinalDb {
	private final Context context;

	private FinalDb(Context context) {
		this.context = context;
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context);
	}
}
