package com.example.vetinh;

import android.content.Context;

/**
 * The main screen's readings; MainActivity only constructs it, and the readings stand in the
 * views of its layout.
 */
class ThongSo {

	/**
	 * The context is not kept, and construction does nothing.
	 */
	public ThongSo(Context context) {
	}
}
