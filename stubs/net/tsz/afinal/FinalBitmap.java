// Stand-in replacing the outside afinal library (image loader), which no registry serves;
// it has only the members this project calls.
package net.tsz.afinal;

import android.content.Context;

public class FinalBitmap {
	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}
}
