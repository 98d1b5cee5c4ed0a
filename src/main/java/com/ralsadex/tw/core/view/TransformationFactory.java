/*
 * Maps a type code to a ViewEffect, and every code, including 1, yields a new
 * DefaultPageTransformer(0).
 */
package com.ralsadex.tw.core.view;

public class TransformationFactory {
	public static ViewEffect createTransformation(int type) {
		ViewEffect result;
		switch (type) {
		case 1:
			result = new DefaultPageTransformer(0);
			break;

		default:
			result = new DefaultPageTransformer(0);
			break;

		}
		return result;
	}
}
