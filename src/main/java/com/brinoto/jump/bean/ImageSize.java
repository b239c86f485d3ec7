/*
 * Plain mutable pair of ints with no checks, so negative or swapped values are stored exactly as
 * given.
 */
package com.brinoto.jump.bean;

/**
 * A width and a height in pixels, both 0 until set.
 */
public class ImageSize {
	private int width;
	private int height;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
