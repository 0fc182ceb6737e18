/*
 * Builds a Jackson ObjectMapper in which values of chosen types that fail to map come out as null
 * instead of aborting the parse. getFactory fills the list with Long, Integer and String
 * deserializers, and createObjectMapper wraps each one in NonBlockingDeserializer and registers
 * them all as one module on the mapper from AOApplication.getJsonParser. The list is read only
 * inside createObjectMapper, so setJsonDeserializers must run first.
 */
package com.fenvonia.ao.io;

import com.fenvonia.ao.AOApplication;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.NumberDeserializers;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.deser.std.StringDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JacksonNonBlockingObjectMapperFactory {

	/**
	 * Starts empty, so calling createObjectMapper without setJsonDeserializers registers a module
	 * with no deserializers.
	 */
	private List<StdDeserializer> jsonDeserializers = new ArrayList<StdDeserializer>();

	public ObjectMapper createObjectMapper() {
		// The module goes onto the mapper returned here, and that same object is returned with the
		// module added.
		ObjectMapper objectMapper = AOApplication.getJsonParser();

		SimpleModule simpleModule = new SimpleModule("customJacksonModule", new Version(1, 0, 0, null));
		for (StdDeserializer deserializer : jsonDeserializers) {
			// Each wrapper is keyed by its delegate's value class, so if the list holds two
			// deserializers for one class, the later one replaces the earlier.
			simpleModule.addDeserializer(deserializer.getValueClass(), new NonBlockingDeserializer(deserializer));
		}
		objectMapper.registerModule(simpleModule);

		return objectMapper;
	}

	/**
	 * Only JsonMappingException is caught, so other IOExceptions from the parser still propagate.
	 * Example: the text "abc" for an Integer field makes IntegerDeserializer fail, and that field
	 * gets null.
	 */
	private class NonBlockingDeserializer<T> extends JsonDeserializer<T> {

		private StdDeserializer<T> delegate;

		public NonBlockingDeserializer(StdDeserializer<T> delegate) {
			this.delegate = delegate;
		}

		@Override
		public T deserialize(JsonParser parser, DeserializationContext context)
				throws IOException, JsonProcessingException {
			try {
				return delegate.deserialize(parser, context);
			} catch (JsonMappingException ignored) {
				// an unmappable value becomes null instead of failing the whole parse
				return null;
			}
		}
	}

	public JacksonNonBlockingObjectMapperFactory setJsonDeserializers(List<StdDeserializer> jsonDeserializers) {
		this.jsonDeserializers = jsonDeserializers;
		return this;
	}

	public static JacksonNonBlockingObjectMapperFactory getFactory() {
		JacksonNonBlockingObjectMapperFactory mapperFactory = new JacksonNonBlockingObjectMapperFactory();
		// Deserializers are built for the boxed Long and Integer types, each with a null default
		// value, and for String.
		mapperFactory.setJsonDeserializers(
				Arrays.asList((StdDeserializer) new NumberDeserializers.LongDeserializer(Long.class, null),
						(StdDeserializer) new NumberDeserializers.IntegerDeserializer(Integer.class, null),
						(StdDeserializer) new StringDeserializer())
		);
		return mapperFactory;
	}
}
