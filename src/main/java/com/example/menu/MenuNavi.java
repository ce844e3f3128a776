/*
 * Holds one drawer menu entry: its label text and the drawable resource id shown beside it.
 */
package com.example.menu;

public class MenuNavi {
private String mNoiDung;
private int mhinhAnh;

public int getMhinhAnh() {
	return mhinhAnh;
}

public void setMhinhAnh(int mhinhAnh) {
	this.mhinhAnh = mhinhAnh;
}

public String getmNoiDung() {
	return mNoiDung;
}

public void setmNoiDung(String mNoiDung) {
	this.mNoiDung = mNoiDung;
}

}
