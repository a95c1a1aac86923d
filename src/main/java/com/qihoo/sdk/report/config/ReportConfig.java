/*
 * Wraps a 64-bit mask in which bit n enables header field n.
 */
package com.qihoo.sdk.report.config;

/**
 * 允许上报的header字段，每个字段一位。
 */
public class ReportConfig {

	private final long fields;

	public ReportConfig(long fields) {
		this.fields = fields;
	}

	public boolean isEnabled(int field) {
		// For example, fields = 5 (binary 101) enables fields 0 and 2. Java uses only the low six
		// bits of the shift count, so field 64 tests bit 0.
		return (fields & (1L << field)) != 0;
	}
}
