// Stand-in for DataFixerUpper's MapCodec: reads a value from the fields of a JSON object (the data-pack loader's decoding).
package com.mojang.serialization;

import com.google.gson.JsonObject;

public abstract class MapCodec<A> {
	public abstract A decode(JsonObject json);

	/** Reads and writes nothing: every decode gives the one value. */
	public static <A> MapCodec<A> unit(A value) {
		return new MapCodec<>() {
			@Override
			public A decode(JsonObject json) {
				return value;
			}
		};
	}
}
