/*
 * Vietnamese user-facing texts for a display name that is under six characters, over twenty
 * characters, has characters other than plain letters and underscores, or cannot be checked.
 */
package com.torberel.libutility;

/**
 * Messages of CommonUtility.validateNickName.
 */
public class Constants {
	public static final String nickNameTooShort = "Tên hiển thị phải có ít nhất 6 ký tự.";
	public static final String nickNameTooLong = "Tên hiển thị không được dài quá 20 ký tự.";
	public static final String nickNameInvalidChars = "Tên hiển thị chỉ gồm chữ cái không dấu và dấu gạch dưới.";
	public static final String nickNameValidExeption = "Không kiểm tra được tên hiển thị.";
}
