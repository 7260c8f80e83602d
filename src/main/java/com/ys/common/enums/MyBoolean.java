/*
 * Yes/no flag whose getValue gives 1 for YES and 0 for NO.
 */
package com.ys.common.enums;

/**
 * 是否
 */
public enum MyBoolean {
	YES(1), NO(0);

	private final int value;

	MyBoolean(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
